/*
 * A confirm dialog whose text and callback come from the constructor. Optional button labels are
 * chained on before the first show, because onCreate copies them into the layout only then. Both
 * buttons go to onClick, which tells the listener which one was pressed and leaves closing to it.
 */
package com.dorritia.honeyVem.member.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

/**
 * 通用确认框：内容 + 取消/确定
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * A null or empty name keeps the label from the layout, and the same holds for the negative
     * button.
     */
    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close the dialog, though the back key still can, since
        // cancelable is left as is.
        setCanceledOnTouchOutside(false);
        TextView contentTxt = findViewById(R.id.tv_commom_content);
        TextView submitTxt = findViewById(R.id.tv_commom_submit);
        TextView cancelTxt = findViewById(R.id.tv_commom_cancel);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, either button just closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        // 由监听方决定是否关闭
        listener.onClick(this, v.getId() == R.id.tv_commom_submit);
    }

    /**
     * confirm is true only for the submit button. The dialog is passed so the listener can dismiss
     * it or keep it open.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
