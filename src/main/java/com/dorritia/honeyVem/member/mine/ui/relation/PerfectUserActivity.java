/*
 * Shows a user profile form in one of two modes chosen by an int extra under KEY_PERFECT. In
 * viewing mode the inputs start disabled and the title's right button switches to editing; in
 * editing mode the inputs are enabled at once. onCreate runs viewInit, which reads the mode into
 * type, before viewListenerInit, which binds the views and branches on type, so that order must
 * hold. The isSave flag is the shared edit state. setonclick reads it to enable or disable the
 * name, height and weight inputs and the three tappable rows, and it attaches the row click
 * handlers only when editing.
 */
package com.dorritia.honeyVem.member.mine.ui.relation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.inter.onDialogInterface;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.widget.CustomDialog;
import com.smile.sdk.BaseActivity;

public class PerfectUserActivity extends BaseActivity {
    private TextView tv_right, tv_right_new;

    private EditText tv_name;

    private TextView tv_qylx, tv_age, tv_xb;
    private EditText tv_height, tv_weight;
    private RelativeLayout rl_qylx;
    private LinearLayout rl_name;
    private RelativeLayout rl_xb;
    private RelativeLayout rl_age;

    /**
     * True once the form is editable. It starts false so a view-mode screen opens locked, and both
     * setonclick and the right button's handler branch on it.
     */
    private boolean isSave = false;
    /**
     * Mode read from the intent. It is 0 when the extra is absent, which fails the view-mode check
     * and so opens the editable form.
     */
    private int type;

    /**
     * 用户档案在查看时无法进行修改，编辑时可以进行修改
     * <p>
     * 添加用户时直接进入编辑页面
     */

    public static String KEY_PERFECT = "KEY_PERFECT";

    /**
     * Mode values for KEY_PERFECT. With 1 the form stays read-only until the edit button is
     * pressed; with 2 it opens straight into editing, as the relation list's add button requests.
     */
    public static int PERFECT_SEE = 1;
    public static int PERFECT_BJ = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_user);
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        type = getIntent().getIntExtra(KEY_PERFECT,0);
    }

    @Override
    protected void dataInit() {
    }

    @Override
    protected void viewListenerInit() {
        View rly_title = findViewById(R.id.rly_title);
        rly_title.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitle = rly_title.findViewById(R.id.tv_title);
        tv_right = rly_title.findViewById(R.id.tv_right);

        tv_right.setTextColor(getResources().getColor(R.color.color_1c44D5D5));

        tv_right_new = rly_title.findViewById(R.id.tv_right_new);

        tv_right_new.setTextColor(getResources().getColor(R.color.color_869897));

        // The second title button asks for confirmation before leaving, showing a dialog whose
        // message warns that unsaved data will not be kept.
        tv_right_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtilKt.showDeleteAllDialog(PerfectUserActivity.this, PerfectUserActivity.this, new onDialogInterface() {
                    @Override
                    public void refresh() {

                    }
                }, "数据未保存返回不会保留当前数据，是否继续？");
            }
        });
        mTitle.setText("完善信息");

        rl_qylx = findViewById(R.id.rl_qylx);
        rl_name = findViewById(R.id.rl_name);
        tv_qylx = findViewById(R.id.tv_qylx);

        tv_name = findViewById(R.id.tv_name);
        rl_age = findViewById(R.id.rl_age);
        rl_xb = findViewById(R.id.rl_xb);
        tv_xb = findViewById(R.id.tv_xb);
        tv_age = findViewById(R.id.tv_age);

        tv_height = findViewById(R.id.tv_height);
        tv_weight = findViewById(R.id.tv_weight);


        // Example: type 1 shows the edit label and leaves isSave false, so the setonclick call
        // below disables every input. Type 2 or 0 sets isSave first, so that same call enables
        // them.
        if (PERFECT_SEE == type) {
            tv_right.setText("编辑");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first press relabels the buttons and unlocks the form. A later press,
                    // with isSave already true, calls save instead.
                    tv_right_new.setText("删除");
                    tv_right.setText("保存");
                    if (isSave) {
                        save();
                    } else {
                        // switch to edit mode before enabling the inputs
                        isSave = true;
                        setonclick();
                    }
                    isSave = true;
                }
            });
        } else {
            isSave = true;
            tv_right.setText("保存");
            tv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Runs for both modes after isSave is settled, so the inputs' enabled state matches the
        // chosen mode.
        setonclick();
    }

    /**
     * Sets every input's enabled state from isSave. setOnClickListener replaces any earlier
     * listener, so repeated calls leave one listener per row.
     */
    private void setonclick() {
        if (isSave) {

            tv_name.setEnabled(true);
            tv_height.setEnabled(true);
            tv_weight.setEnabled(true);
            rl_xb.setEnabled(true);
            rl_age.setEnabled(true);
            rl_qylx.setEnabled(true);

            rl_xb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking either option writes that option's text into tv_xb and dismisses the
                    // dialog; cancel only dismisses, leaving tv_xb unchanged.
                    CustomDialog.Builder builder = new CustomDialog.Builder(PerfectUserActivity.this);
                    builder
                            .setFirstText("男")
                            .setSecondText("女")
                            .setCancleText("取消")
                            .setOnOutHide(true)
                            .setOnFirstListener(new CustomDialog.OnFirstClickListener() {
                                @Override
                                public void onFirstClick(CustomDialog dialog, View view) {
                                    tv_xb.setText("男");
                                    dialog.dismiss();
                                }
                            })
                            .setSecondListener(new CustomDialog.OnSecondClickListener() {
                                @Override
                                public void onSecondClick(CustomDialog dialog, View view) {
                                    tv_xb.setText("女");
                                    dialog.dismiss();
                                }
                            })
                            .setOnCancelListener(new CustomDialog.OnCancelClickListener() {
                                @Override
                                public void onCancelClick(CustomDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                }
            });

            rl_qylx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            rl_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        } else {
            // In view mode the rows are disabled and get no listener, so tapping them does
            // nothing.
            tv_name.setEnabled(false);
            tv_height.setEnabled(false);
            tv_weight.setEnabled(false);

            rl_xb.setEnabled(false);
            rl_age.setEnabled(false);
            rl_qylx.setEnabled(false);

        }
    }

    private void save() {
    }
}
