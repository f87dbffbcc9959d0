/*
 * Drives WeChat sign-in through ShareSDK, followed by a third-party login request to the app's
 * server. authorize either reads an existing authorization straight from the platform database or
 * starts a new one, whose listener receives the user profile; both paths map gender to a code and
 * pass user id, profile and unionid to getLogin. getLogin posts them with the current location,
 * stores the raw reply in HoneyContext and routes the activity by the returned bind flag. One
 * lazily created instance holds the last platform database read in the callback.
 */
package com.dorritia.honeyVem.member.utils;

import android.app.Activity;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.login.bean.LoginResultBean;
import com.dorritia.honeyVem.member.login.ui.BindPhoneNoActivity;
import com.smile.sdk.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class AuthUtils {
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static AuthUtils instance;
    /**
     * Assigned only inside the authorization listener when profile data arrives.
     */
    private PlatformDb platDB;
    private String to;


    private AuthUtils() {

    }

    public static AuthUtils getInstance() {
        if (instance == null) {
            instance = new AuthUtils();
        }
        return instance;
    }


    /**
     * Returns the shared instance rather than this, so chaining works on the object obtained from
     * getInstance.
     */
    public AuthUtils setTo(String to) {
        this.to = to;
        return instance;
    }

    public void authorize(BaseActivity activity) {
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // Without the WeChat client installed, the user only sees a toast and no authorization
        // starts.
        if (!platform.isClientValid()) {
            activity.showShortToast("请安装微信客户端");
            return;
        }
        // A still-valid earlier authorization skips the authorization flow and logs in at once
        // with the stored profile.
        if (platform.isAuthValid()) {
            String token = platform.getDb().getToken();
            String userId = platform.getDb().getUserId();
            String nickname = platform.getDb().getUserName();
            String gender = platform.getDb().getUserGender();
            String headimg = platform.getDb().getUserIcon();
            String type = platform.getDb().getPlatformNname();


            // "m" becomes "1"; any other value, null included, is sent as "2".
            if ("m".equals(gender)) {
                gender = "1";
            } else {
                gender = "2";
            }

            // Without a stored user id there is nothing to log in with, so the method returns
            // silently.
            if (userId == null) {
                return;
            }
            if (!type.equals(Wechat.NAME)) { //如果授权成功的平台不是wx的不反回数据
                return;
            }
            // The platform user id is sent as the openid parameter, with unionid read from the
            // same database.
            getLogin(activity, userId, nickname, gender, headimg, platform.getDb().get("unionid"));
            return;
        }

        platform.SSOSetting(false); //设置false 表示使用SSO授权方式
        // Cancel and error callbacks do nothing, so an aborted or failed authorization ends
        // without any message.
        platform.setPlatformActionListener(new PlatformActionListener() {
            public void onCancel(Platform arg0, int arg1) {

            }

            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                // 8: 获取用户信息完成
                if (action == 8) {
                    // Caches the platform database on the shared instance before the profile is
                    // read from it; only a WeChat platform reaches getLogin.
                    platDB = plat.getDb();
                    if (plat.getName().equals(Wechat.NAME)) {
                        String token = platDB.getToken();
                        String userId = platDB.getUserId();
                        String nickname = platDB.getUserName();
                        String gender = platDB.getUserGender();
                        String headimg = platDB.getUserIcon();


                        if ("m".equals(gender)) {
                            gender = "1";
                        } else {
                            gender = "2";
                        }
                        getLogin(activity, userId, nickname, gender, headimg, platDB.get("unionid"));
                    }
                }
            }

            public void onError(Platform arg0, int arg1, Throwable arg2) {

            }
        });
        // The listener has to be registered before these calls so their results reach onComplete.
        platform.authorize(); //单独授权
        platform.showUser(null);//授权并获取用户信息
    }

    /**
     * Shows the loading indicator before posting; the success and failure callbacks each hide it
     * again.
     */
    public void getLogin(BaseActivity activity, String openid, String nickname, String gender, String headimg, String unionid) {
        //登录
        //参数

        activity.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("client", "1");
        params.put("openid", openid);
        // Province and city are whatever LocationUtils currently holds.
        params.put("province", LocationUtils.getProvince());
        params.put("city", LocationUtils.getCity());
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("avatarUrl", headimg);
        params.put("unionid", unionid);
        HoneyNetUtils.post(HoneyUrl.LOGIN_THIRD, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String data) {
                activity.hideLoading();
                LoginResultBean loginResultBean = JSON.parseObject(data, LoginResultBean.class);

                // The raw response is saved before routing, so each branch below runs with the
                // login data already stored.
                HoneyContext.getInstance().setLoginResultInfo(data);
                //绑定状态(1:已绑定 0：未绑定未注册 其他：未绑定已注册)
                if ("0".equals(loginResultBean.getBindFlag())) {
                    Intent intent = new Intent(activity, BindPhoneNoActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else if ("1".equals(loginResultBean.getBindFlag())) {
                    // Only the bound case saves the returned mobile number before opening the main
                    // screen.
                    HoneyContext.getInstance().savePhone(loginResultBean.getMobile());
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // For any other bind flag, the caller receives RESULT_OK and this activity
                    // closes without opening another screen.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onFail(HoneyResponseBean honeyResponseBean) {
                activity.hideLoading();
                // On failure the server's message is shown and the activity stays open.
                activity.showShortToast(honeyResponseBean.getReturnMessage());
            }
        });
    }

}
