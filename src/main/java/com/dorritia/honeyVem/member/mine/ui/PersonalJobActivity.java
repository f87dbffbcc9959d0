/*
 * Lets the user pick an occupation from a server dictionary list and returns the chosen name and
 * item code to the caller. viewInit shows the current name from the launch extra and posts a
 * request with dictCode MC03; its success callback fills zylist and drops any dialog already
 * built. Tapping the row builds a select dialog over zylist, and its callback stores the picked
 * name and code in selectname and code. The save button compares those fields with the starting
 * name to decide whether to return a result.
 */
package com.dorritia.honeyVem.member.mine.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.smile.sdk.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalJobActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_JOB_NAME_START = "KEY_JOB_NAME_START";
    public static final String KEY_JOB_CODE_START = "KEY_JOB_CODE_START";
    private Button mBtSave;
    private TextView mEtJob;
    private View rl_job;
    private String lastname;

    /**
     * Only the name is passed in; the code extra is set solely on the way back.
     */
    public static void StartPersonalJobActivity(Activity activity, String value, int requestCode) {
        Intent intent = new Intent(activity, PersonalJobActivity.class);
        intent.putExtra(KEY_JOB_NAME_START, value);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_job);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        lastname = getIntent().getStringExtra(KEY_JOB_NAME_START);
        View leftTitle = findViewById(R.id.rly_title);
        leftTitle.findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView tvTitle = (TextView) leftTitle.findViewById(R.id.tv_title);
        tvTitle.setText("职业");
        mEtJob = (TextView) findViewById(R.id.et_job);
        mEtJob.setText(lastname);
        rl_job = findViewById(R.id.rl_job);
        rl_job.setOnClickListener(this);
        mBtSave = (Button) findViewById(R.id.bt_save);
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("dictCode", "MC03");
        HoneyNetUtils.post(HoneyUrl.MEMBER_GETSYSDICTITEMLIST, stringStringMap, new HoneyCallBack() {
            @Override
            public void onSuccess(String strJson) {
                // Resetting zydialog makes the next tap rebuild the dialog, so one built over the
                // earlier, initially empty list is not shown again.
                zylist = JSON.parseArray(strJson, DictionaryList.class);
                zydialog = null;
            }

            @Override
            public void onFail(HoneyResponseBean homeResponseBean) {
                // On failure zylist stays the empty list it started as, so a dialog built
                // afterwards is built over no items.
                showShortToast(homeResponseBean.getReturnMessage());
            }
        });
    }

    @Override
    protected void dataInit() {
        UIUtils.setBarTranslucent(this);
    }

    @Override
    protected void viewListenerInit() {
        mBtSave.setOnClickListener(this);
    }

    private Dialog zydialog;
    private List<DictionaryList> zylist = new ArrayList<>();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_save) {
            // A toast is shown only when nothing was picked and no name came in, for example when
            // the screen starts with a null name and save is pressed without a pick.
            if (TextUtils.isEmpty(selectname) && TextUtils.isEmpty(lastname)) {
                showShortToast("请选择职业");
                return;
            }
            // With no new pick, or a pick equal to the starting name, the screen closes without
            // setResult and the caller gets RESULT_CANCELED. Starting with A and picking A returns
            // nothing, while picking B returns B together with B's item code.
            if (TextUtils.isEmpty(selectname) || selectname.equals(lastname)) {
                finish();
                return;
            }

            Intent intent = new Intent();
            intent.putExtra(KEY_JOB_NAME_START, selectname);
            intent.putExtra(KEY_JOB_CODE_START, code);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.rl_job) {
            // The dialog is built on the first tap after the list is loaded and reused on later
            // taps. The list and the shown text are handed over only at that build.
            if (zydialog == null)
                zydialog = DialogUtilKt.showSelectDialog(PersonalJobActivity.this, (position, id1) -> {
                    // Name and code are read from the same zylist entry, so the returned pair
                    // always belongs to one item.
                    mEtJob.setText(zylist.get(position).getItemName());
                    selectname = zylist.get(position).getItemName();
                    code = zylist.get(position).getItemCode();
                    // zydialog is read here only when an item is picked, which happens after the
                    // builder's return value has been stored in it.
                    zydialog.dismiss();
                }, zylist, mEtJob.getText().toString());
            zydialog.show();
        }
    }

    private String selectname;
    private String code;
}
