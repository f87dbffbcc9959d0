/*
 * Checks the wallet screen's balances and its recharge flow against the local server. setUp logs
 * in, opens the wallet and waits until the total reads 110.00 and the list has four amount rows,
 * then checks that the actual balance is 100.00. The tests tap a preset row or type into the
 * custom field at position 3, pick WeChat or Alipay and press recharge. recharged waits for one
 * recharge record and returns it. The tests assert that the record stays PENDING and the shown
 * total stays 110.00, or that a refused amount creates no record.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.mine.ui.wallet.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import honeyserver.HoneyServer;

/** Wallet balance, recharge with a preset or a custom amount; WeChat/Alipay answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    private HoneyServer server;
    private MyWalletActivity wallet;
    private RecyclerView items;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
        wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        items = wallet.findViewById(R.id.rv_wallet);
        // The wait covers both the loaded figures and the four laid-out rows.
        // findViewHolderForAdapterPosition returns null for rows not yet bound, and the tests use
        // positions 0 and 3.
        assertTrue(TestServer.idleUntil(() -> "110.00".equals(text(R.id.tv_totalAmount))
                && items.getChildCount() == 4, 15000));
        assertEquals("100.00", text(R.id.tv_actualAmount));
    }

    private String text(int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    private JSONObject recharged() {
        // The wait's result is ignored here. If nothing arrives, the size check below fails and
        // shows the count.
        TestServer.idleUntil(() -> !server.state("recharges").isEmpty(), 15000);
        JSONArray all = server.state("recharges");
        // Exactly one record is allowed, so a click that sent two recharge requests fails here.
        assertEquals(1, all.size());
        return all.getJSONObject(0);
    }

    @Test
    public void presetAmountByWechatIsNotPaidAndTheBalanceStays() {
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A short idle lets the row selection be handled before the payment channel is picked.
        TestServer.idleFor(200);
        wallet.findViewById(R.id.ll_weixin).performClick();
        wallet.findViewById(R.id.recharge).performClick();
        assertTrue(TestServer.idleUntil(() -> "充值失败！".equals(ShadowToast.getTextOfLatestToast()), 15000));
        JSONObject r = recharged();
        // Preset row 0 carries 50.00 with a 5.00 gift. The custom amount in the next test carries
        // a 0.00 gift.
        assertEquals("50.00", r.getString("amount"));
        assertEquals("5.00", r.getString("gift"));
        assertEquals("PENDING", r.getString("status"));
        // The extra idle gives any balance refresh time to run, so an unchanged 110.00 means the
        // unpaid recharge added nothing.
        TestServer.idleFor(500);
        assertEquals("110.00", text(R.id.tv_totalAmount));
    }

    @Test
    public void customAmountByAlipayIsNotPaid() {
        EditText custom = items.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.custom_amount);
        custom.setText("30");
        wallet.findViewById(R.id.ll_alipay).performClick();
        wallet.findViewById(R.id.recharge).performClick();
        JSONObject r = recharged();
        assertEquals("30.00", r.getString("amount"));
        assertEquals("0.00", r.getString("gift"));
        // Two seconds of idle time check that the record does not move past PENDING later on.
        TestServer.idleFor(2000);
        assertEquals("PENDING", server.state("recharges").getJSONObject(0).getString("status"));
        assertEquals("110.00", text(R.id.tv_totalAmount));
    }

    @Test
    public void noAmountOrAnAmountTheServerRefusesIsToldAndNothingIsCharged() {
        wallet.findViewById(R.id.recharge).performClick();
        // This toast is asserted without idling, so it is raised on the click itself, before any
        // request.
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        EditText custom = items.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.custom_amount);
        // An amount of 20000 is only answered after idling, and no recharge record is stored for
        // it.
        custom.setText("20000");
        wallet.findViewById(R.id.recharge).performClick();
        assertTrue(TestServer.idleUntil(() -> "请输入正确的充值金额".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertTrue(server.state("recharges").isEmpty());
    }
}
