/*
 * Checks the coupon screen against a reset, started and logged-in TestServer, keeping the server
 * handle to read its state. freeCupRow opens MyCouponActivity, waits for three coupons, checks the
 * second one's deduction and returns the third, the free-cup coupon. The test saves a server
 * machine as the selected location and takes a pickup code from that row. It then expects the same
 * code in the dialog, in the server's coupon record and in MyCouponDetailActivity.
 */
package com.dorritia.honeyVem.member.mine.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import honeyserver.HoneyServer;

/** My coupons; a free-cup coupon gives a pickup code at the selected machine. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    private HoneyServer server;
    private MyCouponActivity coupons;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
    }

    private View freeCupRow() {
        coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // Despite its tv_ prefix, this id is the coupons' RecyclerView.
        list = coupons.findViewById(R.id.tv_my_coupon);
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 3, 10000));
        assertEquals("8", ((TextView) list.getChildAt(1).findViewById(R.id.tv_coupon_deduct)).getText().toString());
        // Position 2 is looked up through the adapter rather than getChildAt, which follows layout
        // order; findViewHolderForAdapterPosition returns null if that row is not laid out.
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("免费蜂蜜水一杯", ((TextView) row.findViewById(R.id.tv_coupon_name)).getText().toString());
        return row;
    }

    @Test
    public void freeCupCouponGivesAPickupCodeShownInListAndDetail() {
        // The location is saved before the list opens, because the pickup is taken at the selected
        // machine.
        HoneyContext.getInstance().saveLoactionSn(server.state("machines").getJSONObject(0).toJSONString());
        View row = freeCupRow();
        row.findViewById(R.id.tv_coupon_quhuo).performClick();
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000));
        String code = server.state("members").getJSONObject(0).getJSONArray("coupons").getJSONObject(2).getString("extraCode");
        assertEquals(code, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_qh_code)).getText().toString());
        // The short idle lets the list rebind after the pickup; the row is fetched again because
        // the old view may have been reused, and its pickup button is then gone.
        TestServer.idleFor(200);
        row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.tv_coupon_quhuo).getVisibility());

        row.findViewById(R.id.ll_item_content).performClick();
        MyCouponDetailActivity detail = Robolectric.buildActivity(MyCouponDetailActivity.class,
                shadowOf(coupons).getNextStartedActivity()).setup().get();
        assertEquals(code, ((TextView) detail.findViewById(R.id.tv_quhuo_number)).getText().toString());
    }
}
