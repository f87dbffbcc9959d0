/*
 * Follows the wallet header's right-hand tap to the records list, and from a record row to the
 * order detail. The list must show two rows: a payment of -24.50 at position 0 and a recharge of
 * +134.50 at position 1. Tapping the recharge row starts nothing. The payment row starts
 * OrderDetailsActivity, which is built from that intent and must show order number
 * HO20240101120000001 once loaded.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.mine.ui.wallet.MyWalletActivity;
import com.dorritia.honeyVem.member.mine.ui.wallet.WalletRecordActivity;
import com.dorritia.honeyVem.member.order.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet's records, newest first; a row with an order number opens that order. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        TestServer.login();
    }

    @Test
    public void recordsListedAndARowOpensItsOrder() {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        wallet.findViewById(R.id.tv_right).performClick();
        // Robolectric queues the started intent instead of launching it. Building the records
        // screen from it passes along the extras the wallet set.
        Intent toRecords = shadowOf(wallet).getNextStartedActivity();
        WalletRecordActivity records = Robolectric.buildActivity(WalletRecordActivity.class, toRecords).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_wallet_record);
        // Waits for two laid-out children so that both view holders below exist.
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 2, 15000));

        View payment = list.findViewHolderForAdapterPosition(0).itemView, recharge = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("-24.50", ((TextView) payment.findViewById(R.id.tv_order_money)).getText().toString());
        assertEquals("+134.50", ((TextView) recharge.findViewById(R.id.tv_order_money)).getText().toString());
        recharge.performClick();
        // A null next intent shows that the recharge row opens no screen.
        assertNull(shadowOf(records).getNextStartedActivity());
        payment.performClick();
        Intent toOrder = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), toOrder.getComponent().getClassName());

        // The number shown comes from the order screen's own load, which is driven by the extras
        // of the intent the payment row built.
        OrderDetailsActivity order = Robolectric.buildActivity(OrderDetailsActivity.class, toOrder).setup().get();
        TextView number = order.findViewById(R.id.tv_order_num);
        assertTrue(TestServer.idleUntil(() -> "HO20240101120000001".equals(number.getText().toString()), 15000));
    }
}
