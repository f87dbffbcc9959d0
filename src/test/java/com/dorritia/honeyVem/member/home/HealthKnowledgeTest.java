/*
 * Robolectric tests for health knowledge, reached from the home headline: a tab for each article
 * class, then an article page with comments and replies. Every activity started through open is
 * kept in opened, and tearDown finishes and destroys each one, so no screen outlives its test.
 * fromHome waits for the headline, taps it and builds HealthKnowledgeActivity from the intent that
 * home started. list and rows find a class's RecyclerView by the classId argument of its
 * KeepHealthFragment, and the tests poll them until the server's articles arrive.
 */
package com.dorritia.honeyVem.member.home;

import static com.dorritia.honeyVem.member.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.home.ui.HealthKnowledgeActivity;
import com.dorritia.honeyVem.member.home.ui.KeepHealthDetailActivity;
import com.dorritia.honeyVem.member.home.ui.KeepHealthFragment;
import com.dorritia.honeyVem.member.home.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Health knowledge from the home headline, classes and lists, an article with comments and replies. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class HealthKnowledgeTest {
    /**
     * Controllers of the activities this test opened, in opening order, for tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // finish marks each activity as left by the user before its lifecycle is run down to
        // destroy.
        for (ActivityController<?> c : opened) {
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist when it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private HealthKnowledgeActivity fromHome() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        TextView headline = main.findViewById(R.id.tv_jkzi);
        // The headline text comes from the server, so the tap waits until it is shown, for at most
        // 5 s.
        assertTrue(TestServer.idleUntil(() -> "早起一杯温蜂蜜水，润肠又养胃。".equals(headline.getText().toString()), 5000));
        main.findViewById(R.id.lly_jkzi).performClick();
        // The click starts the activity as an intent only, and open builds it from that intent.
        return open(HealthKnowledgeActivity.class, shadowOf(main).getNextStartedActivity());
    }

    private static RecyclerView list(HealthKnowledgeActivity health, String classId) {
        for (Fragment f : health.getSupportFragmentManager().getFragments()) {
            // A fragment without a view has not been laid out yet and is passed over. Until one
            // matches, null is returned and rows reports false, so polling goes on.
            if (f instanceof KeepHealthFragment && classId.equals(f.getArguments().getString("classId")) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static boolean rows(HealthKnowledgeActivity health, String classId, int n) {
        RecyclerView list = list(health, classId);
        // getChildCount counts the laid-out row views. The 1000dp height qualifier gives the lists
        // room to lay out every expected row.
        return list != null && list.getChildCount() == n;
    }

    @Test
    public void homeHeadlineThenClassesAsTabsWithTheirArticles() {
        HealthKnowledgeActivity health = fromHome();
        // Class "1" has one article and class "2" has two. Both tabs must be filled before their
        // texts are checked.
        assertTrue(TestServer.idleUntil(() -> rows(health, "1", 1) && rows(health, "2", 2), 5000));
        assertNotNull(withText(list(health, "1"), "夏季补水小常识"));
        assertNotNull(withText(list(health, "2"), "椴树蜜和槐花蜜有什么不同"));
        withText(health.findViewById(R.id.list_indicator), "蜂蜜百科").performClick();
        // Tapping the second class label, 蜂蜜百科, moves the pager to page index 1.
        assertEquals(1, ((ViewPager) health.findViewById(R.id.vp_list)).getCurrentItem());
    }

    /** The row of the list that shows this text. */
    private static View comment(RecyclerView list, String text) {
        // Returns the first laid-out row with a TextView showing exactly text anywhere inside it,
        // or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void readAnArticleCommentOnItAndReplyToAComment() {
        // Login is needed here, unlike the browsing test, because this one posts a comment and a
        // reply.
        TestServer.login();
        HealthKnowledgeActivity health = fromHome();
        assertTrue(TestServer.idleUntil(() -> rows(health, "2", 2), 5000));
        comment(list(health, "2"), "蜂蜜水什么时候喝最好").findViewById(R.id.lly_content).performClick();
        KeepHealthDetailActivity article = open(KeepHealthDetailActivity.class, shadowOf(health).getNextStartedActivity());
        RecyclerView list = article.findViewById(R.id.rv_list);
        assertTrue(TestServer.idleUntil(() -> comment(list, "每天早上一杯，坚持一个月了。") != null, 5000));
        assertNotNull(withText(list, "蜂蜜水什么时候喝最好"));
        // Replies are drawn inside the row of the comment they answer, so the reply is searched
        // for within that row.
        assertNotNull(withText(comment(list, "每天早上一杯，坚持一个月了。"), "我也试试！"));

        article.findViewById(R.id.tv_evalute).performClick();
        // Sending with an empty input only shows this toast; nothing is sent.
        assertEquals("请先添加评论", ShadowToast.getTextOfLatestToast());
        EditText input = article.findViewById(R.id.et_msg);
        input.setText("温水冲才不会破坏营养");
        article.findViewById(R.id.tv_evalute).performClick();
        assertTrue(TestServer.idleUntil(() -> comment(list, "温水冲才不会破坏营养") != null, 5000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // Tapping the reply icon on a comment makes the next send a reply to it, which then shows
        // within that comment's row.
        comment(list, "每天早上一杯，坚持一个月了。").findViewById(R.id.img_huifu).performClick();
        input.setText("坚持就是胜利");
        article.findViewById(R.id.tv_evalute).performClick();
        assertTrue(TestServer.idleUntil(() -> withText(comment(list, "每天早上一杯，坚持一个月了。"), "坚持就是胜利") != null, 5000));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }
}
