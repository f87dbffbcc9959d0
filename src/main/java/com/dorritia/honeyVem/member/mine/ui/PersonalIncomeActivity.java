/*
 * Lets the user edit one income value passed in by the caller and hands the edited text back as an
 * activity result. A caller starts it through the static launcher with startActivityForResult.
 * onCreate then runs viewInit, dataInit and viewListenerInit in that order, so the views are found
 * before listeners are attached to them. The value travels in and out under the same KEY_START
 * extra. Leaving through the back arrow sets no result, so the caller sees RESULT_CANCELED.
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

public class PersonalIncomeActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_START = "KEY_START";
    private Button mBtSave;
    private ImageView mIvDel;
    private EditText mEtIncome;
    private String income;

    /**
     * The value may be null; viewInit passes it straight to setText, which then shows an empty
     * field.
     */
    public static void StartPersonalIncomeActivity(Activity activity, String value, int requestCode) {
        Intent intent = new Intent(activity, PersonalIncomeActivity.class);
        intent.putExtra(KEY_START, value);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_income);

        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        income = getIntent().getStringExtra(KEY_START);
        View leftTitle = findViewById(R.id.rly_title);
        leftTitle.findViewById(R.id.img_back).setOnClickListener(_view -> finish());
        TextView tvTitle = (TextView) leftTitle.findViewById(R.id.tv_title);
        tvTitle.setText("收入");
        mEtIncome = (EditText) findViewById(R.id.et_income);
        mIvDel = (ImageView) findViewById(R.id.iv_del);
        mBtSave = (Button) findViewById(R.id.bt_save);
        // The watcher is attached before the prefilled text is set, so a non-empty starting value
        // shows the clear icon at once and an empty one leaves it INVISIBLE.
        mEtIncome.addTextChangedListener(new TextWatcher() {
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
        mEtIncome.setText(income);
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
        // An empty field keeps the screen open with a toast; any other text is returned exactly as
        // typed under KEY_START with RESULT_OK.
        if (id == R.id.bt_save) {
            String income = mEtIncome.getText().toString();
            if (TextUtils.isEmpty(income)) {
                showShortToast("请输入收入");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(KEY_START, income);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.iv_del) {
            // Clearing the text fires the watcher, which hides the clear icon again.
            mEtIncome.setText("");
        }
    }
}
