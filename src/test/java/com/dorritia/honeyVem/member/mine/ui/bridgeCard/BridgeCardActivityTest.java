/*
 * Drives the welfare-card screen under Robolectric against the shared TestServer fixture. setUp
 * resets the fixture, logs in, opens BridgeCardActivity and waits until its RecyclerView shows two
 * usable cards. The first test reads card rows, switches to the second tab and back, and follows a
 * card click into GoodsDetail2Activity. The second test follows the shopping-list button into
 * ConsumptionListActivity, first for all members and then for one member through the user-id
 * extra. Each next screen is built from the Intent the previous click started, so a click must
 * come before its intent is read.
 */
package com.dorritia.honeyVem.member.mine.ui.bridgeCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.goods.GoodsDetail2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Welfare cards in usable and unusable tabs, a card's goods and its consumption list. */
@RunWith(RobolectricTestRunner.class)
public class BridgeCardActivityTest {
    private BridgeCardActivity cards;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Reset comes before login so the fixture data each test counts rows against starts fresh,
        // and login comes before the activity loads its cards.
        TestServer.reset();
        TestServer.login();
        cards = Robolectric.buildActivity(BridgeCardActivity.class).setup().get();
        list = cards.findViewById(R.id.rv_bridge_card_list);
        // The list fills asynchronously, so setup waits for exactly two rows; a false result from
        // idleUntil fails the test here rather than at a later count.
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 2, 10000));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * has no such id.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void usableAndUnusableTabsAndACardOpensItsGoods() {
        // Row 0 is the user's own card and row 1 a card held by a family member, which hides its
        // shopping-list button.
        View own = list.getChildAt(0), family = list.getChildAt(1);
        assertEquals("蜂蜜水月卡", text(own, R.id.tv_bridge_card_name));
        assertEquals("我", text(own, R.id.tv_cardholder));
        assertEquals("全部", text(own, R.id.tv_apply_goods));
        assertEquals("小蜂", text(family, R.id.tv_cardholder));
        assertEquals(View.GONE, family.findViewById(R.id.btn_shopping_list).getVisibility());

        ViewGroup tabs = cards.findViewById(R.id.ll_bridge_card_tabs);
        // Tab 1 lists unusable cards: the list shrinks to one row, and that row's overdue mark is
        // visible.
        tabs.getChildAt(1).performClick();
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_overdue).getVisibility());

        // Going back to tab 0 reloads the two usable rows, which must be shown before a row can be
        // clicked.
        tabs.getChildAt(0).performClick();
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 2, 10000));
        list.getChildAt(0).performClick();
        // getNextStartedActivity returns the intent the click recorded; building
        // GoodsDetail2Activity from it checks that the card's extras lead to goods titled with the
        // card name.
        Intent toGoods = shadowOf(cards).getNextStartedActivity();
        assertEquals(GoodsDetail2Activity.class.getName(), toGoods.getComponent().getClassName());
        GoodsDetail2Activity goods = Robolectric.buildActivity(GoodsDetail2Activity.class, toGoods).setup().get();
        assertTrue(TestServer.idleUntil(() -> "蜂蜜水月卡".equals(text(goods.getWindow().getDecorView(), R.id.tv_shop_title)), 10000));
    }

    @Test
    public void consumptionListPerMember() {
        // The own card's shopping-list button opens the consumption list without a user id, so it
        // shows one row per member with that member's cup count.
        list.getChildAt(0).findViewById(R.id.btn_shopping_list).performClick();
        ConsumptionListActivity all = Robolectric.buildActivity(ConsumptionListActivity.class,
                shadowOf(cards).getNextStartedActivity()).setup().get();
        RecyclerView rows = all.findViewById(R.id.rv_consumption_list);
        assertTrue(TestServer.idleUntil(() -> rows.getChildCount() == 1, 10000));
        assertEquals("蜂蜜用户", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("2杯", text(rows.getChildAt(0), R.id.tv_cup_number));

        rows.getChildAt(0).performClick();
        Intent toMember = shadowOf(all).getNextStartedActivity();
        // Clicking a member row starts the same activity again with that member's id as the extra;
        // the second instance lists one order with a fixed time.
        assertEquals("1001", toMember.getStringExtra(ConsumptionListActivity.Companion.getKEY_EXTRA_USER_ID()));
        ConsumptionListActivity member = Robolectric.buildActivity(ConsumptionListActivity.class, toMember).setup().get();
        RecyclerView orders = member.findViewById(R.id.rv_consumption_list);
        assertTrue(TestServer.idleUntil(() -> orders.getChildCount() == 1
                && "2024-01-01 12:00:30".equals(text(orders.getChildAt(0), R.id.tv_time)), 10000));
    }
}
