/*
 * Robolectric tests for the spec dialog that the cart's recommendation rows open. setUp starts
 * from a fresh logged-in server session at machine SN0001, with one item (sku 30301) already in
 * the cart, and shows the cart in main. openSpecs must run first, because it sets the dialog field
 * that pick, plus and idleUntilPrice read. Each test picks spec values and taps steppers while the
 * dialog's price is polled after each change. It then presses add to cart or buy now and checks
 * the server's cart or order state, the cart screen and, for buy now, the intent that starts the
 * order screen.
 */
package com.dorritia.honeyVem.member.goods;

import static com.dorritia.honeyVem.member.shoppingcart.ShoppingCartFragmentTest.cartAdd;
import static com.dorritia.honeyVem.member.shoppingcart.ShoppingCartFragmentTest.openCart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.order.ui.CreateOrderActivity;
import com.dorritia.honeyVem.member.shoppingcart.ShoppingCartFragmentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The spec dialogs opened by "选规格" on the cart's recommendations: add to cart, buy now. */
@RunWith(RobolectricTestRunner.class)
public class SpecDialogTest {
    /**
     * The activity from openCart, whose cart list, total price and recommendations the tests read.
     */
    private MainActivity main;
    /**
     * Set by openSpecs to the latest shown dialog, and read by every later dialog helper.
     */
    private Dialog dialog;

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.login();
        ShoppingCartFragmentTest.useMachine("SN0001");
        cartAdd("303", "30301", 1);
        // openCart is given the count of 1 that matches the single item seeded just above.
        main = openCart(1);
    }

    /** "选规格" on the recommended goods with this name; the dialog once it shows this price. */
    private void openSpecs(String name, String price) {
        RecyclerView more = main.findViewById(R.id.recycleviewCommand);
        View row = null;
        // Every recommendation row is checked, so the last row with that name wins. With no match,
        // row stays null and the test fails at the next line.
        for (int i = 0; i < more.getChildCount(); i++)
            if (name.equals(((TextView) more.getChildAt(i).findViewById(R.id.item_cart_product_name_tv)).getText().toString())) row = more.getChildAt(i);
        TextView choose = row.findViewById(R.id.tv_tuijian);
        assertEquals("选规格", choose.getText().toString());
        choose.performClick();
        // The click has just shown the spec dialog, so the latest dialog is that one.
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's price is filled in after the click returns, so it is polled rather than
        // read at once.
        idleUntilPrice(price);
    }

    private void idleUntilPrice(String price) {
        TextView money = dialog.findViewById(R.id.tv_money);
        // contentEquals compares against the CharSequence directly. The failure message gives the
        // expected and the shown price, and the wait is capped at 15 s.
        assertTrue(price + " != " + money.getText(), TestServer.idleUntil(() -> price.contentEquals(money.getText()), 15000));
    }

    /**
     * Depth-first search of v's tree for the first TextView whose text equals text, or null when
     * none does.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Taps a spec value in the dialog. */
    private void pick(String value) {
        // The search is limited to the spec container, so the same text elsewhere in the dialog
        // cannot be tapped by mistake.
        TextView tag = find(dialog.findViewById(R.id.guige_container), value);
        assertNotNull(value, tag);
        tag.performClick();
    }

    /** Taps a stepper's plus after a user's pause (steppers ignore taps within 300 ms). */
    private void plus(int stepper) {
        TestServer.idleFor(350);
        dialog.findViewById(stepper).findViewById(R.id.count_add_rl).performClick();
    }

    private static JSONArray cartItems() {
        // Reads the server's first cart. Index 0 holds the item seeded in setUp, so goods added by
        // a test land at index 1.
        return TestServer.start().state("carts").getJSONObject(0).getJSONArray("items");
    }

    @Test
    public void singleGoodsSpecsAndBagsGoToTheCart() {
        // Price trace: 12.00 base, 浓郁 adds 2.00 (14.00), 冰 adds 1.00 (15.00), a second cup doubles
        // it (30.00), and one bag adds 0.50 (30.50).
        openSpecs("柠檬蜂蜜水", "12.00");
        pick("浓郁");
        idleUntilPrice("14.00");
        pick("冰");
        idleUntilPrice("15.00");
        plus(R.id.count_right);
        idleUntilPrice("30.00");
        plus(R.id.count_gwc);
        idleUntilPrice("30.50");
        dialog.findViewById(R.id.bt_guge).performClick();
        // The add is done once the server cart holds two items: the seeded one plus this one.
        assertTrue(TestServer.idleUntil(() -> cartItems().size() == 2, 10000));

        JSONObject added = cartItems().getJSONObject(1);
        assertEquals("10107", added.getString("skuId"));
        assertEquals(2, added.getIntValue("count"));
        // The bag count travels as packingBagNumber inside the JSON string param1, not as a field
        // of its own.
        assertEquals(1, JSON.parseObject(added.getString("param1")).getIntValue("packingBagNumber"));
        dialog.findViewById(R.id.image_close).performClick();
        RecyclerView cart = main.findViewById(R.id.recycleview);
        assertTrue(TestServer.idleUntil(() -> cart.getChildCount() == 2, 10000));
        // 36.50 is the 6.00 of the seeded item plus the dialog's 30.50.
        assertEquals("36.50", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void comboSpecsGoToTheCartAsOneComboAtTheDialogsPrice() {
        // Price trace: 14.00 base, 冰 adds 1.00 (15.00), and two combos make 30.00.
        openSpecs("蜂蜜水套餐", "14.00");
        pick("冰");
        idleUntilPrice("15.00");
        plus(R.id.count_right);
        idleUntilPrice("30.00");
        dialog.findViewById(R.id.bt_guge).performClick();
        assertTrue(TestServer.idleUntil(() -> cartItems().size() == 2, 10000));

        JSONObject combo = cartItems().getJSONObject(1);
        assertEquals("201", combo.getString("spuId"));
        JSONArray skus = combo.getJSONArray("skus");
        // The combo is stored as one item listing its member skus in order, and its spec names are
        // joined with "+" in comSpecNames.
        assertEquals("10103", skus.getJSONObject(0).getString("skuId"));
        assertEquals("30301", skus.getJSONObject(1).getString("skuId"));
        assertEquals("柠檬蜂蜜水+蜂蜜小样", JSON.parseObject(combo.getString("param1")).getJSONArray("comSpecNames").getString(0));

        // two combos cost the dialog's 30.00 in the cart (beside the 6.00 already there), at checkout and in the order
        dialog.findViewById(R.id.image_close).performClick();
        RecyclerView cart = main.findViewById(R.id.recycleview);
        assertTrue(TestServer.idleUntil(() -> cart.getChildCount() == 2, 10000));
        TextView price = null;
        for (int i = 0; i < cart.getChildCount(); i++)
            if ("蜂蜜水套餐".contentEquals(((TextView) cart.getChildAt(i).findViewById(R.id.item_cart_product_name_tv)).getText()))
                price = cart.getChildAt(i).findViewById(R.id.tv_price);
        // The row shows the price of one combo, 15.00, not the 30.00 for two.
        assertEquals("15.00", price.getText().toString());
        assertEquals("36.00", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
        main.findViewById(R.id.tv_create_order).performClick();
        CreateOrderActivity order = Robolectric.buildActivity(CreateOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(TestServer.idleUntil(() -> order.getPriceBean() != null, 15000));
        assertEquals("￥36.00", ((TextView) order.findViewById(R.id.tv_total_amount)).getText().toString());
        // The order count is taken first, so the new order is the one at index orders.
        int orders = TestServer.start().state("orders").size();
        order.findViewById(R.id.ll_recharge).performClick();
        order.findViewById(R.id.tv_create_order).performClick();
        assertTrue(TestServer.idleUntil(() -> TestServer.start().state("orders").size() > orders, 15000));
        assertEquals("36.00", TestServer.start().state("orders").getJSONObject(orders).getString("total"));
    }

    @Test
    public void buyNowGoesStraightToTheOrderWithThatItem() {
        openSpecs("红枣蜂蜜水", "13.00");
        plus(R.id.count_right);
        idleUntilPrice("26.00");
        dialog.findViewById(R.id.buy_now).performClick();

        // peek polls without taking the intent, and getNextStartedActivity then takes it for
        // checking.
        assertTrue(TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets the bought goods as a JSON string extra, and the count and total
        // as strings: 2 × 13.00 gives "26.00".
        JSONArray goods = JSON.parseArray(next.getStringExtra("goods"));
        assertEquals(1, goods.size());
        assertEquals("10201", goods.getJSONObject(0).getString("skuId"));
        assertEquals("2", next.getStringExtra("goodsCount"));
        assertEquals("26.00", next.getStringExtra("totalPrice"));
    }
}
