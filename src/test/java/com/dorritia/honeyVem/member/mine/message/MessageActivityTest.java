/*
 * Tests MessageActivity against messages held on TestServer for a logged-in member. setUp stores a
 * location near the seeded machines and opens MainActivity, waiting for the nearest machine's
 * name. Activities open through open so that tearDown can finish and destroy each one. Tabs are
 * found by their title text, and lists by their fragment's rv_list. unread reads hasRead straight
 * from server state, which shows that leaving a tab marks that tab's notices read and that opening
 * a reply notice marks only that one.
 */
package com.dorritia.honeyVem.member.mine.message;

import static com.dorritia.honeyVem.member.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.goods.GoodsDetailActivity;
import com.dorritia.honeyVem.member.home.ui.KeepHealthDetailActivity;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.mine.ui.message.MessageActivity;
import com.dorritia.honeyVem.member.mine.ui.message.OrderMessageFragment;
import com.dorritia.honeyVem.member.mine.ui.message.ReplyMessageFragment;
import com.dorritia.honeyVem.member.mine.ui.message.SystemMessageFragment;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.smile.sdk.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Order and system notices marked read per type; a reply notice opens the goods or the article. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MessageActivityTest {
    /**
     * The controller of every activity opened through open, in order, kept for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
        app = RuntimeEnvironment.getApplication();
        // the app has located the user near the seeded machines (HomeFragmentTest shows how)
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LONGITUDE, "121.47823");
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LATITUDE, "31.22847");
        main = open(MainActivity.class, new Intent(app, MainActivity.class));
        TextView location = main.findViewById(R.id.tv_location);
        // This machine name in the location label shows that the home screen has loaded against
        // the stored coordinates.
        assertTrue(TestServer.idleUntil(() -> "人民广场售饮机".equals(location.getText().toString()), 10000));
    }

    @After
    public void tearDown() {
        // Finishing and then running pause, stop and destroy takes each activity to the end of its
        // lifecycle, so none stays alive into the next test.
        for (ActivityController<?> c : opened) {
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The title of a tab (a MsgTextView). */
    private static View tab(MessageActivity messages, String name) {
        // withText finds the view holding that title, and two getParent steps climb from it to the
        // tab view that takes clicks and holds the unread marks.
        return (View) withText(messages.findViewById(R.id.list_indicator), name).getParent().getParent();
    }

    /** The unread mark of a tab. */
    private static TextView mark(MessageActivity messages, String name, int id) {
        // The order and system tabs keep their badge in tv_num and the reply tab in tv_num_reply,
        // so callers pass the matching id.
        return tab(messages, name).findViewById(id);
    }

    private static RecyclerView list(MessageActivity messages, Class<? extends Fragment> type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is not laid out yet, so this returns null until the wanted
            // fragment has one; the waits below rely on that.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static int unread(String bizType) {
        int n = 0;
        for (Object m : TestServer.start().state("messages")) {
            JSONObject msg = (JSONObject) m;
            // Counts a message only if its memberId is "1001", its bizType matches and hasRead is
            // "0", so "order", "sys" and "reply" give that member's unread counts.
            n += "1001".equals(msg.getString("memberId")) && bizType.equals(msg.getString("bizType")) && "0".equals(msg.getString("hasRead")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void orderAndSystemNoticesAreMarkedReadPerType() {
        // Places an order so that order notices exist; the wait below expects two rows in the
        // order list.
        TestServer.start().placeOrder(TestServer.PHONE, "SN0001", "30301", 1, true);
        main.findViewById(R.id.img_message).performClick();
        MessageActivity messages = open(MessageActivity.class, shadowOf(main).getNextStartedActivity());
        TextView order = mark(messages, "订单通知", R.id.tv_num);
        TextView sys = mark(messages, "系统通知", R.id.tv_num);
        // Waits for the badge, the fragment's view and its rows together, since all of them load
        // after the screen opens.
        assertTrue(TestServer.idleUntil(() -> order.getVisibility() == View.VISIBLE && list(messages, OrderMessageFragment.class) != null
                && list(messages, OrderMessageFragment.class).getChildCount() == 2, 5000));
        assertEquals(View.VISIBLE, sys.getVisibility());
        // Only the reply badge shows a number that is checked; the other badges are checked only
        // for being visible.
        assertEquals("2", mark(messages, "回复通知", R.id.tv_num_reply).getText().toString());
        assertEquals(1, list(messages, SystemMessageFragment.class).getChildCount());

        tab(messages, "系统通知").performClick();
        assertTrue(TestServer.idleUntil(() -> order.getVisibility() == View.GONE, 5000));
        // Leaving the order tab marked every order notice read on the server, while the one system
        // notice stays unread until its own tab is left.
        assertEquals(0, unread("order"));
        assertEquals(1, unread("sys"));
        tab(messages, "回复通知").performClick();
        assertTrue(TestServer.idleUntil(() -> sys.getVisibility() == View.GONE, 5000));
        assertEquals(0, unread("sys"));
        assertEquals(2, unread("reply"));
    }

    private static View row(RecyclerView list, String text) {
        // Returns the first laid-out child row that holds the text anywhere inside it, or null if
        // none does.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void replyNoticesOpenTheGoodsAndTheArticle() {
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The mine tab's views are built after the click, so iv_msg is null until they appear.
        assertTrue(TestServer.idleUntil(() -> main.findViewById(R.id.iv_msg) != null, 5000));
        main.findViewById(R.id.iv_msg).performClick();
        MessageActivity messages = open(MessageActivity.class, shadowOf(main).getNextStartedActivity());
        tab(messages, "回复通知").performClick();
        assertTrue(TestServer.idleUntil(() -> list(messages, ReplyMessageFragment.class) != null
                && list(messages, ReplyMessageFragment.class).getChildCount() == 2, 5000));
        RecyclerView replies = list(messages, ReplyMessageFragment.class);

        View goods = row(replies, "回复了你：冰的确实更好喝");
        goods.findViewById(R.id.lly_content).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(messages).peekNextStartedActivity() != null, 5000));
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, shadowOf(messages).getNextStartedActivity());
        assertTrue(TestServer.idleUntil(() -> "柠檬蜂蜜水".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()), 5000));
        // Opening the notice hides that row's unread dot, and the reply badge drops from 2 to 1.
        assertEquals(View.GONE, goods.findViewById(R.id.img_msg).getVisibility());
        assertTrue(TestServer.idleUntil(() -> "1".equals(mark(messages, "回复通知", R.id.tv_num_reply).getText().toString()), 5000));

        row(replies, "回复了你：温水冲最好").findViewById(R.id.lly_content).performClick();
        assertTrue(TestServer.idleUntil(() -> shadowOf(messages).peekNextStartedActivity() != null, 5000));
        // The second reply concerns an article, so it opens KeepHealthDetailActivity instead of
        // the goods screen.
        KeepHealthDetailActivity article = open(KeepHealthDetailActivity.class, shadowOf(messages).getNextStartedActivity());
        assertTrue(TestServer.idleUntil(() -> withText(article.findViewById(R.id.rv_list), "蜂蜜水什么时候喝最好") != null, 5000));
        // Both replies have now been opened, so none of the member's reply notices stay unread.
        assertEquals(0, unread("reply"));
    }
}
