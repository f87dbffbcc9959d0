/*
 * Exercises the Mine tab's entry rows against the test server. Each test clicks a row on the
 * loaded tab, takes the activity that the click starts and builds it under Robolectric. It then
 * checks what that screen shows once the server has answered. setUp resets the server, logs in,
 * clears the cached person info, opens the tab and waits for the nickname, so every test starts
 * from a filled tab. nextStarted polls until the main activity has started something and then
 * consumes that intent.
 */
package com.dorritia.honeyVem.member.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.mine.ui.integration.IntegrationActivity;
import com.dorritia.honeyVem.member.mine.ui.integration.IntegrationRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reached from the Mine tab: points, invite friends, customer service, about page. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {
    /**
     * Rebuilt by setUp for every test. Tests read the activities it starts from its shadow.
     */
    private MainActivity main;
    /**
     * Root view of the MineFragment. It is picked from the fragment manager's fragments after the
     * tab click.
     */
    private View mine;

    @Before
    public void setUp() {
        // Order matters here. The server is reset and logged in before the activity is built. The
        // person info is cleared so the tab must fetch the member again and cannot show data
        // cached by an earlier test.
        TestServer.reset();
        TestServer.login();
        PersonInfoHolder.Companion.resetPersonInfo();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        // findFirst().get() throws if no MineFragment is attached, so a missing tab fails in setUp
        // rather than inside a test.
        mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().getView();
        TextView name = mine.findViewById(R.id.tv_name);
        // The nickname comes from the server. The assert makes setUp fail if it has not arrived
        // within the 10000 limit.
        assertTrue(TestServer.idleUntil(() -> "蜂蜜用户".equals(name.getText().toString()), 10000));
        // Lets further posted work run before the tests click, since the wait above checks only
        // the name.
        TestServer.idleFor(500);
    }

    private Intent nextStarted() {
        // The wait's result is ignored. If nothing was started, the intent returned below is null
        // and the caller fails on it.
        TestServer.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        // peek leaves the intent queued, while get removes it. This way each started activity is
        // handed out only once.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void pointsShowBalanceCashRuleImageAndRecords() {
        mine.findViewById(R.id.ll_integral).performClick();
        Intent toPoints = nextStarted();
        IntegrationActivity points = Robolectric.buildActivity(IntegrationActivity.class, toPoints).setup().get();
        TextView balance = points.findViewById(R.id.tv_score_balance);
        ImageView rule = points.findViewById(R.id.iv_integration);
        // Intrinsic width of the image before loading, kept as a baseline. The wait ends only when
        // a drawable of another width has replaced it.
        int placeholder = rule.getDrawable().getIntrinsicWidth();
        // The balance and the rule image both arrive over the network, so the wait covers both.
        // The money text, 12.00 for the 1200 balance in this data, is checked after.
        assertTrue(TestServer.idleUntil(() -> "1200".equals(balance.getText().toString())
                && rule.getDrawable().getIntrinsicWidth() != placeholder, 10000));
        assertEquals("12.00", ((TextView) points.findViewById(R.id.tv_score_money)).getText().toString());

        // The title bar's right action opens the records list. Its intent is taken directly,
        // without waiting.
        points.findViewById(R.id.tv_right).performClick();
        IntegrationRecordActivity records = Robolectric.buildActivity(IntegrationRecordActivity.class,
                shadowOf(points).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_integration_record);
        // One record row is expected from the test server's data for this member.
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals("+24积分", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_score)).getText().toString());
    }

    @Test
    public void inviteShowsTheServersShareInfoAndWechatIsNotAvailable() {
        mine.findViewById(R.id.ll_invite).performClick();
        InviteAcitvity invite = Robolectric.buildActivity(InviteAcitvity.class, nextStarted()).setup().get();
        TextView title = invite.findViewById(R.id.tv_invite_title);
        assertTrue(TestServer.idleUntil(() -> "蜂蜜用户邀请您一起喝蜂蜜水".equals(title.getText().toString()), 10000));
        // The share button opens a dialog. Choosing the chat option there is expected to end in
        // the failure toast, which is awaited because it arrives later.
        invite.findViewById(R.id.tv_invite_wechat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
        assertTrue(TestServer.idleUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void customerServicePhoneGoesToTheDialer() {
        // This row opens a dialog, not an activity, so it is read from ShadowDialog.
        mine.findViewById(R.id.ll_custom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) dialog.findViewById(R.id.bt_call_phone)).getText().toString());
        // Confirming starts a dial intent rather than placing a call. The number goes in as a tel:
        // URI.
        dialog.findViewById(R.id.tv_dialog_commit).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void aboutOpensThePageTheServerNames() {
        mine.findViewById(R.id.ll_connect).performClick();
        Intent toAbout = nextStarted();
        // The about URL travels as the url extra built on BASE_URL. The web screen must load
        // exactly that URL and set its own title.
        assertEquals(HoneyUrl.BASE_URL + "/page/about", toAbout.getStringExtra("url"));
        HoneyWebActivity about = Robolectric.buildActivity(HoneyWebActivity.class, toAbout).setup().get();
        assertEquals(HoneyUrl.BASE_URL + "/page/about", shadowOf((WebView) about.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_title)).getText().toString());
    }
}
