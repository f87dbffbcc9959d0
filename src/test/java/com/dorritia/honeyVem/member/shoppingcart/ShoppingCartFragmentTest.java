/*
 * Tests the cart tab of MainActivity against the seeded TestServer and offers static helpers that
 * other tests can call. useMachine picks a machine the way the home screen stores it, and cartAdd
 * fills the server cart through the app's own add request. openCart opens the tab and waits for
 * the rows, while checkOut presses 结算 and returns the intent. Each test resets the server, signs
 * in and chooses SN0001 before adding goods, so the cart, total and recommendations belong to that
 * machine. Rows are read as the lists' laid-out children.
 */
package com.dorritia.honeyVem.member.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.order.ui.CreateOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The cart tab (grouped rows, selected total, recommendations), count and delete, checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.login();
        // The machine must be chosen before cartAdd, which sends its serial as channelNo.
        useMachine("SN0001");
    }

    /** Chooses the machine as the home screen stores it. */
    public static void useMachine(String sn) {
        // Stores the whole machine record as JSON when the serial matches; with no match, only the
        // serial is saved.
        for (Object m : TestServer.start().state("machines"))
            if (sn.equals(((JSONObject) m).getString("sn"))) HoneyContext.getInstance().saveLoactionSn(JSON.toJSONString(m));
        HoneyContext.getInstance().saveSN(sn);
    }

    /** Puts goods in the server's cart through the app's own request, as "添加购物车" does. */
    public static void cartAdd(String spuId, String skuId, int count) {
        // The fields of the app's add request: spu, the machine serial as channelNo, sku, and
        // count as text.
        Map<String, String> map = new HashMap<>();
        map.put("spuId", spuId);
        map.put("channelNo", HoneyContext.getInstance().getSN());
        map.put("skuId", skuId);
        map.put("count", String.valueOf(count));
        // The callback sets the flag on success and throws with the server's message on failure.
        boolean[] done = {false};
        HoneyNetUtils.post(HoneyUrl.QUERY_CART_ADD, map, new HoneyCallBack() {
            @Override public void onSuccess(String entity) { done[0] = true; }
            @Override public void onFail(HoneyResponseBean mbt) { throw new AssertionError(mbt.getReturnMessage()); }
        });
        // Fails the caller if the add does not succeed within 10 seconds.
        assertTrue(TestServer.idleUntil(() -> done[0], 10000));
    }

    /** The home screen, switched to the cart tab by its tab bar, once the cart and its recommendations show. */
    public static MainActivity openCart(int rows) {
        // Builds a fresh MainActivity on each call and reaches the cart through its tab-bar
        // button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_shop).performClick();
        // rows is the number of goods rows expected. The wait also needs at least one
        // recommendation and lasts up to 15 seconds.
        assertTrue(TestServer.idleUntil(() -> list(main, R.id.recycleview).getChildCount() == rows
                && list(main, R.id.recycleviewCommand).getChildCount() > 0, 15000));
        return main;
    }

    /** From the cart with these goods, "结算" with every row selected: the intent it starts. */
    public static Intent checkOut() {
        // Expects one row per item in the server's first cart.
        MainActivity main = openCart(cartRows());
        main.findViewById(R.id.tv_create_order).performClick();
        // The started intent must target CreateOrderActivity, and it is returned so callers can
        // read its extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static int cartRows() {
        JSONArray carts = TestServer.start().state("carts");
        // No cart means zero rows; otherwise, the first cart's item count.
        return carts.isEmpty() ? 0 : carts.getJSONObject(0).getJSONArray("items").size();
    }

    static RecyclerView list(MainActivity main, int id) {
        return main.findViewById(id);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cartShowsGroupsTotalAndRecommendations() {
        // Two units of 30101 and one of 10101, which land in two groups.
        cartAdd("301", "30101", 2);
        cartAdd("101", "10101", 1);
        MainActivity main = openCart(2);

        View honey = list(main, R.id.recycleview).getChildAt(0), goods = list(main, R.id.recycleview).getChildAt(1);
        // The honey water item is grouped under 蜂蜜水 and the other under 商品.
        assertEquals("蜂蜜水", text(honey, R.id.item_cart_store_name_tv));
        assertEquals("柠檬蜂蜜水 标准 热 平盖", text(honey, R.id.item_cart_product_name_tv));
        assertEquals("商品", text(goods, R.id.item_cart_store_name_tv));
        assertEquals("2", text(goods, R.id.count_num_tv));
        // All rows start selected, so the total covers both items.
        assertEquals("91.80", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());

        goods.findViewById(R.id.item_cart_product_select_iv).performClick();
        // Deselecting the goods row leaves only the honey water line at 12.00, so the two units of
        // 30101 made up 79.80 of the 91.80.
        assertEquals("12.00", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
        View more = list(main, R.id.recycleviewCommand).getChildAt(0);
        // The recommendation list opens with a 更多添加 group.
        assertEquals("更多添加", text(more, R.id.item_cart_store_name_tv));
        // No recommendation repeats a product already in the cart.
        for (int i = 0; i < list(main, R.id.recycleviewCommand).getChildCount(); i++) {
            String name = text(list(main, R.id.recycleviewCommand).getChildAt(i), R.id.item_cart_product_name_tv);
            assertTrue(name, !name.equals("柠檬蜂蜜水") && !name.equals("椴树蜂蜜250g"));
        }
    }

    @Test
    public void countChangeAndDeleteReachTheServer() {
        cartAdd("101", "10101", 1);
        cartAdd("303", "30301", 1);
        MainActivity main = openCart(2);

        // Raises the second row to two units. The total becomes 24.00 once the server answers:
        // 12.00 for 10101 plus two of 30301 at 6.00 each.
        list(main, R.id.recycleview).getChildAt(1).findViewById(R.id.count_add_rl).performClick();
        assertTrue(TestServer.idleUntil(() -> "24.00".equals(((TextView) main.findViewById(R.id.tv_total_price)).getText().toString()), 10000));
        // The server's second cart item now holds count 2.
        assertEquals(2, TestServer.start().state("carts").getJSONObject(0).getJSONArray("items").getJSONObject(1).getIntValue("count"));

        // A long press on the first row asks to delete it.
        list(main, R.id.recycleview).getChildAt(0).performLongClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit);
        assertEquals("确认要删除当前商品吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ok.performClick();
        assertTrue(TestServer.idleUntil(() -> list(main, R.id.recycleview).getChildCount() == 1, 10000));
        // Only 30301 is left in the server's cart.
        assertEquals("30301", TestServer.start().state("carts").getJSONObject(0).getJSONArray("items").getJSONObject(0).getString("skuId"));
        assertEquals("蜂蜜小样", text(list(main, R.id.recycleview).getChildAt(0), R.id.item_cart_product_name_tv));

        TestServer.idleFor(900);   // the app ignores a second delete within 800 ms
        list(main, R.id.recycleview).getChildAt(0).performLongClick();   // the last item
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_commit)).performClick();
        // Deleting the last item empties the list and brings the total to 0.00.
        assertTrue(TestServer.idleUntil(() -> list(main, R.id.recycleview).getChildCount() == 0, 10000));
        assertEquals("0.00", ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void checkOutHandsTheSelectedItemsToTheOrder() {
        cartAdd("101", "10101", 2);
        cartAdd("303", "30301", 1);
        MainActivity main = openCart(2);
        // Deselects the second row, so only 10101 goes to the order.
        list(main, R.id.recycleview).getChildAt(1).findViewById(R.id.item_cart_product_select_iv).performClick();
        main.findViewById(R.id.tv_create_order).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), next.getComponent().getClassName());
        // The selected items travel as a JSON array in the goods extra.
        JSONArray goods = JSON.parseArray(next.getStringExtra("goods"));
        assertEquals(1, goods.size());
        assertEquals("10101", goods.getJSONObject(0).getString("skuId"));
        // totalPrice is a string: two units of 10101 at 12.00 give 24.0, with one decimal.
        assertEquals("24.0", next.getStringExtra("totalPrice"));
    }
}
