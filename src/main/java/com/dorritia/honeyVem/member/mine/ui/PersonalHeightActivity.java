/*
 * Edits one text value, such as a height, for a calling screen. StartPersonalHeightActivity
 * launches it for a result with the current value under KEY_START, and the EditText is prefilled
 * with it. Save returns the entered text under the same key with RESULT_OK, or shows a toast and
 * stays open if the text is empty. A clear icon is visible only while the field holds text.
 */
package com.dorritia.honeyVem.member.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;

/**
 * 身高
 */
public class PersonalHeightActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One key carries the value both ways, in the launch intent and in the result.
     * PersonalCenterActivity also reads it for name, weight and income results.
     */
    public static final String KEY_START= "KEY_START";
    private String height;
    private EditText mEtHeight;
    private ImageView mIvDel;
    private Button mBtSave;

    /**
     * The caller's requestCode comes back to it unchanged, which is how it tells which field was
     * edited.
     */
    public static void StartPersonalHeightActivity(Activity context,String height,int requestCode){
        Intent intent = new Intent(context, PersonalHeightActivity.class);
        intent.putExtra(KEY_START, height);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_height);
        viewInit();
        dataInit();
        viewListenerInit();
    }
    @Override
    protected void viewInit() {
        // Null when the caller passed no value; the EditText then starts empty.
        height = getIntent().getStringExtra(KEY_START);

        View viewBack = findViewById(R.id.rly_title);//顶部标题view
        viewBack.findViewById(R.id.img_back).setOnClickListener(view -> finish());
        TextView tvTitle= viewBack.findViewById(R.id.tv_title);
        tvTitle.setText("身高");

        mEtHeight = findViewById(R.id.et_height);
        mIvDel = findViewById(R.id.iv_del);
        mBtSave = findViewById(R.id.bt_save);

        // The watcher is added before the prefill, so that setText also updates the clear icon.
        mEtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDel.setVisibility(View.INVISIBLE);
                } else {
                    mIvDel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtHeight.setText(height);

    }

    @Override
    protected void dataInit() {
        UIUtils.setBarTranslucent(this);
    }

    @Override
    protected void viewListenerInit() {
        mIvDel.setOnClickListener(this);
        mBtSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_del:
                // Clearing the text fires the watcher, which hides the icon again.
                mEtHeight.setText("");
                break;
            case R.id.bt_save:
                // Only emptiness is checked: whitespace or non-numeric text is accepted as
                // entered.
                height = mEtHeight.getText().toString();
                if (TextUtils.isEmpty(height)){
                    showShortToast("请输入身高");
                    return;
                }
                Intent intentHeight = new Intent();
                intentHeight.putExtra(PersonalHeightActivity.KEY_START,height);
                // Leaving by the back button sets no result, so the caller gets RESULT_CANCELED
                // and ignores it.
                setResult(RESULT_OK,intentHeight);
                finish();
                break;
        }
    }
}
