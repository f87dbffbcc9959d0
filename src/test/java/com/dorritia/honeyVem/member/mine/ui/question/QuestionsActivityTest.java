/*
 * Opens the FAQ list against a reset, logged-in TestServer and waits for three entries. It then
 * clicks the second entry and builds HoneyWebActivity from the intent that click started, checking
 * the page URL under HoneyUrl.BASE_URL and the detail title.
 */
package com.dorritia.honeyVem.member.mine.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The FAQ list; an entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    @Test
    public void faqListedAndAnEntryOpensItsPage() {
        // There is no @Before, so the test resets and logs in itself before the list loads.
        TestServer.reset();
        TestServer.login();
        QuestionsActivity faq = Robolectric.buildActivity(QuestionsActivity.class).setup().get();
        RecyclerView list = faq.findViewById(R.id.rv_questions);
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 3, 10000));
        assertEquals("钱包余额可以提现吗？", ((TextView) list.getChildAt(1).findViewById(R.id.tv_question_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent toPage = shadowOf(faq).getNextStartedActivity();
        HoneyWebActivity page = Robolectric.buildActivity(HoneyWebActivity.class, toPage).setup().get();
        // The WebView shadow records the last URL loaded, which checks the page path built for the
        // clicked entry.
        assertEquals(HoneyUrl.BASE_URL + "/page/faq/72", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("问题详情", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }
}
