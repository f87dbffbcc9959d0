/*
 * Runs the family-account screens under Robolectric against a freshly reset and started
 * TestServer. In the logged-in member's fixture there is a pending lower-account request, a bound
 * lower account and a superior. Helpers find rows in FamilyListActivity's RecyclerView by name,
 * wait for rows to appear or vanish, switch tabs, and build the next activity from the intent the
 * last click started, checking its class. The tests go from the list into the add, apply and
 * details screens and back again. Going back depends on pausing and then resuming the list's
 * controller so it reloads, and one test swaps the stored login result to act as the other member.
 */
package com.dorritia.honeyVem.member.mine.ui.family;

import static com.dorritia.honeyVem.member.mine.ui.MineUi.edit;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.text;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import honeyserver.HoneyServer;

/** Family accounts: both tabs, a request agreed or refused, adding, applying, details and limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // a tall screen, so every row of the lists is laid out
public class FamilyTest {
    private HoneyServer server;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
    }

    /** The shown row whose name is that (the header for null), or null. */
    private static View find(Activity list, String name) {
        RecyclerView rv = list.findViewById(R.id.rv_family_list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // A header row carries tv_hint and a member row carries tv_name, so the id that must
            // exist picks the kind of row; a named match also needs exactly equal tv_name text.
            // Only laid-out children are scanned, which is why the class asks for a tall screen.
            View v = rv.getChildAt(i), tv = v.findViewById(name == null ? R.id.tv_hint : R.id.tv_name);
            if (tv != null && (name == null || name.equals(text(v, R.id.tv_name)))) return v;
        }
        return null;
    }

    /** That row once the list shows it. */
    private static View row(Activity list, String name) {
        // Fails the test if the row never shows; find is then called again to return the row
        // itself.
        assertTrue(TestServer.idleUntil(() -> find(list, name) != null, 10000));
        return find(list, name);
    }

    private static boolean gone(Activity list, String name) {
        // Returns the wait's result instead of asserting, so callers wrap it in assertTrue; with a
        // null name it waits for the request header to disappear.
        return TestServer.idleUntil(() -> find(list, name) == null, 10000);
    }

    /**
     * Tabs are picked by child index of ll_family_list_tabs: index 0 lists lower accounts and
     * requests, index 1 the superior.
     */
    private static void tab(Activity list, int index) {
        ((ViewGroup) list.findViewById(R.id.ll_family_list_tabs)).getChildAt(index).performClick();
    }

    /**
     * Takes the last started intent from the activity's shadow, so it must follow the click that
     * starts the screen and runs once per start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void bothTabsListedAndRequestAgreed() {
        FamilyListActivity list = Robolectric.setupActivity(FamilyListActivity.class);
        // The header shows because a request is pending; the requester's row has the agree button
        // and the bound account's row does not.
        assertEquals("申请成为你的下级账号", text(row(list, null), R.id.tv_hint));
        View request = row(list, "蜂小蜜");
        assertEquals("表妹", text(request, R.id.tv_role));
        assertEquals(View.VISIBLE, request.findViewById(R.id.tv_apply_agree).getVisibility());
        assertEquals(View.GONE, row(list, "蜂大宝").findViewById(R.id.tv_apply_agree).getVisibility());

        // Tab 1 drops the lower accounts and lists the superior under the upper-account title.
        tab(list, 1);
        assertTrue(gone(list, "蜂小蜜"));
        assertEquals("我的上级账号", text(row(list, "小蜂"), R.id.tv_title));

        tab(list, 0);
        // Agreeing removes the request header and leaves the member as a bound row without the
        // agree button.
        row(list, "蜂小蜜").findViewById(R.id.tv_apply_agree).performClick();
        assertTrue(gone(list, null));
        assertEquals(View.GONE, row(list, "蜂小蜜").findViewById(R.id.tv_apply_agree).getVisibility());
    }

    @Test
    public void lowerAccountAdded() {
        // The controller is kept so the list can be paused and resumed after the add screen
        // finishes, which makes it reload.
        ActivityController<FamilyListActivity> controller = Robolectric.buildActivity(FamilyListActivity.class).setup();
        FamilyListActivity list = controller.get();
        list.findViewById(R.id.tv_add_lower_account).performClick();
        LowerAccountAddActivity add = next(list, LowerAccountAddActivity.class);
        // Sending with every field empty gives the role toast first, so the role is checked before
        // the other fields.
        add.findViewById(R.id.btn_send_apply).performClick();
        assertEquals("请输入家人角色", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_role, "女儿");
        type(add, R.id.et_name, "蜂小宝");
        type(add, R.id.et_mobile, "1360013600");
        type(add, R.id.et_limit_number, "20");
        add.findViewById(R.id.btn_send_apply).performClick();
        // A ten-digit mobile gets the wrong-number toast; the eleven-digit one is accepted, and
        // the add screen finishing marks success.
        assertTrue(TestServer.idleUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(add, R.id.et_mobile, "13600136000");
        add.findViewById(R.id.btn_send_apply).performClick();
        assertTrue(TestServer.idleUntil(add::isFinishing, 10000));

        // Pause then resume makes the list load again, so the new account shows with its role.
        controller.pause().resume();
        assertEquals("女儿", text(row(list, "蜂小宝"), R.id.tv_role));
    }

    @Test
    public void superiorAccountAppliedForAndRefusedByTheSuperior() {
        FamilyListActivity list = Robolectric.setupActivity(FamilyListActivity.class);
        list.findViewById(R.id.tv_add_superior_account).performClick();
        SuperiorAccountAddActivity apply = next(list, SuperiorAccountAddActivity.class);
        // An empty form gives the superior-phone toast first.
        apply.findViewById(R.id.btn_send_apply).performClick();
        assertEquals("请输入上级注册手机号", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_superior_mobile, "13600136000");
        type(apply, R.id.et_role, "表哥");
        type(apply, R.id.et_name, "蜂蜜用户");
        apply.findViewById(R.id.btn_send_apply).performClick();
        // A number with no member behind it gets the not-registered toast; the next number belongs
        // to a fixture member, and the apply screen finishing means the request was sent.
        assertTrue(TestServer.idleUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(apply, R.id.et_superior_mobile, "13700137000");
        apply.findViewById(R.id.btn_send_apply).performClick();
        assertTrue(TestServer.idleUntil(apply::isFinishing, 10000));

        // the superior (13700137000) signs in and finds the request in the lower tab
        HoneyContext.getInstance().setLoginResultInfo(server.loginResult("13700137000"));
        // A new list activity is needed because the first one loaded under the earlier login.
        FamilyListActivity superior = Robolectric.setupActivity(FamilyListActivity.class);
        assertEquals("申请成为你的下级账号", text(row(superior, null), R.id.tv_hint));
        View request = row(superior, "蜂蜜用户");
        assertEquals("表哥", text(request, R.id.tv_role));
        // Refusing removes this member's only family row, so the empty view becomes visible.
        request.findViewById(R.id.tv_apply_cancel).performClick();
        assertTrue(TestServer.idleUntil(() -> superior.findViewById(R.id.fl_empty_view).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void lowerAccountViewedEditedLimitedAndUnbound() throws Exception {
        // The details screen gets its own controller so it can be resumed after the limit screen
        // finishes.
        ActivityController<FamilyListActivity> controller = Robolectric.buildActivity(FamilyListActivity.class).setup();
        FamilyListActivity list = controller.get();
        row(list, "蜂大宝").performClick();
        ActivityController<LowerAccountDetailsActivity> details = Robolectric.buildActivity(LowerAccountDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        LowerAccountDetailsActivity account = details.get();
        assertTrue(TestServer.idleUntil(() -> "13500135000".equals(text(account, R.id.tv_register_mobile)), 10000));
        // The monthly-limit row is visible for this bound account, so it can be clicked below.
        assertEquals(View.VISIBLE, account.findViewById(R.id.rl_setting_limit_number).getVisibility());

        // MineUi.edit is given rl_role, et_name and the new role; the wait confirms that tv_role
        // then shows it.
        edit(account, R.id.rl_role, R.id.et_name, "大儿子");
        assertTrue(TestServer.idleUntil(() -> "大儿子".equals(text(account, R.id.tv_role)), 10000));

        account.findViewById(R.id.rl_setting_limit_number).performClick();
        LimitNumberActivity limit = next(account, LimitNumberActivity.class);
        // Saving an empty limit gives the monthly-cup toast and the screen stays open; with 10
        // entered and tv_apply_one clicked, saving finishes the screen.
        type(limit, R.id.tv_limit_number, "");
        limit.findViewById(R.id.bt_save).performClick();
        assertEquals("请输入月限制杯数", ShadowToast.getTextOfLatestToast());
        type(limit, R.id.tv_limit_number, "10");
        limit.findViewById(R.id.tv_apply_one).performClick();
        limit.findViewById(R.id.bt_save).performClick();
        assertTrue(TestServer.idleUntil(limit::isFinishing, 10000));
        // Resuming the details reloads them, so the new limit and the switched-on limit show;
        // switching it off is confirmed through the item bean's isLimit field.
        details.pause().resume();
        assertTrue(TestServer.idleUntil(() -> "10".equals(text(account, R.id.tv_limit_number)), 10000));
        Switch limited = account.findViewById(R.id.swt_limit_number);
        assertTrue(limited.isChecked());
        limited.setChecked(false);
        assertTrue(TestServer.idleUntil(() -> !account.getItemBean().isLimit, 10000));

        // Unbinding needs the dialog's confirm button; once the details finish, resuming the list
        // shows the account gone while the pending request row remains.
        account.findViewById(R.id.btn_quit_family).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit).performClick();
        assertTrue(TestServer.idleUntil(account::isFinishing, 10000));
        controller.pause().resume();
        assertTrue(gone(list, "蜂大宝"));
        row(list, "蜂小蜜");
    }
}
