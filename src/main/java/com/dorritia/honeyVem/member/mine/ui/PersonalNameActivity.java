/*
 * Serves as one text-editing screen for several profile fields: the caller passes a starting value
 * and a title, and the screen returns the edited text. The title drives the toolbar text, the
 * field label, the hint and the empty-input toast, so each launcher only has to choose the title.
 * onCreate runs viewInit, dataInit and viewListenerInit in that order. The result goes back under
 * KEY_START with RESULT_OK, while the back arrow leaves without a result.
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

public class PersonalNameActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_START = "KEY_START";
    /**
     * Private, so the title can only be set through the launchers in this class.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private Button mBtSave;
    private ImageView mIvDel;
    private EditText mEtName;
    private String title;

    /**
     * The result holds only the text, not the title, so the request code is the caller's only way
     * to tell which field came back.
     */
    public static void StartCustomValueActivity(Activity activity, String value, String title, int requestCode) {
        Intent intent = new Intent(activity, PersonalNameActivity.class);
        intent.putExtra(KEY_START, value);
        intent.putExtra(KEY_TYPE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The three wrappers differ only in the fixed title they pass.
     */
    public static void StartPersonalNameActivity(Activity activity, String name, int requestCode) {
        StartCustomValueActivity(activity, name, "姓名", requestCode);
    }

    public static void StartPersonalRoleActivity(Activity activity, String name, int requestCode) {
        StartCustomValueActivity(activity, name, "角色", requestCode);
    }

    public static void StartPersonalRlNameActivity(Activity activity, String name, int requestCode) {
        StartCustomValueActivity(activity, name, "昵称", requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_name);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        String name = getIntent().getStringExtra(KEY_START);
        title = getIntent().getStringExtra(KEY_TYPE);
        View leftTitle = findViewById(R.id.rly_title);
        leftTitle.findViewById(R.id.img_back).setOnClickListener(_view -> finish());
        TextView tvTitle = (TextView) leftTitle.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        mEtName = (EditText) findViewById(R.id.et_name);
        mIvDel = (ImageView) findViewById(R.id.iv_del);
        mBtSave = (Button) findViewById(R.id.bt_save);

        ((TextView) findViewById(R.id.tv_tt)).setText(title);
        // With a title of 姓名 the hint reads 请输入姓名, and the same string is shown as the toast when
        // an empty field is saved.
        mEtName.setHint(String.format("请输入%s", title));

        // Registered before the starting text is set, so a non-empty starting value shows the
        // clear icon at once.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) mIvDel.setVisibility(View.INVISIBLE);
                else mIvDel.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtName.setText(name);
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
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_save) {
            // Only an empty field is rejected; text made of spaces alone passes and is returned as
            // typed.
            if (TextUtils.isEmpty(mEtName.getText().toString())) {
                showShortToast(String.format("请输入%s", title));
                return;
            }
            finishThis(mEtName.getText().toString());
        } else if (id == R.id.iv_del) {
            mEtName.setText("");
        }
    }

    /**
     * Shared exit path for a saved value; the back arrow bypasses it and sets no result.
     */
    private void finishThis(String content) {
        Intent intent = new Intent();
        intent.putExtra(KEY_START, content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
