/*
 * Buys welfare card 801 from its detail screen, tries the count stepper and pays from the wallet
 * with the pay password. setUp resets the server, logs in and selects machine SN0001. tap idles
 * 350 ms before clicking a stepper button, and step taps and then polls the total. The test checks
 * the limit of two per order, pays for one card and then checks the server's order, the member's
 * balance and the cards the member owns.
 */
package com.dorritia.honeyVem.member.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.goods.GoodsDetail2Activity;
import com.dorritia.honeyVem.member.order.ui.CreateWelfareOrderActivity;
import com.dorritia.honeyVem.member.order.ui.PayResultActivity;
import com.dorritia.honeyVem.member.shoppingcart.ShoppingCartFragmentTest;
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buy welfare cards from their detail screen, with the count check, and pay from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class CreateWelfareOrderActivityTest {
    private CreateWelfareOrderActivity order;

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.login();
        ShoppingCartFragmentTest.useMachine("SN0001");
    }

    private String total() {
        return ((TextView) order.findViewById(R.id.tv_order_totalPrice)).getText().toString();
    }

    /** Taps the stepper after a user's pause (it ignores taps within 300 ms), then waits for the total. */
    private void tap(int button) {
        // 350 ms is just past the 300 ms window in which the stepper ignores taps.
        TestServer.idleFor(350);
        order.findViewById(R.id.cntv_count_tv).findViewById(button).performClick();
    }

    private void step(int button, String total) {
        tap(button);
        // The message is built before waiting, so on failure it shows the total from before the
        // tap took effect.
        assertTrue(total + " != " + total(), TestServer.idleUntil(() -> total.equals(total()), 10000));
    }

    @Test
    public void countCheckThenWalletPayGivesTheCard() {
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail2Activity.class)
                .putExtra(GoodsDetail2Activity.KEY_EXTRA_GOODS_ID, "801").putExtra(GoodsDetail2Activity.KEY_EXTRA_IS_WELFARE, true);
        GoodsDetail2Activity detail = Robolectric.buildActivity(GoodsDetail2Activity.class, toDetail).setup().get();
        TextView buy = detail.findViewById(R.id.tv_select_guige);
        // getText returns a CharSequence, hence contentEquals. The label appearing means the
        // detail has loaded before the buy tap.
        assertTrue(TestServer.idleUntil(() -> "购买".contentEquals(buy.getText()), 10000));
        buy.performClick();
        Intent toOrder = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateWelfareOrderActivity.class.getName(), toOrder.getComponent().getClassName());

        order = Robolectric.buildActivity(CreateWelfareOrderActivity.class, toOrder).setup().get();
        assertTrue(TestServer.idleUntil(() -> "99.00".equals(total()), 10000));
        // Two cards at 99.00 each come to 198.00.
        step(R.id.count_add_rl, "198.00");
        // tap is used rather than step because the total must not change. A third card is refused
        // with the limit toast, and the count stays at 2.
        tap(R.id.count_add_rl);
        assertTrue(TestServer.idleUntil(() -> "每单限购2张".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("198.00", total());
        assertEquals("2", ((TextView) order.findViewById(R.id.count_num_tv)).getText().toString());
        step(R.id.count_descrease_rl, "99.00");

        order.findViewById(R.id.ll_recharge).performClick();
        order.findViewById(R.id.tv_create_order).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager, 10000));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etInputPwd)).setText("123456");
        assertTrue(TestServer.idleUntil(() -> shadowOf(order).peekNextStartedActivity() != null, 10000));
        assertEquals(PayResultActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        JSONArray orders = TestServer.start().state("orders");
        JSONObject paid = orders.getJSONObject(orders.size() - 1);
        assertEquals("welfare", paid.getString("orderType"));
        assertEquals("PAID", paid.getString("payStatus"));
        assertEquals(1, paid.getJSONArray("items").getJSONObject(0).getIntValue("count"));
        // 100 - 99 leaves 1, which the server stores as "1.0".
        assertEquals("1.0", TestServer.start().memberField(TestServer.PHONE, "actual"));
        // The order holds one card, but two are expected for owner 1001 and spu 801. The count
        // therefore includes a card that owner held before this purchase.
        assertEquals(2, TestServer.start().state("cards").stream()
                .filter(c -> "1001".equals(((JSONObject) c).getString("ownerId")) && "801".equals(((JSONObject) c).getString("spuId"))).count());
    }
}
