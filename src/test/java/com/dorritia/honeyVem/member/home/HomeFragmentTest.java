/*
 * Robolectric tests of the home screen: finding the nearest machine from a location fix, banners,
 * goods by class, the cart stepper and unread-message dots. setUp resets the server, grants
 * location and storage permissions and marks the guide as already shown for this version, so home
 * opens directly. Most tests call home(), which stores coordinates near the seeded machines
 * instead of feeding fixes. The location tests drive StartupActivity or HomeFragment's retry count
 * instead. withText is public and static because the other test classes search view trees with it
 * too.
 */
package com.dorritia.honeyVem.member.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.event.LocationEvent;
import com.dorritia.honeyVem.member.home.ui.HomeFragment;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.mine.ui.MineFragment;
import com.dorritia.honeyVem.member.startup.StartupActivity;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.smile.sdk.utils.AppUtils;
import com.smile.sdk.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Home with the machine near the user, banners, goods, cart, messages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Controllers of every activity opened through open, run down in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // Granted in advance, so the app's runtime permission checks for location and storage pass
        // without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // not the first run: the guide was shown before
        HoneyContext.getInstance().setGuideShowVersion(AppUtils.getVersionName(app));
    }

    @After
    public void tearDown() {
        // closed as a user leaves them (finishing), so no screen state is kept for the next test
        for (ActivityController<?> c : opened) {
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        // An Android Location counts as complete only with accuracy, time and elapsed realtime
        // set, so all three are filled in.
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    @Test
    public void startLocatesAndHomeShowsTheNearestMachine() {
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StartupActivity startup = open(StartupActivity.class, new Intent(app, StartupActivity.class));
        // At most 15 rounds. Each posts a fresh fix and runs the clock 1000 ms, and the loop stops
        // as soon as startup has started an activity. peek leaves that intent for
        // getNextStartedActivity below.
        for (int i = 0; i < 15 && shadowOf(startup).peekNextStartedActivity() == null; i++) {
            gps.simulateLocation(fix());
            TestServer.idleFor(1000);
        }
        Intent toMain = shadowOf(startup).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        MainActivity main = open(MainActivity.class, toMain);
        TextView location = main.findViewById(R.id.tv_location);
        assertTrue(TestServer.idleUntil(() -> "人民广场售饮机".equals(location.getText().toString()), 10000));
        assertTrue(((TextView) main.findViewById(R.id.tv_distance)).getText().toString().startsWith("距您"));
        // The nearest machine's serial number is stored as the current one.
        assertEquals("SN0001", HoneyContext.getInstance().getSN());
    }

    @Test
    public void withoutAFixHomeRetriesAndChoosesNoMachine() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // No fix is ever posted, so the fragment retries until its locationCount reaches 4.
        assertTrue(TestServer.idleUntil(() -> home.locationCount == 4, 20000));
        // One more second is run so that anything following the last retry has settled before the
        // checks.
        TestServer.idleFor(1000);
        // With no fix, the stored longitude reads as 0.0, the label stays at 定位中 and the stored
        // serial number is empty.
        assertEquals(0.0, LocationUtils.longitude(app), 0);
        assertEquals("定位中", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("", HoneyContext.getInstance().getSN());
    }

    @Test
    public void aFixThatComesOnARetryStillBringsTheNearestMachine() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // Waits only for the first retry (count 1) to begin, so the fix below arrives during a
        // retry and not on the first try.
        assertTrue(TestServer.idleUntil(() -> home.locationCount == 1, 10000));
        // the retry's fix, stored and posted as LocationUtils does once the map SDK names the address
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LONGITUDE, "121.4737");
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LATITUDE, "31.2304");
        LocationEvent fix = new LocationEvent();
        fix.setSuccess(true);
        fix.setAddress("上海市黄浦区人民大道");
        // An empty action is set here; the home screen then shows the nearest machine for the
        // stored coordinates.
        fix.setAction("");
        EventBus.getDefault().post(fix);
        TextView location = main.findViewById(R.id.tv_location);
        assertTrue(TestServer.idleUntil(() -> "人民广场售饮机".equals(location.getText().toString()), 10000));
    }

    /** Home after the app has located the user near the seeded machines (startLocatesAndHomeShowsTheNearestMachine shows how). */
    private MainActivity home() {
        // Stored coordinates stand for a located user, so home loads machines and goods without a
        // fix.
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LONGITUDE, "121.47823");
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LATITUDE, "31.22847");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        LinearLayout list = main.findViewById(R.id.list_goods);
        // Home counts as ready once the goods row 柠檬蜂蜜水 is shown, for at most 10 s.
        assertTrue(TestServer.idleUntil(() -> row(list, "柠檬蜂蜜水") != null, 10000));
        return main;
    }

    /** The TextView under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        // Depth-first search: the root is tested first, then each child in order, and the first
        // exact match of the shown text wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the direct child of list that has text anywhere inside it, so callers get the whole
     * row and not just the label.
     */
    private static View row(LinearLayout list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The loop does not stop at a match, so every tag containing that name is clicked.
     */
    private static void clickTag(MainActivity main, String name) {
        ViewGroup tags = main.findViewById(R.id.home_tag_cont);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (withText(tags.getChildAt(i), name) != null) {
                tags.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void bannerWithALinkOpensTheWebPageAndOtherBannersShowTheirText() {
        MainActivity main = home();
        // The pager is the banner's first child. Two pages mean both banners from the server are
        // bound.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.x_banner)).getChildAt(0);
        assertTrue(TestServer.idleUntil(() -> pager.getChildCount() == 2, 5000));
        // Page 0 carries a link and opens the web page; page 1 has none and shows its text as a
        // toast.
        pager.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(HoneyWebActivity.class.getName(), web.getComponent().getClassName());
        WebView page = open(HoneyWebActivity.class, web).findViewById(R.id.web);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/honey-vem-member/page/about"));
        pager.getChildAt(1).performClick();
        assertEquals("夏日冰饮，第二杯半价", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void goodsOfEachClassAtTheMachineIncludingWelfareCards() {
        MainActivity main = home();
        LinearLayout list = main.findViewById(R.id.list_goods);
        // The first class has three goods at this machine. A goods row with specs offers 选规格, and
        // its labels and stock are joined with "|".
        assertEquals(3, list.getChildCount());
        assertEquals("选规格", text(row(list, "柠檬蜂蜜水"), R.id.bt_guge));
        assertEquals("新品|热卖|库存：有", text(row(list, "柠檬蜂蜜水"), R.id.tv_guige));
        // one page holds the whole class: no further page is asked for
        assertTrue(!((SmartRefreshLayout) main.findViewById(R.id.smart_refresh)).autoLoadMore());

        clickTag(main, "蜂蜜好物");
        assertTrue(TestServer.idleUntil(() -> row(list, "椴树蜂蜜250g") != null, 5000));
        // Goods without specs add to the cart directly, and this one shows a stock count of 12 in
        // place of 有.
        assertEquals("添加购物车", text(row(list, "椴树蜂蜜250g"), R.id.bt_guge));
        assertEquals("精选|库存：12", text(row(list, "椴树蜂蜜250g"), R.id.tv_guige));

        clickTag(main, "福利卡");
        assertTrue(TestServer.idleUntil(() -> row(list, "蜂蜜水月卡") != null, 5000));
        // Welfare cards offer 购买 and show the goods they apply to instead of labels and stock.
        assertEquals(2, list.getChildCount());
        assertEquals("购买", text(row(list, "蜂蜜水月卡"), R.id.bt_guge));
        assertEquals("适用商品：所有商品", text(row(list, "蜂蜜水月卡"), R.id.tv_guige));
        assertEquals("适用商品：柠檬蜂蜜水", text(row(list, "柠檬蜂蜜水次卡"), R.id.tv_guige));
    }

    private static int cartCount(String spuId) {
        int n = 0;
        // Sums the counts of every item with this spuId across all of the server's carts; 0 when
        // there is none.
        for (Object c : TestServer.start().state("carts")) {
            for (Object it : ((JSONObject) c).getJSONArray("items")) {
                if (spuId.equals(((JSONObject) it).getString("spuId"))) {
                    n += ((JSONObject) it).getIntValue("count");
                }
            }
        }
        return n;
    }

    @Test
    public void rowAddsToTheCartAndTheStepperChangesTheCount() {
        TestServer.login();
        MainActivity main = home();
        LinearLayout list = main.findViewById(R.id.list_goods);
        clickTag(main, "蜂蜜好物");
        assertTrue(TestServer.idleUntil(() -> row(list, "椴树蜂蜜250g") != null, 5000));
        View row = row(list, "椴树蜂蜜250g");
        TextView badge = main.findViewById(R.id.tv_shop_count);

        row.findViewById(R.id.bt_guge).performClick();
        // Waits until the badge and the server agree. After the first add, the row shows its
        // stepper in place of the button.
        assertTrue(TestServer.idleUntil(() -> "1".equals(badge.getText().toString()) && cartCount("301") == 1, 5000));
        assertEquals(View.VISIBLE, row.findViewById(R.id.count_right).getVisibility());
        assertEquals("1", text(row, R.id.count_num_tv));

        row.findViewById(R.id.count_add_rl).performClick();
        assertTrue(TestServer.idleUntil(() -> "2".equals(badge.getText().toString()) && cartCount("301") == 2, 5000));
        assertEquals("2", text(row, R.id.count_num_tv));

        // Without this 400 ms pause, the decrease tap could come too soon after the increase and
        // be ignored.
        TestServer.idleFor(400);
        row.findViewById(R.id.count_descrease_rl).performClick();
        assertTrue(TestServer.idleUntil(() -> "1".equals(badge.getText().toString()) && cartCount("301") == 1, 5000));
        assertEquals("1", text(row, R.id.count_num_tv));
    }

    @Test
    public void unreadMessagesShowOnHomeAndMine() {
        TestServer.login();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The unread dot on home shows once the message count has loaded after login.
        assertTrue(TestServer.idleUntil(() -> main.findViewById(R.id.img_num).getVisibility() == View.VISIBLE, 5000));
        main.findViewById(R.id.tv_tab_mine).performClick();
        // Mine's view exists only after its tab is shown, so the test waits for it before finding
        // its dot.
        assertTrue(TestServer.idleUntil(() -> mine(main) != null, 5000));
        View mineDot = mine(main).getView().findViewById(R.id.img_num);
        assertTrue(TestServer.idleUntil(() -> mineDot.getVisibility() == View.VISIBLE, 5000));
    }

    private static MineFragment mine(MainActivity main) {
        // Returns the MineFragment once its view is created, or null before.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment && f.getView() != null) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
