/*
 * Drives OrderDetailsActivity under Robolectric against the seeded TestServer. It covers showing a
 * loaded order, paying a pending order after a wrong pay password, payments that do not complete,
 * a refund, and nearby machines with a route handed to a map app. Each test starts from fresh
 * server data and a signed-in member via OrderScreens.setUp. It opens the screen through details
 * with an order id and a status extra, then waits with TestServer.idleUntil for the asynchronous
 * loads. Results are checked both on screen and in the server's own records, read back through
 * order and server.state.
 */
package com.dorritia.honeyVem.member.order;

import static com.dorritia.honeyVem.member.TestServer.PHONE;
import static com.dorritia.honeyVem.member.order.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.order.ui.PayResultActivity;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.dorritia.honeyVem.member.widget.CheckPayPasswordDialogManager;
import com.smile.sdk.utils.SpUtils;

import honeyserver.HoneyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order details, paying a pending order, refund, nearby machines for a timed-out order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
    /**
     * The server the app talks to; tests place orders through it and read its state to confirm
     * what the app changed.
     */
    private final HoneyServer server = TestServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Must run before each test, since the pay and lock countdowns asserted below depend on
        // the clock it sets.
        OrderScreens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the cached MainActivity controller so a later tab call builds a new one.
        OrderScreens.tearDown();
    }

    /** The details screen as a row of the order list opens it, once the order has loaded. */
    private OrderDetailsActivity details(String orderId, String status) {
        // The intent carries the order id and the status a list row would pass; the screen then
        // loads the order itself, as the missing-order case below shows.
        OrderDetailsActivity a = open(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class)
                .putExtra("orderId", orderId).putExtra("type", status));
        // The order number stays empty until the load returns, so a non-empty number marks the
        // screen as ready. The result is ignored, so after 10 seconds with no load, the assertions
        // that follow fail instead.
        TestServer.idleUntil(() -> text(a, R.id.tv_order_num).length() > 0, 10000);
        return a;
    }

    @Test
    public void detailsShowTheItemsAndTheMachine() {
        // Order 7004 is seeded and awaiting pickup; its number is the WAITING constant of
        // OrderScreens.
        OrderDetailsActivity a = details("7004", "WAIT_DELIVERY");
        assertEquals("HO20240104110000004", text(a, R.id.tv_order_num));
        assertEquals("待取货", text(a, R.id.tv_order_state));
        RecyclerView items = a.findViewById(R.id.recyclerView);
        // Two item rows: row 0 is checked by its title prefix, row 1 by its line price.
        assertEquals(2, items.getAdapter().getItemCount());
        assertTrue(text(row(items, 0), R.id.tv_title).startsWith("柠檬蜂蜜水"));
        assertEquals("¥13.00", text(row(items, 1), R.id.tv_money));
        assertEquals("静安寺门店", text(a, R.id.tv_address_name));
        // The area and the machine serial share one view, joined by two spaces.
        assertEquals("静安区  SN0003", text(a, R.id.tv_address_num));
        assertEquals("南京西路1686号", text(a, R.id.tv_address_detail));
        assertEquals("¥25.00", text(a, R.id.tv_qh_money));

        // An id the server does not know must end in the 订单不存在 toast rather than a filled screen.
        open(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class).putExtra("orderId", "404"));
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("订单不存在"), 10000));
    }

    @Test
    public void payAPendingOrderFromTheWalletAfterAWrongPayPassword() {
        // The false flag leaves the order unpaid, so it starts PENDING, for one unit of sku 10101
        // at SN0001.
        String id = server.placeOrder(PHONE, "SN0001", "10101", 1, false);
        OrderDetailsActivity a = details(id, "PENDING");
        // The amount due is read from the server's record, so the screen's ¥ text is compared
        // against it rather than against a fixed price.
        String due = order(id).getString("pay");
        assertEquals("¥" + due, text(a, R.id.tv_pay_money));
        // The countdown must show between 10:00 and 14:59 left; passing the text as the message
        // prints the actual value on failure.
        assertTrue(text(a, R.id.ctv_time), text(a, R.id.ctv_time).matches("付款倒计时 1[0-4]:\\d\\d"));
        // Chooses the ll_recharge option, the one this test pays from the wallet with, before
        // pressing tv_pay_jx.
        a.findViewById(R.id.ll_recharge).performClick();
        a.findViewById(R.id.tv_pay_jx).performClick();
        // Paying from the wallet first asks for the pay password in a
        // CheckPayPasswordDialogManager.
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager, 10000);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.etInputPwd)).setText("654321");
        // Typing the digits is enough to submit them, with no button press. A wrong password turns
        // llInputError visible.
        assertTrue(TestServer.idleUntil(() -> pwd.findViewById(R.id.llInputError).getVisibility() == View.VISIBLE, 10000));
        assertEquals("支付密码输入不正确，请点击重试，或点击忘记密码进行找回", text(pwd.getWindow().getDecorView(), R.id.tvMessage));

        // After negativeButton the same dialog accepts a new entry, and the accepted password
        // completes the payment.
        pwd.findViewById(R.id.negativeButton).performClick();
        ((EditText) pwd.findViewById(R.id.etInputPwd)).setText("123456");
        // next opens the PayResultActivity that the details screen starts on success.
        PayResultActivity result = next(a, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_chenggong));
        // The details screen closes itself once the payment succeeds.
        assertTrue(a.isFinishing());
        assertEquals("WAIT_DELIVERY", order(id).getString("status"));
        // The member's actual balance is expected to drop from 100 by exactly the amount due; for
        // example, a due of 12.00 leaves 88.00.
        assertEquals(100 - Double.parseDouble(due), server.state("members").getJSONObject(0).getDoubleValue("actual"), 0.001);
    }

    @Test
    public void weChatAndAlipayAnswerThatThePaymentDidNotComplete() {
        // An unpaid order, as in the wallet test.
        String id = server.placeOrder(PHONE, "SN0001", "10101", 1, false);
        OrderDetailsActivity a = details(id, "PENDING");
        // No option is chosen, so pay uses whatever the screen has selected. That attempt must end
        // in the 支付失败！ toast, with the full-width exclamation mark.
        a.findViewById(R.id.tv_pay_jx).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("支付失败！"), 10000));
        a.findViewById(R.id.ll_aliPay).performClick();
        a.findViewById(R.id.tv_pay_jx).performClick();
        // The second option reports failure without the exclamation mark and is given a longer
        // 15-second wait.
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("支付失败"), 15000));
        // A payment that did not complete leaves the screen open and the order unpaid on the
        // server.
        assertFalse(a.isFinishing());
        assertEquals("PENDING", order(id).getString("status"));
    }

    @Test
    public void refundAnOrderNotYetPickedUp() {
        // The true flag makes a paid order, so it is awaiting pickup and can be refunded.
        String id = server.placeOrder(PHONE, "SN0001", "10101", 1, true);
        OrderDetailsActivity a = details(id, "WAIT_DELIVERY");
        // The refund button tv_qh_tk shows for a paid order awaiting pickup.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_qh_tk).getVisibility());
        a.findViewById(R.id.tv_qh_tk).performClick();
        // Refunding first asks for confirmation; the dialog text contains a line break.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("退款操作不可撤回，\n是否确认退款？", text(ask.getWindow().getDecorView(), R.id.tv_content));
        ask.findViewById(R.id.tv_dialog_commit).performClick();
        // Both must hold at once: the toast has shown and the reloaded state reads 退款中.
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("退款处理中。。。") && "退款中".equals(text(a, R.id.tv_order_state)), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ytkz_bottom).getVisibility());
        // The server records REFUNDING, not a finished refund.
        assertEquals("REFUNDING", order(id).getString("status"));
    }

    @Test
    public void nearbyMachinesThatStockATimedOutOrderAndTheMapChooser() {
        // where the app last located the phone (LocationUtils keeps it), a few steps from 人民广场
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LONGITUDE, "121.4790");
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LATITUDE, "31.2290");
        // The location is stored before the screen opens, because the nearby list measures
        // distances from it.
        OrderDetailsActivity a = details("7004", "WAIT_DELIVERY");
        // Seeded order 7004 counts as timed out, so the screen offers nearby machines.
        assertEquals("已超时，", text(a, R.id.tv_device_detail));
        assertEquals("查看附近售饮机", text(a, R.id.tv_device_cs));
        a.findViewById(R.id.tv_device_cs).performClick();
        DrinkMachineActivity nearby = next(a, DrinkMachineActivity.class);
        RecyclerView list = nearby.findViewById(R.id.recyclerView);
        // Nine machines appear once the nearby query returns; rows are read only after that.
        assertTrue(TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 9, 10000));
        View machine = row(list, 0);
        assertEquals("人民广场售饮机", text(machine, R.id.tv_address_name));
        // The first machine is close to the stored point, so its distance is two or three digits
        // of metres.
        assertTrue(text(machine, R.id.tv_wz).matches("\\d{2,3}m"));
        assertEquals("库存：有", text(row(list, 1), R.id.tv_kc_size));

        // Tapping the distance asks to navigate; with no map app installed, only a toast appears.
        machine.findViewById(R.id.tv_wz).performClick();
        assertTrue(ShadowToast.showedToast("请安装第三方地图方可导航"));
        // Registers a map package with Robolectric's package manager so the second tap offers a
        // chooser.
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        map.applicationInfo = new ApplicationInfo();
        map.applicationInfo.packageName = map.packageName;
        shadowOf(app.getPackageManager()).installPackage(map);
        machine.findViewById(R.id.tv_wz).performClick();
        // tv_commom_submit confirms the chooser dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commom_submit).performClick();
        // The route is found by its scheme among everything the nearby screen started; started
        // skips intents that do not match.
        Intent route = started(nearby, i -> i.getData() != null && i.getData().toString().startsWith("amapuri://route/plan/"));
        // The destination is the machine's latitude 31.2285 and longitude 121.4782, followed by
        // its name.
        assertTrue(route.getData().toString().contains("dlat=31.2285&dlon=121.4782&dname="));
        assertEquals("人民广场售饮机", route.getData().getQueryParameter("dname"));
    }
}
