/*
 * Wraps the view_msg_text layout in a LinearLayout and forwards setters to its three text views
 * through the generated binding: a name, a number and a reply number. Each constructor stores the
 * context and inflates the layout, so the binding exists before any setter can be called.
 */
package com.dorritia.honeyVem.member.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.databinding.ViewMsgTextBinding;

public class MsgTextView extends LinearLayout {
    private Context mContext;
    private ViewMsgTextBinding binding;

    public MsgTextView(@NonNull Context context) {
        super(context);
        mContext=context;
        init();
    }

    public MsgTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public MsgTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }

    private void init() {
        // Inflating with no parent drops the layout root's own layout_ attributes, and addView
        // then gives it default LinearLayout params.
        View v= LayoutInflater.from(mContext).inflate(R.layout.view_msg_text,null);
        binding= DataBindingUtil.bind(v);
        addView(v);
    }

    public void setText(String name){
        binding.tvName.setText(name);
    }

    /**
     * The size goes to TextView.setTextSize(float), so it is in sp.
     */
    public void setTextSize(float size){
        binding.tvName.setTextSize(size);
    }

    /**
     * Takes a resolved color value, not a color resource id.
     */
    public void setTextColor(int color){
        binding.tvName.setTextColor(color);
    }

    public void setNumText(String name){
        binding.tvNum.setText(name);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setNumVisibility(int state){
        binding.tvNum.setVisibility(state);
    }

    public void setNumReplyText(String name){
        binding.tvNumReply.setText(name);
    }

    public void setNumReplySize(float size){
        binding.tvNumReply.setTextSize(size);
    }

    public void setNumReplyVisibility(int state){
        binding.tvNumReply.setVisibility(state);
    }

}
