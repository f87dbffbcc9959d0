/*
 * Tests the level screen against a started TestServer with a logged-in member, the clock set to
 * now and the server's level table saved in HoneyContext. paidToday creates a welfare-card order
 * and pays it from the wallet, which counts as today's check-in. open builds UserLevelActivity and
 * waits until its level and at least one calendar cell are loaded. Tests that check the check-in
 * count or the ranking call paidToday before open, so the screen loads after the payment. Screens
 * reached from the level screen are built from the intent it started.
 */
package com.dorritia.honeyVem.member.mine.ui.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CreatOrderBean;
import com.dorritia.honeyVem.member.utils.DateUtils;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;

import java.time.Instant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import honeyserver.HoneyServer;

/** My level and check-in calendar, sharing it, the ranking list and the level rights. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelActivityTest {
    private HoneyServer server;
    private UserLevelActivity level;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
        // Robolectric's SystemClock does not follow the real clock by default; setting it to the
        // current instant keeps clock-based app code on the same day as the DateUtils values in
        // the assertions.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // the level table as MainActivity stores it at start
        HoneyContext.getInstance().saveLevel(server.state("levels").toJSONString());
    }

    private void open() {
        level = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        // Both conditions are needed because the tests read the level and calendar right after
        // open returns.
        assertTrue(TestServer.idleUntil(() -> level.getLevel() != null
                && ((RecyclerView) level.findViewById(R.id.rv_level_calender)).getChildCount() > 0, 10000));
    }

    /** A welfare card bought and paid from the wallet today, as checkout does it: today's check-in. */
    private void paidToday() {
        // One-element arrays hold values set inside callbacks, since lambdas can only capture
        // effectively final locals; the order number from the first call is what the wallet
        // payment uses.
        String[] no = new String[1];
        HttpUtilKt.createWelfareOrderAndPay("WALLET", new CreatOrderBean("80101", "1", "801", null, null), new Callback(r -> no[0] = r));
        assertTrue(TestServer.idleUntil(() -> no[0] != null, 10000));
        boolean[] paid = new boolean[1];
        // The pay password is the fixture's initial one; any failed call reaches Callback.onFail,
        // which throws.
        HttpUtilKt.toWalletPay(no[0], "123456", new Callback(r -> paid[0] = true));
        assertTrue(TestServer.idleUntil(() -> paid[0], 10000));
    }

    @Test
    public void levelAndThisMonthsCheckInCalendar() {
        paidToday();
        open();
        Spinner months = level.findViewById(R.id.spinner);
        // Three months are offered, with the current month first.
        assertEquals(3, months.getCount());
        assertEquals(DateUtils.getLastYearAndMonth(0), months.getItemAtPosition(0));
        TextView count = level.findViewById(R.id.tv_sign_count);
        assertTrue(TestServer.idleUntil(() -> "当前累计打卡1单".equals(count.getText().toString()), 10000));
        RecyclerView calendar = level.findViewById(R.id.rv_level_calender);
        String month = DateUtils.getLastYearAndMonth(0);
        // The grid has one blank cell per leading weekday offset plus one cell per day, so today's
        // cell is at offset plus day minus one; for example offset 3 and day 10 give position 12.
        assertEquals(DateUtils.getFirstDayOfMonth(month) + DateUtils.getDayCount(month), calendar.getAdapter().getItemCount());
        View today = calendar.findViewHolderForAdapterPosition(DateUtils.getFirstDayOfMonth(month) + DateUtils.getNowday() - 1).itemView;
        assertEquals(String.valueOf(DateUtils.getNowday()), ((TextView) today.findViewById(R.id.tv_item_canlender)).getText().toString());
        // The dot marks today's check-in from paidToday.
        assertEquals(View.VISIBLE, today.findViewById(R.id.dot_item_canlender).getVisibility());

        // Selecting position 1 reloads the count for the previous month, which has no check-ins.
        months.setSelection(1);
        assertTrue(TestServer.idleUntil(() -> "当前累计打卡0单".equals(count.getText().toString()), 10000));
    }

    @Test
    public void shareSaysWechatIsNotAvailable() {
        open();
        // Picking WeChat in the share dialog ends in the failure toast, and the server's share
        // count for the member stays 0.
        level.findViewById(R.id.img_other).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.wechat).performClick();
        assertTrue(TestServer.idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, server.state("members").getJSONObject(0).getIntValue("shares"));
    }

    @Test
    public void rankingListShowsMyPlace() {
        // With one paid order the member ranks first and is the only ranked row.
        paidToday();
        open();
        level.findViewById(R.id.tv_ranking).performClick();
        RankingListActivity ranking = Robolectric.buildActivity(RankingListActivity.class,
                shadowOf(level).getNextStartedActivity()).setup().get();
        TextView mine = ranking.findViewById(R.id.tv_user_rank);
        assertTrue(TestServer.idleUntil(() -> "您目前排在第 1 位，请继续保持".equals(mine.getText().toString()), 10000));
        RecyclerView rows = ranking.findViewById(R.id.rv_ranking_list);
        assertEquals(1, rows.getChildCount());
        assertEquals("蜂蜜用户", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void levelRightsShowMyLevelsText() {
        open();
        level.findViewById(R.id.tv_inviolable_rights).performClick();
        InviolableRightsActivity rights = Robolectric.buildActivity(InviolableRightsActivity.class,
                shadowOf(level).getNextStartedActivity()).setup().get();
        assertEquals("累计5单，享9.8折", ((TextView) rights.findViewById(R.id.tv_my_quanyi)).getText().toString());
    }

    /**
     * Turns a lambda into a HoneyCallBack: success passes the data to the lambda, and failure
     * throws an AssertionError with the returned message.
     */
    private static class Callback extends HoneyCallBack {
        private final java.util.function.Consumer<String> ok;

        Callback(java.util.function.Consumer<String> ok) {
            this.ok = ok;
        }

        @Override
        public void onSuccess(String data) {
            ok.accept(data);
        }

        @Override
        public void onFail(HoneyResponseBean bean) {
            throw new AssertionError(bean.getReturnMessage());
        }
    }
}
