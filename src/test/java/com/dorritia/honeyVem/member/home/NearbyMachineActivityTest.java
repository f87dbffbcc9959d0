/*
 * Robolectric tests of the nearby machine list opened from home's location label: type tabs,
 * address search, city choice and navigation. setUp resets the server and stores a user location
 * and city near the seeded machines, so home finds 人民广场售饮机 without a fix. nearbyFromHome taps that
 * label and waits until the all-types tab shows four machines. list and rows pick a tab by the
 * type argument of its MachineFragment. A CityActivity's result is handed back by hand through
 * receiveResult, as the framework would deliver it.
 */
package com.dorritia.honeyVem.member.home;

import static com.dorritia.honeyVem.member.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.home.ui.CityActivity;
import com.dorritia.honeyVem.member.home.ui.MachineFragment;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.home.ui.NearbyMachineActivity;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.dorritia.honeyVem.member.widget.CommomDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The nearby machine list (type tabs, address search), the city, navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NearbyMachineActivityTest {
    /**
     * Controllers of the activities opened through open, run down in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // the app has located the user near the seeded machines (HomeFragmentTest shows how)
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LONGITUDE, "121.47823");
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LATITUDE, "31.22847");
        // The stored city is what the nearby screen starts with before any city is chosen.
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_CITY, "上海市");
    }

    @After
    public void tearDown() {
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

    /** The list of the tab of this machine type ("" = all), once it has rows. */
    private static RecyclerView list(NearbyMachineActivity nearby, String type) {
        for (Fragment f : nearby.getSupportFragmentManager().getFragments()) {
            // Only a fragment whose view exists is returned, so null means the tab is not built
            // yet.
            if (f instanceof MachineFragment && type.equals(f.getArguments().getString("type")) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static boolean rows(NearbyMachineActivity nearby, String type, int n) {
        RecyclerView list = list(nearby, type);
        // Both counts must equal n: the adapter's items and the laid-out rows. A search with no
        // results must therefore show an empty list, not just an empty adapter.
        return list != null && list.getAdapter().getItemCount() == n && list.getChildCount() == n;
    }

    private NearbyMachineActivity nearbyFromHome(MainActivity main) {
        TextView location = main.findViewById(R.id.tv_location);
        assertTrue(TestServer.idleUntil(() -> "人民广场售饮机".equals(location.getText().toString()), 10000));
        location.performClick();
        NearbyMachineActivity nearby = open(NearbyMachineActivity.class, shadowOf(main).getNextStartedActivity());
        // The all-types tab, with type "", lists four machines near the stored location.
        assertTrue(TestServer.idleUntil(() -> rows(nearby, "", 4), 5000));
        return nearby;
    }

    @Test
    public void typeTabsAndAddressSearchThenAChosenMachineReloadsHome() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        NearbyMachineActivity nearby = nearbyFromHome(main);
        withText(nearby.findViewById(R.id.list_indicator), "门店").performClick();
        // The 门店 tab lists machines of type VM02; here only 静安寺门店.
        assertTrue(TestServer.idleUntil(() -> rows(nearby, "VM02", 1), 5000));
        assertEquals("静安寺门店", ((TextView) list(nearby, "VM02").getChildAt(0).findViewById(R.id.tv_name)).getText());

        EditText search = nearby.findViewById(R.id.et_search);
        search.setText("没有这台");
        nearby.findViewById(R.id.tv_search).performClick();
        // A search matching no address empties the list; 南京东路 then narrows it to one machine.
        assertTrue(TestServer.idleUntil(() -> rows(nearby, "", 0), 5000));
        search.setText("南京东路");
        nearby.findViewById(R.id.tv_search).performClick();
        assertTrue(TestServer.idleUntil(() -> rows(nearby, "", 1), 5000));

        list(nearby, "").getChildAt(0).findViewById(R.id.lly_content).performClick();
        // Choosing a machine closes the nearby screen at once. Home then shows that machine,
        // stores SN0002 and reloads its goods.
        assertTrue(nearby.isFinishing());
        TextView location = main.findViewById(R.id.tv_location);
        assertTrue(TestServer.idleUntil(() -> "南京东路售饮机".equals(location.getText().toString()), 5000));
        assertEquals("SN0002", HoneyContext.getInstance().getSN());
        assertTrue(TestServer.idleUntil(() -> withText(main.findViewById(R.id.list_goods), "柠檬蜂蜜水") != null, 5000));
    }

    @Test
    public void cityFromTheSearchOrTheIndexListReloadsTheMachines() {
        NearbyMachineActivity nearby = nearbyFromHome(open(MainActivity.class, new Intent(app, MainActivity.class)));
        nearby.findViewById(R.id.lly_city).performClick();
        // Started for a result; the intent is kept so the city's result can be delivered against
        // it.
        Intent toCity = shadowOf(nearby).getNextStartedActivityForResult().intent;
        CityActivity city = open(CityActivity.class, toCity);
        assertTrue(TestServer.idleUntil(() -> withText(city.findViewById(R.id.indexable_layout), "杭州市") != null, 5000));

        SearchView query = city.findViewById(R.id.searchview);
        ListView found = city.findViewById(R.id.lv_search_city);
        query.setQuery("西宁", false);
        // The query filters through the main looper, so 200 ms is run before the result count is
        // read.
        TestServer.idleFor(200);
        assertEquals(0, found.getCount());
        // No city matches 西宁, and the empty-result label is shown.
        assertEquals(View.VISIBLE, city.findViewById(R.id.tv_search_empty).getVisibility());
        query.setQuery("杭", false);
        TestServer.idleFor(200);
        assertEquals(1, found.getCount());
        // The row view comes from the adapter, as a tap on the shown row would pass it.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(city.isFinishing());
        // Choosing a city closes CityActivity, with the city's id in the result.
        assertEquals("330100", shadowOf(city).getResultIntent().getStringExtra("cityId"));

        shadowOf(nearby).receiveResult(toCity, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("杭州市", ((TextView) nearby.findViewById(R.id.tv_city)).getText().toString());
        // The label takes the chosen city at once, and 杭州市 has no machines, so the list empties.
        assertTrue(TestServer.idleUntil(() -> rows(nearby, "", 0), 5000));

        nearby.findViewById(R.id.lly_city).performClick();
        toCity = shadowOf(nearby).getNextStartedActivityForResult().intent;
        CityActivity again = open(CityActivity.class, toCity);
        assertTrue(TestServer.idleUntil(() -> withText(again.findViewById(R.id.indexable_layout), "杭州市") != null, 5000));
        // Choosing 上海市 from the index list, not from the search, brings back the four machines.
        withText(again.findViewById(R.id.indexable_layout), "上海市").performClick();
        shadowOf(nearby).receiveResult(toCity, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertTrue(TestServer.idleUntil(() -> rows(nearby, "", 4), 5000));
    }

    @Test
    public void navigatingToAMachineHandsTheRouteToTheMapApp() {
        NearbyMachineActivity nearby = nearbyFromHome(open(MainActivity.class, new Intent(app, MainActivity.class)));
        View distance = list(nearby, "").getChildAt(0).findViewById(R.id.lly_distance);
        distance.performClick();
        // With no map app installed, only this toast is shown.
        assertEquals("请安装第三方地图方可导航", ShadowToast.getTextOfLatestToast());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering a package under this name is enough for the app to find the map app.
        shadowOf(app.getPackageManager()).installPackage(amap);
        distance.performClick();
        CommomDialog dialog = (CommomDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_commom_submit).performClick();
        Intent route = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route goes out as an ACTION_VIEW intent with an amapuri URI. getQueryParameter
        // decodes the destination name.
        assertTrue(route.getDataString().startsWith("amapuri://route/plan/?"));
        assertTrue(route.getDataString().contains("&dlat=31.2285&dlon=121.4782&dname="));
        assertEquals("人民广场售饮机", route.getData().getQueryParameter("dname"));
        // Confirming hands off the route and dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }
}
