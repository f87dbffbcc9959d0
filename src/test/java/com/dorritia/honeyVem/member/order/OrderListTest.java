/*
 * Exercises the order tab of MainActivity against the seeded TestServer. It covers the four status
 * lists with paging and countdowns, an OrderStatusAdapter row on its own, deleting orders in edit
 * mode, pickup-code dialogs and re-ordering. Every test except the adapter one goes through
 * OrderScreens.tab, which builds MainActivity once per test and reuses it. Orders are found by the
 * number shown in their header rows. Each list mixes row types per order, with 0 for the header
 * and 2 for the payment row, so positions come from headers, header and footer rather than fixed
 * offsets.
 */
package com.dorritia.honeyVem.member.order;

import static com.dorritia.honeyVem.member.TestServer.PHONE;
import static com.dorritia.honeyVem.member.order.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.order.ui.CreateWelfareOrderActivity;
import com.dorritia.honeyVem.member.order.ui.OrderFragment;
import com.dorritia.honeyVem.member.order.ui.adapter.OrderStatusAdapter;
import com.dorritia.honeyVem.member.widget.QHDialog;

import java.util.List;

import honeyserver.HoneyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 订单 tab of MainActivity, its status tabs, delete, pickup codes and re-order. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    /**
     * Used to place orders and read back the server's records.
     */
    private final HoneyServer server = TestServer.start();

    @Before
    public void setUp() throws Exception {
        // Fresh seeded data and a signed-in member for each test. The lists show the four seeded
        // orders besides any placed here.
        OrderScreens.setUp();
    }

    @After
    public void tearDown() throws Exception {
        // Clears OrderScreens.main so the next test's first tab call builds its own MainActivity.
        OrderScreens.tearDown();
    }

    @Test
    public void ordersByStatusPagedWithPayAndLockCountdowns() {
        // Six unpaid orders fill the 待付款 tab and push the 全部 tab past one page.
        for (int i = 0; i < 6; i++) {
            server.placeOrder(PHONE, "SN0001", "30301", 1, false);
        }
        // One paid order, whose number is kept to find it in the 待取货 tab.
        String paid = order(server.placeOrder(PHONE, "SN0001", "10101", 1, true)).getString("orderNo");
        RecyclerView all = tab(0);
        // Eleven orders exist (six, one and the four seeded), but the first page holds ten.
        // Scrolling to the bottom loads the eleventh.
        assertEquals(10, headers(all).size());
        all.scrollBy(0, 100000);
        TestServer.idleUntil(() -> headers(all).size() == 11, 10000);
        assertEquals(11, headers(all).size());

        RecyclerView pending = tab(1);
        assertEquals(6, headers(pending).size());
        // headers(pending).get(0) is the adapter position of the top order's header row, not an
        // order index.
        View top = row(pending, headers(pending).get(0));
        assertEquals("待付款", text(top, R.id.tv_order_state));
        assertTrue(text(top, R.id.ctv_time), text(top, R.id.ctv_time).matches("付款倒计时 1[0-4]:\\d\\d"));
        // The button sits in the order's payment row, found by walking down from the header to the
        // next type 2 row.
        assertEquals("去付款", text(row(pending, footer(pending, headers(pending).get(0))), R.id.tv_btn));

        RecyclerView waiting = tab(2);
        // The new paid order is listed before the seeded WAITING order.
        assertEquals(List.of(paid, WAITING), orderNos(waiting));
        View fresh = row(waiting, header(waiting, paid));
        // A just-paid order's lock countdown starts just under thirty minutes, so the minutes read
        // 29.
        assertTrue(text(fresh, R.id.ctv_time), text(fresh, R.id.ctv_time).matches("商品锁定倒计时 29:\\d\\d"));
        // The seeded waiting order shows no countdown at all.
        assertEquals(View.GONE, row(waiting, header(waiting, WAITING)).findViewById(R.id.ctv_time).getVisibility());

        RecyclerView done = tab(3);
        // Only the seeded FINISHED order is complete.
        assertEquals(List.of(FINISHED), orderNos(done));
        assertEquals("已完成", text(row(done, 0), R.id.tv_order_state));
        assertEquals("去评价", text(row(done, footer(done, 0)), R.id.tv_btn));
    }

    @Test
    public void orderStatusRowsShowTheOrderAndHandOnTheTap() {
        int[] taps = {0};
        // The adapter is tested without a list. The lambda counts taps, and binding position 0
        // shows the adapter's own order number.
        OrderStatusAdapter adapter = new OrderStatusAdapter(RuntimeEnvironment.getApplication(), () -> taps[0]++);
        // Any parent serves for inflating the row; view type 0 is passed.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("32276242521740", text(holder.itemView, R.id.tv_orderNo));
        holder.itemView.findViewById(R.id.ll_item).performClick();
        assertEquals(1, taps[0]);
    }

    @Test
    public void deleteSelectedOrdersInEditModeAndPendingOnesAreRefused() {
        // An unpaid order, kept to check that deleting it is refused.
        String pending = order(server.placeOrder(PHONE, "SN0001", "30301", 1, false)).getString("orderNo");
        RecyclerView all = tab(0);
        // The edit toggle and the delete button sit on OrderFragment's own view, outside the list.
        View bar = OrderFragment.getInstance().getView();
        bar.findViewById(R.id.tv_right).performClick();
        assertEquals("完成", text(bar, R.id.tv_right));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.tv_delete).getVisibility());

        // iv_check marks an order in edit mode; the seeded cancelled order may be deleted.
        row(all, header(all, CANCELLED)).findViewById(R.id.iv_check).performClick();
        bar.findViewById(R.id.tv_delete).performClick();
        // tv_jx confirms the delete dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jx).performClick();
        // Waits for both the toast and a -1 from header, since the list reloads after the delete.
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("订单删除成功") && header(all, CANCELLED) < 0, 10000));
        // The server only flags the record as deleted; it can still be looked up.
        assertTrue(order(CANCELLED).getBooleanValue("deleted"));

        row(all, header(all, pending)).findViewById(R.id.iv_check).performClick();
        bar.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jx).performClick();
        // A pending order is refused with this toast, and its row stays in the list.
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("待付款、待取货或退款中的订单不能删除"), 10000));
        assertTrue(header(all, pending) >= 0);
    }

    @Test
    public void pickupCodeOfTheWholeOrderAndOfOneItem() {
        RecyclerView waiting = tab(2);
        int h = header(waiting, WAITING);
        // The button in the waiting order's payment row opens the pickup code of the whole order.
        row(waiting, footer(waiting, h)).findViewById(R.id.tv_btn).performClick();
        // null, since no QHDialog has been seen yet in this test.
        Dialog whole = nextQhDialog(null);
        assertEquals("602113", text(whole.getWindow().getDecorView(), R.id.tv_qh_code));
        whole.findViewById(R.id.tv_qd).performClick();

        // The row two below the header is this order's second item, which has its own 取货 button.
        View second = row(waiting, h + 2);
        assertEquals("取货", text(second, R.id.tv_qh));
        second.findViewById(R.id.tv_qh).performClick();
        // Passing the first dialog makes the wait skip it; the item's code here extends the whole
        // order's code by one digit.
        assertEquals("6021132", text(nextQhDialog(whole).getWindow().getDecorView(), R.id.tv_qh_code));
    }

    @Test
    public void reorderACancelledOrderAndAWelfareOrderGoesToItsCheckout() {
        RecyclerView all = tab(0);
        // The re-order button in the seeded cancelled order's payment row.
        row(all, footer(all, header(all, CANCELLED))).findViewById(R.id.tv_btn).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("再来一单成功"), 10000));
        // The new order is the last record in the server's list.
        JSONArray orders = server.state("orders");
        JSONObject again = orders.getJSONObject(orders.size() - 1);
        assertEquals("PENDING", again.getString("status"));
        // It repeats the cancelled order's item, sku 30301.
        assertEquals("30301", again.getJSONArray("items").getJSONObject(0).getString("skuId"));
        // The list reloads with the new order on top; waits until the first header shows its
        // number.
        assertTrue(TestServer.idleUntil(() -> again.getString("orderNo").equals(orderNos(all).get(0)), 10000));

        // A cancelled welfare order does not place an order directly; it opens
        // CreateWelfareOrderActivity instead.
        row(all, footer(all, header(all, CANCELLED_WELFARE))).findViewById(R.id.tv_btn).performClick();
        // main.get() is the MainActivity that tab built; started searches the intents it started.
        Intent checkout = started(main.get(), i -> is(i, CreateWelfareOrderActivity.class));
        // Looks for the card name anywhere in the extras' string form, without depending on extra
        // keys.
        assertTrue(checkout.getExtras().toString().contains("柠檬蜂蜜水次卡"));
    }

    @Test
    public void reorderIsRefusedWhenTheMachineHasRunOut() {
        // A paid order for 30 units of 30301 leaves too little stock for re-ordering the same sku.
        server.placeOrder(PHONE, "SN0001", "30301", 30, true);
        RecyclerView all = tab(0);
        // The count before the tap shows that the refusal creates no order.
        int before = server.state("orders").size();
        row(all, footer(all, header(all, CANCELLED))).findViewById(R.id.tv_btn).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowToast.showedToast("部分商品库存不足"), 10000));
        assertEquals(before, server.state("orders").size());
    }

    /**
     * getLatestDialog keeps returning an earlier dialog until a new one opens, so the wait also
     * requires a showing QHDialog different from before.
     */
    private Dialog nextQhDialog(Dialog before) {
        TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof QHDialog
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
        // Returns the latest dialog even if the wait ran out.
        return ShadowDialog.getLatestDialog();
    }
}
