/*
 * Drives the settings screen under Robolectric against a local HoneyServer, then reads the
 * server's member records to see whether the password-free wallet switch took effect. switchOn
 * builds the settings screen, lets it idle for a second, asserts the switch starts off and taps
 * it. Each test then polls the server's state. The first test goes on to buy welfare card 801 with
 * the wallet and checks that no dialog appears and that the balance drops by the amount paid. The
 * second logs in another account and expects the pay-password prompt toast, with the flag left at
 * "0".
 */
package com.dorritia.honeyVem.member.mine.ui.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.goods.GoodsDetail2Activity;
import com.dorritia.honeyVem.member.order.ui.CreateWelfareOrderActivity;
import com.dorritia.honeyVem.member.order.ui.PayResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import honeyserver.HoneyServer;

/** Password-free wallet payment is switched on in the settings; the wallet then pays without the dialog. */
@RunWith(RobolectricTestRunner.class)
public class SystemUpdateActivityTest {
    /**
     * Kept from setUp so that member and the order lookup read this server's state lists.
     */
    private HoneyServer server;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
    }

    private CompoundButton switchOn() {
        SystemUpdateActivity settings = Robolectric.buildActivity(SystemUpdateActivity.class).setup().get();
        CompoundButton noPwd = settings.findViewById(R.id.swt_without_code_pay);
        // The idle gives the screen's initial load time to settle. The off-state check then sees
        // the loaded value rather than only the layout default.
        TestServer.idleFor(1000);
        assertEquals(false, noPwd.isChecked());
        noPwd.performClick();
        return noPwd;
    }

    private JSONObject member(int i) {
        return server.state("members").getJSONObject(i);
    }

    @Test
    public void passwordFreeThenTheWalletPaysWithoutTheDialog() {
        TestServer.login();
        switchOn();
        // The tap alone proves nothing. The test waits up to 10 s until the server stores "1" for
        // the first member.
        assertTrue(TestServer.idleUntil(() -> "1".equals(member(0).getString("noPwd")), 10000));

        Activity goods = Robolectric.buildActivity(GoodsDetail2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetail2Activity.class)
                        .putExtra(GoodsDetail2Activity.KEY_EXTRA_GOODS_ID, "801")
                        .putExtra(GoodsDetail2Activity.KEY_EXTRA_IS_WELFARE, true)).setup().get();
        // Waiting for the loaded title before tapping buy means the next started activity is the
        // order screen built below.
        assertTrue(TestServer.idleUntil(() -> "蜂蜜水月卡".equals(((TextView) goods.findViewById(R.id.tv_shop_title)).getText().toString()), 10000));
        goods.findViewById(R.id.tv_select_guige).performClick();
        CreateWelfareOrderActivity order = Robolectric.buildActivity(CreateWelfareOrderActivity.class,
                shadowOf(goods).getNextStartedActivity()).setup().get();
        order.findViewById(R.id.ll_recharge).performClick();
        order.findViewById(R.id.tv_create_order).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null, 10000));
        assertEquals(PayResultActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        // With no dialog shown at all, the wallet paid without asking for the pay password.
        assertNull(ShadowDialog.getLatestDialog());
        JSONObject paid = server.state("orders").stream().map(o -> (JSONObject) o)
                .filter(o -> "welfare".equals(o.getString("orderType")) && "PAID".equals(o.getString("payStatus"))).findFirst().get();
        // Actual plus gift must equal 110 minus the order's pay. For example, a pay of 99 leaves
        // 11 in the two fields together.
        assertEquals(110 - paid.getDoubleValue("pay"), member(0).getDoubleValue("actual") + member(0).getDoubleValue("gift"), 0.001);
    }

    @Test
    public void passwordFreeNeedsAPayPassword() {
        // Logs in with another phone's result instead of TestServer.login. The final check reads
        // index 2 of the members list for this account.
        HoneyContext.getInstance().setLoginResultInfo(server.loginResult("13700137000"));
        switchOn();
        assertTrue(TestServer.idleUntil(() -> "请先设置支付密码".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // "0" shows that the server never switched the flag on for this member.
        assertEquals("0", member(2).getString("noPwd"));
    }
}
