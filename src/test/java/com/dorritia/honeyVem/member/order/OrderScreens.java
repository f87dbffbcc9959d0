package com.dorritia.honeyVem.member.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.order.ui.OrderFragment;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the order tests: the seeded member signed in, MainActivity's 订单 tab, rows as the lists show them. */
final class OrderScreens {
    static final String FINISHED = "HO20240101120000001", CANCELLED = "HO20240102090000002",
            CANCELLED_WELFARE = "HO20240103100000003", WAITING = "HO20240104110000004";
    static ActivityController<MainActivity> main;

    private OrderScreens() {
    }

    /** Seeded state, the member signed in, the host's wall clock, and no app state left from an earlier test. */
    static void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
        // Robolectric's clock starts near 0; the countdowns compare it with the server's real times.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    static void tearDown() throws Exception {
        main = null;
    }

    /** A screen as the one before it starts it. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next intent started that matches, skipping others (Robolectric keeps one list, also for screens of earlier tests). */
    static Intent started(Activity from, Predicate<Intent> which) {
        Intent[] found = new Intent[1];
        TestServer.idleUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (which.test(i)) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    static boolean is(Intent i, Class<? extends Activity> screen) {
        return i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName());
    }

    /** The screen of that class that from starts next, set up. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return open(screen, started(from, i -> is(i, screen)));
    }

    /** MainActivity on its 订单 tab, then that status tab (0 全部 … 3 已完成), once its list has loaded. */
    static RecyclerView tab(int tab) {
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().findViewById(R.id.tv_tab_order).performClick();
        }
        ((ViewGroup) OrderFragment.getInstance().getView().findViewById(R.id.commonTab)).getChildAt(tab).performClick();
        TestServer.idleUntil(() -> list(tab) != null && list(tab).getAdapter().getItemCount() > 0, 10000);
        return list(tab);
    }

    private static RecyclerView list(int tab) {
        for (Fragment f : OrderFragment.getInstance().getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == tab && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    /** The server's order with this id or number. */
    static JSONObject order(String key) {
        JSONArray orders = TestServer.start().state("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (key.equals(o.getString("id")) || key.equals(o.getString("orderNo"))) {
                return o;
            }
        }
        return null;
    }

    /** The row at pos as the list shows it, scrolled into view. */
    static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        TestServer.idleUntil(() -> rv.findViewHolderForAdapterPosition(pos) != null, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View v, int id) {
        return String.valueOf(((TextView) v.findViewById(id)).getText());
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Positions of the order header rows. */
    static List<Integer> headers(RecyclerView rv) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rv.getAdapter().getItemViewType(i) == 0) {
                out.add(i);
            }
        }
        return out;
    }

    /** The order numbers the list shows (a row the list is just rebuilding reads ""). */
    static List<String> orderNos(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int h : headers(rv)) {
            View number = row(rv, h).findViewById(R.id.tv_order_num);
            out.add(number == null ? "" : String.valueOf(((TextView) number).getText()));
        }
        return out;
    }

    /** Position of the header row of the order with this number, or -1. */
    static int header(RecyclerView rv, String orderNo) {
        for (int h : headers(rv)) {
            View number = row(rv, h).findViewById(R.id.tv_order_num);
            if (number != null && orderNo.equals(String.valueOf(((TextView) number).getText()))) {
                return h;
            }
        }
        return -1;
    }

    /** Position of the payment row (with its button) of the order whose header is at h. */
    static int footer(RecyclerView rv, int h) {
        while (rv.getAdapter().getItemViewType(h) != 2) {
            h++;
        }
        return h;
    }
}
