/*
 * Drives the order confirmation screen through its price breakdown and each payment path against
 * the local server. setUp resets the server, logs in and selects machine SN0001. Each test fills
 * the cart with cartAdd, and checkOut builds CreateOrderActivity from the cart's checkout intent.
 * The helpers poll: idleUntilTotal on the total field, idleUntilStarted on the next intent, and
 * payDialog on the pay-password dialog. Outcomes are checked on screen and in the server's orders,
 * carts and member fields. The static helpers reach the server through TestServer.start().
 */
package com.dorritia.honeyVem.member.order;

import static com.dorritia.honeyVem.member.shoppingcart.ShoppingCartFragmentTest.cartAdd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.mine.ui.person.PlacePPwdActivity;
import com.dorritia.honeyVem.member.order.ui.CreateOrderActivity;
import com.dorritia.honeyVem.member.order.ui.PayResultActivity;
import com.dorritia.honeyVem.member.order.ui.SelectCouponActivity;
import com.dorritia.honeyVem.member.shoppingcart.ShoppingCartFragmentTest;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Confirm the order (cups, coupon, points), pay by wallet, WeChat or Alipay, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {
    /**
     * Set by checkOut and replaced in the rebuy test. text always reads from whichever screen this
     * holds.
     */
    private CreateOrderActivity order;

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.login();
        ShoppingCartFragmentTest.useMachine("SN0001");
    }

    /** The cart's "结算" with these goods in the cart, followed to the order screen, once it shows a price. */
    private CreateOrderActivity checkOut() {
        order = Robolectric.buildActivity(CreateOrderActivity.class, ShoppingCartFragmentTest.checkOut()).setup().get();
        // A non-null price bean means the server has priced the cart, so totals, coupon and member
        // rows are filled before any assert.
        assertTrue(TestServer.idleUntil(() -> order.getPriceBean() != null, 15000));
        return order;
    }

    private String text(int id) {
        return ((TextView) order.findViewById(id)).getText().toString();
    }

    private void idleUntilTotal(String total) {
        // The message string is built before the wait starts. On failure it shows the total as it
        // was when the wait began.
        assertTrue(total + " != " + text(R.id.tv_order_totalPrice), TestServer.idleUntil(() -> total.equals(text(R.id.tv_order_totalPrice)), 15000));
    }

    private Intent idleUntilStarted(Activity from) {
        // peek waits without taking the intent. get then removes it, so a later call sees the
        // following one.
        assertTrue(TestServer.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 15000));
        return shadowOf(from).getNextStartedActivity();
    }

    private CheckPayPasswordDialogManager payDialog() {
        // Only the pay-password dialog ends the wait. Any other dialog that is the latest keeps it
        // polling.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager, 15000));
        return (CheckPayPasswordDialogManager) ShadowDialog.getLatestDialog();
    }

    private static JSONObject lastOrder() {
        JSONArray orders = TestServer.start().state("orders");
        // The newest order is last in the server list, so this is the one the test just created.
        return orders.getJSONObject(orders.size() - 1);
    }

    private static double wallet() {
        return Double.parseDouble(TestServer.start().memberField(TestServer.PHONE, "actual"));
    }

    @Test
    public void welfareCupCouponAndPointsGiveThePriceBreakdown() {
        cartAdd("101", "10101", 1);
        cartAdd("301", "30101", 1);
        // The existing note's sum works out to 51.90 - 1.04 - 5 = 45.86, the first total awaited
        // below.
        checkOut();
        // 51.90, member 9.8折 -1.04, the first usable coupon (满20减5) -5
        assertEquals("¥ -5", text(R.id.coupon_price));
        assertEquals("*会员享9.8折优惠", text(R.id.vip_title));
        idleUntilTotal("45.86");
        assertEquals("￥51.90", text(R.id.tv_total_amount));

        LinearLayout cards = order.findViewById(R.id.ll_welfare_list_container);
        cards.getChildAt(0).performClick();
        // One welfare cup takes 12.00 off first: 51.90 - 12.00 = 39.90, times 0.98 gives 39.10,
        // and minus the 5 coupon gives 34.10.
        idleUntilTotal("34.10");
        assertEquals("-￥12.00", text(R.id.tv_welfare_price));
        assertEquals("-1杯", ((TextView) ((LinearLayout) order.findViewById(R.id.ll_welfare_list_container)).getChildAt(0)
                .findViewById(R.id.tv_deduct)).getText().toString());

        order.findViewById(R.id.ll_select_coupon).performClick();
        Intent toCoupons = shadowOf(order).getNextStartedActivity();
        SelectCouponActivity select = Robolectric.buildActivity(SelectCouponActivity.class, toCoupons).setup()
                .recreate().get();   // the phone turned: the coupon pages come back with the same coupons
        TestServer.idleFor(200);
        RecyclerView usable = select.findViewById(R.id.dialog_viewPager).findViewById(R.id.rv_select_coupon);
        // Two coupons are usable, and the second row is the one chosen.
        assertEquals(2, usable.getAdapter().getItemCount());
        usable.getChildAt(1).performClick();
        ((View) usable.getParent()).findViewById(R.id.tvSureCoupon).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not deliver activity results on its own. This hands the select screen's
        // result intent back to the order screen as if it had returned.
        shadowOf(order).receiveResult(toCoupons, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("8折", text(R.id.coupon_price));
        // 8.5折 on 39.10: -5.87
        idleUntilTotal("33.23");
        // 39.10 - 5.87 = 33.23, the total awaited above.
        assertEquals("-￥5.87", text(R.id.tv_coupon_price));

        order.findViewById(R.id.ll_check_jifen).performClick();
        // Points take a further 12.00 off: 33.23 - 12.00 = 21.23.
        idleUntilTotal("21.23");
        assertEquals("-￥12.00", text(R.id.tv_integral_price));
        assertEquals("¥ -12.00", text(R.id.score_money));

        // the welfare card again: the coupon list reloads and the chosen coupon stays, 8.5折 on 50.86
        ((LinearLayout) order.findViewById(R.id.ll_welfare_list_container)).getChildAt(0).performClick();
        // With the cup deduction removed: 51.90 times 0.98 gives 50.86, minus 7.63 coupon gives
        // 43.23, minus 12.00 points gives 31.23.
        idleUntilTotal("31.23");
        assertEquals("8折", text(R.id.coupon_price));
    }

    @Test
    public void walletPayWithThePayPasswordPaysTheOrder() {
        cartAdd("101", "10101", 1);
        checkOut();
        idleUntilTotal("10.00");
        order.findViewById(R.id.ll_recharge).performClick();
        order.findViewById(R.id.tv_create_order).performClick();
        ((TextView) payDialog().findViewById(R.id.etInputPwd)).setText("123456");

        Intent toResult = idleUntilStarted(order);
        assertEquals(PayResultActivity.class.getName(), toResult.getComponent().getClassName());
        JSONObject paid = lastOrder();
        assertEquals("PAID", paid.getString("payStatus"));
        assertEquals("WALLET", paid.getString("payType"));
        // One item at 10.00 taken from a 100 balance leaves 90.
        assertEquals(90.0, wallet(), 0.001);
        // After the wallet payment, the server's first cart has an empty items list.
        assertTrue(TestServer.start().state("carts").getJSONObject(0).getJSONArray("items").isEmpty());

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, toResult).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay_success).getVisibility());
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_chenggong)).getText().toString());
        assertEquals("去取货", ((TextView) result.findViewById(R.id.toQuHuo)).getText().toString());
    }

    @Test
    public void passwordFreeWalletPayNeedsNoDialog() {
        boolean[] set = {false};
        // Switches password-free on through the request helper instead of the settings screen. set
        // stays false on failure, so the wait below fails as well.
        HttpUtilKt.updateNoPwd(true, new HoneyCallBack() {
            @Override public void onSuccess(String entity) { set[0] = true; }
            @Override public void onFail(HoneyResponseBean mbt) { throw new AssertionError(mbt.getReturnMessage()); }
        });
        assertTrue(TestServer.idleUntil(() -> set[0], 10000));
        // Two of SKU 30301 also total 10.00, so the balance again ends at 90.
        cartAdd("303", "30301", 2);
        checkOut();
        idleUntilTotal("10.00");
        order.findViewById(R.id.tv_create_order).performClick();

        assertEquals(PayResultActivity.class.getName(), idleUntilStarted(order).getComponent().getClassName());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager));
        assertEquals("PAID", lastOrder().getString("payStatus"));
        assertEquals(90.0, wallet(), 0.001);
    }

    @Test
    public void wrongPayPasswordAndTheFifthTry() {
        cartAdd("101", "10101", 1);
        checkOut();
        idleUntilTotal("10.00");
        order.findViewById(R.id.tv_create_order).performClick();
        Dialog dialog = payDialog();
        // Attempts 1 to 4 each show the retry message and are dismissed with the negative button.
        // The fifth leaves the lockout text and the change-payment button in place.
        for (int i = 1; i <= 5; i++) {
            ((TextView) dialog.findViewById(R.id.etInputPwd)).setText("111111");
            assertTrue(TestServer.idleUntil(() -> dialog.findViewById(R.id.llInputError).getVisibility() == View.VISIBLE, 10000));
            if (i < 5) {
                assertEquals("支付密码输入不正确，请点击重试，或点击忘记密码进行找回", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
                dialog.findViewById(R.id.negativeButton).performClick();
            }
        }
        assertEquals("输入次数频繁，请稍后再试", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("更换支付方式", ((TextView) dialog.findViewById(R.id.positiveButton)).getText().toString());
        assertEquals("UNPAID", lastOrder().getString("payStatus"));
        // The balance stays at 100 because no attempt was accepted.
        assertEquals(100.0, wallet(), 0.001);
    }

    @Test
    public void noPayPasswordOffersToSetOne() {
        // Logs in another account. The final check looks for orders with memberId 1002 for it.
        HoneyContext.getInstance().setLoginResultInfo(TestServer.start().loginResult("13900139000"));
        cartAdd("101", "10101", 1);
        checkOut();
        order.findViewById(R.id.tv_create_order).performClick();
        // Any showing dialog ends the wait. Its confirm button must lead to PlacePPwdActivity with
        // type 2.
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(PlacePPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("type", 0));
        // No order exists for this member, so the prompt comes before any order is created.
        assertTrue(TestServer.start().state("orders").stream().noneMatch(o -> "1002".equals(((JSONObject) o).getString("memberId"))));
    }

    /** WeChat (stand-in) and Alipay (the real SDK under the host) both answer unpaid: the app says so, the order stays unpaid. */
    private void payByAppLeavesTheOrderUnpaid(int row, String payType) {
        cartAdd("101", "10101", 1);
        checkOut();
        idleUntilTotal("10.00");
        order.findViewById(row).performClick();
        order.findViewById(R.id.tv_create_order).performClick();

        // An unpaid answer sends the app to MainActivity at position 2 and finishes the order
        // screen.
        Intent toMain = idleUntilStarted(order);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(2, toMain.getIntExtra("position", 0));
        // Only the prefix is checked, so the rest of the failure toast may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertTrue(order.isFinishing());
        assertEquals(payType, lastOrder().getString("payType"));
        assertEquals("PENDING", lastOrder().getString("status"));
        // The order is still created with the chosen pay type and stays PENDING and UNPAID.
        assertEquals("UNPAID", lastOrder().getString("payStatus"));
    }

    @Test
    public void weChatPayAnswersUnpaid() {
        payByAppLeavesTheOrderUnpaid(R.id.ll_weixin, "WX_APP");
    }

    @Test
    public void alipayAnswersUnpaid() {
        // A phone has been on for a while: Alipay refuses as a repeat any request in its first seconds.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        payByAppLeavesTheOrderUnpaid(R.id.ll_alipay, "ALI_APP");
    }

    @Test
    public void lowStockShowsTheShortGoodsAndRebuysTheRest() {
        // Three of SKU 30201 make up the short line. The single 10101 item is the line that can be
        // rebought.
        cartAdd("302", "30201", 3);
        cartAdd("101", "10101", 1);
        checkOut();
        // The count taken before the tap proves below that the short stock created no order.
        int orders = TestServer.start().state("orders").size();
        order.findViewById(R.id.tv_create_order).performClick();

        Intent toResult = idleUntilStarted(order);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, toResult).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay_fail).getVisibility());
        RecyclerView shortList = result.findViewById(R.id.rv_pay_result);
        assertEquals(1, shortList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, result.findViewById(R.id.toBuy).getVisibility());
        assertEquals(orders, TestServer.start().state("orders").size());

        result.findViewById(R.id.toBuy).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), again.getComponent().getClassName());
        // The rebuy intent carries the goods as a JSON string holding only the in-stock SKU 10101.
        JSONArray goods = JSON.parseArray(again.getStringExtra("goods"));
        assertEquals(1, goods.size());
        assertEquals("10101", goods.getJSONObject(0).getString("skuId"));
        order = Robolectric.buildActivity(CreateOrderActivity.class, again).setup().get();
        idleUntilTotal("10.00");
    }
}
