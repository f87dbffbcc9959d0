/*
 * Turns each OkGo string response into one of two abstract callbacks by reading the JSON body as a
 * string-to-string map. The status field picks the path: "1" delivers the data text, "-99" opens
 * the login screen, and other codes build a HoneyResponseBean for onFail. A body with neither
 * status nor code fails with code "-2", and transport errors also end in onFail.
 */
package com.dorritia.honeyVem.member.base;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorritia.honeyVem.member.login.ui.LoginActivity;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.smile.sdk.BaseApplication;

import java.util.Map;

public abstract class HoneyCallBack extends StringCallback {

    public abstract void onSuccess(String entity);

    public abstract void onFail(HoneyResponseBean mbt);

    @Override
    public void onSuccess(Response<String> response) {
        // Every value is typed as String, so the data value reaches onSuccess as text rather than
        // as a parsed object.
        Map<String, String> map = JSON.parseObject(response.body(), new TypeReference<Map<String, String>>() {
        });
        HoneyResponseBean mbt;
        if (map.containsKey("status")) {
            String code = map.get("status");
            // Status "1" with no data key still succeeds, passing an empty string instead of null.
            if ("1".equals(code)) {
                if (map.get("data") != null) {
                    onSuccess(map.get("data"));
                } else {
                    onSuccess("");
                }
            } else if ("0".equals(code) || "-101".equals(code)) {
                //操作失败
                mbt = new HoneyResponseBean();
                mbt.setReturnMessage(map.get("detail"));
                mbt.setReturnCode(map.get("status"));
                onFail(mbt);
            } else if ("-99".equals(code)) {
                //token验证失败
                Intent intent = new Intent(BaseApplication.context, LoginActivity.class);
                // Neither callback runs on "-99". The new-task flag is needed because the start
                // comes from the application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.context.startActivity(intent);
            } else {
                mbt = new HoneyResponseBean();
                mbt.setReturnMessage(map.get("detail"));
                mbt.setReturnCode(map.get("status"));
                if (map.get("data") != null) {
                    // Unlike the "0" and "-101" case, other codes also carry any data text in the
                    // failure bean.
                    mbt.setReturnData(map.get("data"));
                }
                onFail(mbt);
            }
        } else {
            //没有status字段时，按code字段的有无区分处理
            if (map.containsKey("code")) {
                // With no status but a code key, the whole raw body goes to onSuccess for the
                // caller to read.
                onSuccess(response.body());
            } else {
                mbt = new HoneyResponseBean();
                mbt.setReturnMessage("未连接到服务，请稍后再试");
                mbt.setReturnCode("-2");
                onFail(mbt);
            }
        }
    }

    //请求错误统一处理
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        HoneyResponseBean mbt = new HoneyResponseBean();
        // Only a message is set; the return code stays whatever HoneyResponseBean defaults to.
        mbt.setReturnMessage("未连接到服务，请稍后再试");
        onFail(mbt);
    }
}
