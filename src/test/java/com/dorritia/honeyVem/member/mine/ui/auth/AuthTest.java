/*
 * Runs personal and enterprise authentication through their screens against the test server. It
 * covers validation toasts on the form, submission with a server-generated code, the view screen
 * that follows, and redoing from that view with the old values filled in. next takes the activity
 * the previous screen started, checks its class and builds it. submit asks for the code, reads it
 * from the server, types it, submits and waits for the form to finish. auth parses the stored
 * record so tests can compare fields and its id across a redo.
 */
package com.dorritia.honeyVem.member.mine.ui.auth;

import static com.dorritia.honeyVem.member.mine.ui.MineUi.edit;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.spin;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.text;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.home.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import honeyserver.HoneyServer;

/** Personal and enterprise authentication, each submitted, viewed and redone. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Handle to the running server, used to read the SMS code and the member's auth field.
     */
    private HoneyServer server;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
        // Cleared so that an earlier test's authentication cannot decide which screens open.
        AuthDetailsHolder.Companion.resetData();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asks for the code, submits with it and returns the screen the form goes on to. */
    private <T extends Activity> T submit(Activity form, Class<T> then) {
        // Requesting the code makes the server store one for the test phone. It is read back here
        // rather than received by SMS.
        form.findViewById(R.id.tv_sms_code).performClick();
        assertTrue(TestServer.idleUntil(() -> server.smsCode(TestServer.PHONE, "MEMBERAUTH") != null, 10000));
        type(form, R.id.et_auth_code, server.smsCode(TestServer.PHONE, "MEMBERAUTH"));
        form.findViewById(R.id.btn_submit).performClick();
        // Success finishes the form and starts the view screen, which next then checks.
        assertTrue(TestServer.idleUntil(form::isFinishing, 10000));
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        return next(form, then);
    }

    private JSONObject auth() {
        // The member's auth field is stored on the server as a JSON string.
        return JSON.parseObject(server.memberField(TestServer.PHONE, "auth"));
    }

    @Test
    public void personalAuthSubmittedViewedAndRedone() throws Exception {
        IdentityAuthActivity identity = Robolectric.setupActivity(IdentityAuthActivity.class);
        identity.findViewById(R.id.tv_ia_auth_person).performClick();
        PersonNoneAuthActivity form = next(identity, PersonNoneAuthActivity.class);
        // Each submit shows only the first failing check. The toasts come in this order: name, ID
        // number, code.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.rl_edit_name, R.id.et_name, "张三");
        // The ID number editor reuses the et_name field id.
        edit(form, R.id.rl_edit_papers_no, R.id.et_name, "110105194912310021");
        form.findViewById(R.id.btn_submit).performClick();
        // This number is rejected locally. The one typed next differs only in its last character
        // and passes.
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.rl_edit_papers_no, R.id.et_name, "11010519491231002X");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code passes the local checks and is rejected by the server, so that toast is
        // awaited.
        type(form, R.id.et_auth_code, "00000");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestServer.idleUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 10000));

        PersonAuthActivity view = submit(form, PersonAuthActivity.class);
        assertTrue(TestServer.idleUntil(() -> "张三".equals(text(view, R.id.tv_real_name)), 10000));
        // The view shows the ID number masked rather than in full.
        assertEquals("110105*********002X", text(view, R.id.tv_id_no));

        view.findViewById(R.id.btn_reset_auth).performClick();
        PersonNoneAuthActivity redo = next(view, PersonNoneAuthActivity.class);
        // The redo form is prefilled from the stored record.
        assertEquals("11010519491231002X", text(redo, R.id.tv_papers_no));
        edit(redo, R.id.rl_edit_name, R.id.et_name, "李四");
        // The record id before the redo. After resubmitting it must stay the same, so a redo
        // updates the record instead of adding one.
        String id = auth().getString("id");
        PersonAuthActivity again = submit(redo, PersonAuthActivity.class);
        assertTrue(TestServer.idleUntil(() -> "李四".equals(text(again, R.id.tv_real_name)), 10000));
        // For personal authentication, the name is stored under operator.
        assertEquals("李四", auth().getString("operator"));
        assertEquals(id, auth().getString("id"));

        // with the personal record loaded (PersonAuthActivity loads it), the enterprise form opens empty
        IdentityAuthActivity identity2 = Robolectric.setupActivity(IdentityAuthActivity.class);
        identity2.findViewById(R.id.tv_ia_auth_company).performClick();
        // The company name field is empty, so the personal record does not prefill the enterprise
        // form.
        assertEquals("", text(next(identity2, CompanyNoneAuthActivity.class), R.id.tv_company_name));
    }

    @Test
    public void enterpriseAuthSubmittedViewedAndRedone() throws Exception {
        // Mine → 未认证, once the Mine tab has loaded the member's (empty) authentication
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The none badge is clicked only after the tab has loaded the details.
        assertTrue(TestServer.idleUntil(() -> AuthDetailsHolder.Companion.getAuthDetails() != null, 10000));
        main.findViewById(R.id.iv_none_auth).performClick();
        IdentityAuthActivity identity = next(main, IdentityAuthActivity.class);
        identity.findViewById(R.id.tv_ia_auth_company).performClick();
        CompanyNoneAuthActivity form = next(identity, CompanyNoneAuthActivity.class);
        form.findViewById(R.id.rl_edit_company_type).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        // Six rows up on the type wheel gives the 企业 asserted next.
        spin(types.findViewById(R.id.wheel_view), 6);
        types.findViewById(R.id.confirm).performClick();
        assertEquals("企业", text(form, R.id.tv_company_type));
        edit(form, R.id.rl_edit_company_name, R.id.et_name, "蜂蜜水有限公司");
        edit(form, R.id.rl_edit_legal_person, R.id.et_name, "王五");
        edit(form, R.id.rl_edit_register_code, R.id.et_name, "91310101MA1FPX1234");
        edit(form, R.id.rl_edit_operator_name, R.id.et_name, "赵六");
        form.findViewById(R.id.btn_submit).performClick();
        // All other fields are filled, so the operator phone is the check that fails.
        assertEquals("请输入运营者手机号", ShadowToast.getTextOfLatestToast());
        edit(form, R.id.rl_edit_operator_phone, R.id.et_name, "13900139000");

        CompanyAuthActivity view = submit(form, CompanyAuthActivity.class);
        assertTrue(TestServer.idleUntil(() -> "蜂蜜水有限公司".equals(text(view, R.id.tv_company_name)), 10000));
        assertEquals("企业", text(view, R.id.tv_company_type));
        assertEquals("91310101MA1FPX1234", text(view, R.id.tv_company_register_code));
        assertEquals("13900139000", text(view, R.id.tv_company_operator_phone));

        view.findViewById(R.id.btn_reset_auth).performClick();
        CompanyNoneAuthActivity redo = next(view, CompanyNoneAuthActivity.class);
        // The redo form is prefilled with the previous legal person.
        assertEquals("王五", text(redo, R.id.tv_legal_person));
        edit(redo, R.id.rl_edit_legal_person, R.id.et_name, "钱七");
        CompanyAuthActivity again = submit(redo, CompanyAuthActivity.class);
        assertTrue(TestServer.idleUntil(() -> "钱七".equals(text(again, R.id.tv_company_legal_person)), 10000));
        // The agency type is stored as a code and compared as it stands.
        assertEquals("MC0607", auth().getString("agencyType"));
        assertEquals("钱七", auth().getString("legalPerson"));
    }
}
