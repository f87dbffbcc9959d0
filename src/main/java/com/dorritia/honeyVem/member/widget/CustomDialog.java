/*
 * Builds a dialog with two option buttons and a cancel button from one fixed layout. The Builder
 * collects texts and the outside-touch flag into a CustomDialogHelper and keeps listeners in its
 * own fields. create() inflates the layout, resolves each button's text and color from the helper,
 * and wires the clicks to the listeners. No click closes the dialog by itself: a listener must
 * call dismiss on the dialog it receives. show() drops calls that come within 400 ms of the last
 * accepted one.
 */
package com.dorritia.honeyVem.member.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;

public class CustomDialog extends Dialog {

    private CustomDialogHelper mHelper;
    private Context mContext;

    /**
     * Private, so instances come only from Builder.create(). The title bar is removed here, before
     * any content view is set, which requestWindowFeature requires.
     */
    private CustomDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    private void setDialogHelper(CustomDialogHelper helper){
        mHelper = helper;
    }

    @Override
    public void show() {
        if (isNotFastClick()) {
            super.show();
        }
    }

    public interface OnFirstClickListener {
        void onFirstClick(CustomDialog mCustomDialog, View mView);
    }

    public interface OnCancelClickListener {
        void onCancelClick(CustomDialog mCustomDialog, View mView);
    }

    public interface OnSecondClickListener {
        void onSecondClick(CustomDialog mCustomDialog, View mView);
    }


    /**
     * Starts at 0, so the first show always passes. It is kept per dialog, so two dialogs never
     * block each other.
     */
    private long lastClickTime=0;
    /**
     * 判断"重复点击",如果两次点击间隔小于400毫秒说明是重复点击.
     *
     * @return 不是重复点击时返回 true
     */
    private boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        // Example: after a show accepted at 1000 ms, a call at 1300 ms is dropped and does not
        // move the mark, so a call at 1400 ms is accepted.
        if (time - lastClickTime >= 400) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    public static class Builder {
        private Context mContext;
        private CustomDialogHelper mHelper;
        private OnFirstClickListener mOnFirstClickListener;
        private OnSecondClickListener mOnSecondClickListener;
        private OnCancelClickListener mCancelListener;

        /**
         * One helper per Builder, and every create() from the same Builder shares it, so setter
         * calls made later change what the next create() shows.
         */
        public Builder(Context context) {
            mContext = context;
            mHelper = new CustomDialogHelper(mContext);
        }

        public Builder setFirstText(String firstText) {
            mHelper.setFirstText(firstText);
            return this;
        }

        public Builder setSecondText(String secondString) {
            mHelper.setSecondText(secondString);
            return this;
        }

        public Builder setCancleText(String cancelString) {
            mHelper.setCancelText(cancelString);
            return this;
        }

        /**
         * A non-zero id set here wins over a string from the other overload when create() resolves
         * the cancel text.
         */
        public Builder setCancleText(@StringRes int cancelStringId) {
            mHelper.setCancelTextId(cancelStringId);
            return this;
        }

        public Builder setOnOutHide(boolean isOut) {
            mHelper.setTouchOutHide(isOut);
            return this;
        }

        public Builder setOnFirstListener(OnFirstClickListener mOnFirstClickListener) {
            this.mOnFirstClickListener = mOnFirstClickListener;
            return this;
        }

        public Builder setOnCancelListener(OnCancelClickListener mCancelListener) {
            this.mCancelListener = mCancelListener;
            return this;
        }

        public Builder setSecondListener(OnSecondClickListener mOnSecondClickListener) {
            this.mOnSecondClickListener = mOnSecondClickListener;
            return this;
        }

        public CustomDialog create() {
            final View photoDialogView = View.inflate(mContext, R.layout.view_photo_dialog, null);
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setContentView(photoDialogView);
            dialog.setDialogHelper(mHelper);

            TextView titleBtn = (TextView) photoDialogView.findViewById(R.id.tv_first);       // 拍照
            TextView contentBtn = (TextView) photoDialogView.findViewById(R.id.tv_second);        // 相册
            TextView cancleBtn = (TextView) photoDialogView.findViewById(R.id.tv_cancle);         // 取消

            // A color of 0 means unset and falls back to the layout's default color resource. Any
            // other value is treated as a color resource id and looked up through Resources.
            titleBtn.setTextColor(mHelper.getTitleColor()==0?mContext.getResources().getColor(R.color.color_FF11322B):mContext.getResources().getColor(mHelper.getTitleColor()));
            contentBtn.setTextColor(mHelper.getContentTextColor()==0?mContext.getResources().getColor(R.color.color_FF11322B):mContext.getResources().getColor(mHelper.getContentTextColor()));

            // A non-zero string resource id always wins. Otherwise the set string is used, and
            // with neither set the built-in default text appears. Example: first text "Camera"
            // with id 0 shows "Camera", while the same text with a non-zero id shows the resource
            // string.
            titleBtn.setText(mHelper.getFirstText() == null ? mHelper.getTitleTextId()==0?"拍照":mContext.getString(mHelper.getTitleTextId()) : mHelper.getTitleTextId() ==0? mHelper.getFirstText(): mContext.getString(mHelper.getTitleTextId()));
            contentBtn.setText(mHelper.getSecondText() == null ? mHelper.getContentTextId()==0?"相册":mContext.getString(mHelper.getContentTextId()) : mHelper.getContentTextId() == 0? mHelper.getSecondText():mContext.getString(mHelper.getContentTextId()));
            cancleBtn.setText(mHelper.getCancelText()==null ? mHelper.getCancelTextId()==0?"取消":mContext.getString(mHelper.getCancelTextId()) : mHelper.getCancelTextId() == 0? mHelper.getCancelText() : mContext.getString(mHelper.getCancelTextId()));

            dialog.setCanceledOnTouchOutside(mHelper.isTouchOutHide());

            // The listener fields are read when the click happens, not when create() runs. So a
            // listener set on the Builder after create() still gets clicks, and with no listener
            // set the tap does nothing.
            titleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnFirstClickListener != null) {
                        mOnFirstClickListener.onFirstClick(dialog, photoDialogView);
                    }
                }
            });


            contentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSecondClickListener != null) {
                        mOnSecondClickListener.onSecondClick(dialog, photoDialogView);
                    }
                }
            });

            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCancelListener != null) {
                        // Unlike the two option callbacks, which get the whole inflated content
                        // view, the cancel callback gets the tapped button itself.
                        mCancelListener.onCancelClick(dialog, v);
                    }
                }
            });

            return dialog;
        }
    }
}
