/*
 * Shows a pickup code in a centered dialog as wide as the display, with one button that closes it.
 */
package com.dorritia.honeyVem.member.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * QHDialog
 * 取货码提示框
 */
public class QHDialog extends Dialog {
    private Context mContext;

    public QHDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qh_layout);
        //改变高度用法
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        params.width = outMetrics.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        // tvQhCode is assigned only here, and onCreate runs during the first show().
        tvQhCode=(TextView) findViewById(R.id.tv_qh_code);
        findViewById(R.id.tv_qd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView tvQhCode;
    /**
     * Calls show() before setting the text because tvQhCode is assigned in onCreate, which the
     * first show() triggers; in the other order, the first call would reach a null view. Later
     * calls reuse the same view.
     */
    public void showQhCode(String qhCode){
        show();
        tvQhCode.setText(qhCode);
    }
}
