/*
 * Shows a confirmation dialog for deleting an order, as wide as the display and centered. Its
 * cancel button only closes it, and its continue button closes it and runs the caller's callback.
 * showDelDialog stores the callback before show(), so it is in place before any tap.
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

import com.dorritia.honeyVem.member.R;

/**
 * OrderDelhintDialog
 * 删除订单提交hint提示框
 */
public class OrderDelhintDialog extends Dialog {
    private Context mContext;

    public OrderDelhintDialog(@NonNull Context context) {
        super(context, R.style.theme_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_del_layout);
        //改变高度用法
        Window window = getWindow();
        // Runs after setContentView, so the window already exists. The width is set to the display
        // width in pixels and the height wraps the content.
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        params.width = outMetrics.widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        findViewById(R.id.tv_qx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_jx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the continue tap does nothing and the dialog stays open.
                // Otherwise the dialog closes first and then the callback runs.
                if (listener!=null){
                    dismiss();
                    listener.onJX();
                }
            }
        });
    }

    public OnJXClickListener listener;
    /**
     * Calling this again replaces the listener. onCreate runs only on the first show, and the
     * click handler set there reads whichever listener is current.
     */
    public void showDelDialog(OnJXClickListener listener){
        this.listener=listener;
        show();
    }

    public interface OnJXClickListener {
        void onJX();
    }
}
