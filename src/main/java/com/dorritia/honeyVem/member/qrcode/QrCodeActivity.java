/*
 * A camera scanner that reads QR codes whose text is JSON with a "type" and a "content", and acts
 * on the type. CaptureActivity supplies the capture pipeline and calls scanResult with each
 * decoded result; this class adds the flashlight toggle, the back button and the dispatch. Coupon
 * codes open a web page. Payment codes go through login to PaymentConfirmActivity with request
 * code 10. Extract, open and login codes are posted to the server, and the scanner finishes on
 * success. Every branch except the payment branch and the non-JSON restart schedules
 * restartPreviewAfterDelay so that scanning resumes.
 */
package com.dorritia.honeyVem.member.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.home.bean.ScanResultBean;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.google.zxing.Result;
import com.smile.sdk.view.CommonLoadingView;
import com.rennodex.barcodesdk.zxing.activity.CaptureActivity;
import com.rennodex.barcodesdk.zxing.camera.CameraManager;

import java.util.HashMap;
import java.util.Map;

public class QrCodeActivity extends CaptureActivity implements View.OnClickListener {

    /**
     * Holds the most recently parsed scan and is reassigned for each JSON code.
     */
    private ScanResultBean bean;

    private ImageButton flashlight;

    private LinearLayout back;

    /**
     * Shown while a scan is posted and dismissed in both callbacks.
     */
    private CommonLoadingView loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIUtils.setBarTranslucent(this, Color.WHITE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        flashlight = getFlashLightButton();
        back = getBackButton();
        loading = new CommonLoadingView(this);
    }

    private void initData() {
    }

    private void initListener() {
        flashlight.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        } else if (v == flashlight) {
            // Toggles between torch and off based on the current flash mode. A null mode leaves
            // everything unchanged. Any mode other than off, such as auto, is treated as on and
            // switched off.
            Camera camera = CameraManager.getCamera();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getFlashMode() == null) {
                return;
            }
            if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                flashlight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_selected_flashlight));
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                flashlight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_unselected_flashlight));
            }
        }
    }

    @Override
    protected void scanResult(Result rawResult, Bundle bundle) {
        try {
            String text = rawResult.getText();

            if (!TextUtils.isEmpty(text)) {
                // This is only a substring check. Text that contains "type" but is not valid JSON
                // throws in parseObject and ends up in the catch below.
                if (!text.contains("type")) {
                    // Not one of our codes: restart the camera and keep scanning
                    recycleCamera();
                    initCamera();
                    return;
                }

                bean = JSON.parseObject(text, ScanResultBean.class);
                // With the constant on the left, a null type falls through to the unsupported
                // branch instead of throwing.
                if ("myself_qr_coupon".equals(bean.getType())) {
                    Intent intent = new Intent(this, HoneyWebActivity.class);
                    intent.putExtra("url", bean.getContent());
                    startActivity(intent);

                    // Decoding resumes after 5000 ms.
                    restartPreviewAfterDelay(5000);
                } else if ("myself_qr_payment".equals(bean.getType())) {
                    Intent intent = new Intent(this, PaymentConfirmActivity.class);
                    intent.putExtra("orderNO", bean.getContent());
                    // Request code 10 is the one matched in onActivityResult. No preview restart
                    // is scheduled in this branch.
                    LoginUtils.loginToNextPage(this, intent, 10);
                } else if ("myself_qr_extract".equals(bean.getType())) {
                    getScanResult(bean);
                    restartPreviewAfterDelay(5000);
                } else if ("myself_qr_open".equals(bean.getType())) {
                    getScanResult(bean);
                    restartPreviewAfterDelay(5000);
                } else if ("myself_qr_login".equals(bean.getType())) {
                    getScanResult(bean);
                    restartPreviewAfterDelay(5000);
                } else {
                    // Unknown types get the shorter 2000 ms delay.
                    Toast.makeText(this, "暂无支持此码", Toast.LENGTH_SHORT).show();
                    restartPreviewAfterDelay(2000);
                }
            } else {
                restartPreviewAfterDelay(2000);
            }
        } catch (Exception e) {
            // Any exception, whether a parse failure or a null field, shows the same
            // unsupported-code toast.
            Toast.makeText(this, "暂无支持此码", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            restartPreviewAfterDelay(2000);
        }
    }

    private void getScanResult(ScanResultBean bean) {
        loading.show();
        Map<String, String> map = new HashMap<>();
        map.put("type", bean.getType());
        map.put("content", bean.getContent());
        // On success the scanner closes. On failure it stays open and shows the server message,
        // and the preview restart already scheduled by the caller still runs.
        HoneyNetUtils.post(HoneyUrl.SCAN_QRCODE, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String response) {
                loading.dismiss();
                finish();
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                loading.dismiss();
                Toast.makeText(QrCodeActivity.this, bean.getReturnMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the scanner only when the flow launched with code 10 returns RESULT_OK; any other
        // result keeps it open.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            finish();
        }
    }
}
