/*
 * Robolectric tests that reach goods screens as a user does. fromHome opens MainActivity once per
 * test, taps the class tag and then the goods row, and builds whichever detail activity that tap
 * started. open records every controller so tearDown can finish and destroy it. Each test resets
 * the test server and the app's leftovers and stores a saved location; tests of member actions
 * sign in first. Assertions then wait through TestServer.idleUntil until the screen or the server
 * state, read through cartCount, matches, and they fail if it times out.
 */
package com.dorritia.honeyVem.member.goods;

import static com.dorritia.honeyVem.member.home.HomeFragmentTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.goods.bean.CartComGoodsBean;
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo;
import com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.order.ui.CreateWelfareOrderActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Goods details with reviews (single, combo, welfare), replying to a review, the cart from details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GoodsDetailTest {
    /**
     * Collects every controller built in a test, in order, so tearDown can close them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    /**
     * Set by the first fromHome call in a test and reused by later ones; JUnit makes a new
     * instance for each test, so it starts as null every time.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Must run before any screen opens, because it clears the app singletons and EventBus
        // subscribers that a new screen would otherwise share with an earlier test.
        TestServer.reset();
        app = RuntimeEnvironment.getApplication();
        // the app has located the user near the seeded machines (HomeFragmentTest shows how)
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LONGITUDE, "121.47823");
        SpUtils.put(app, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_LATITUDE, "31.22847");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            // finish comes before pause, stop and destroy, so each activity is already marked
            // finishing while it is torn down.
            c.get().finish();
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume and makes the activity visible, so its views exist
        // once this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Taps the home row of these goods in that class and returns the screen it opens. */
    private <T extends Activity> T fromHome(String className, String goods, Class<T> screen) {
        if (main == null) {
            main = open(MainActivity.class, new Intent(app, MainActivity.class));
        }
        ViewGroup tags = main.findViewById(R.id.home_tag_cont);
        LinearLayout list = main.findViewById(R.id.list_goods);
        // Waits up to 10 s of real time for the class tags to appear before any of them is tapped.
        assertTrue(TestServer.idleUntil(() -> withText(tags, className) != null, 10000));
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Taps every tag that matches the class name; the loop does not stop at the first one.
            if (withText(tags.getChildAt(i), className) != null) {
                tags.getChildAt(i).performClick();
            }
        }
        // Waits up to 5 s for the tapped class to show a row with the goods name.
        assertTrue(TestServer.idleUntil(() -> withText(list, goods) != null, 5000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), goods) != null) {
                list.getChildAt(i).performClick();
            }
        }
        // getNextStartedActivity removes the intent it returns, so a second fromHome call in the
        // same test reads the screen opened by its own tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the detail screen from the started intent, so it keeps the extras the row put
        // there.
        return open(screen, next);
    }

    private static String text(Activity a, int id) {
        // Casts the view with this id to a TextView; any other view type throws
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsWithReviewsOfSingleAndComboGoods() {
        GoodsDetailActivity single = fromHome("蜂蜜水", "柠檬蜂蜜水", GoodsDetailActivity.class);
        // Waits for the title to become the goods name; the checks that follow assume the rest of
        // the page is filled by then.
        assertTrue(TestServer.idleUntil(() -> text(single, R.id.title).equals("柠檬蜂蜜水"), 5000));
        assertEquals("鲜切柠檬配椴树蜜，酸甜清爽", text(single, R.id.tv_shop_ms));
        assertEquals("新品|热卖|库存：有", text(single, R.id.tv_guige_kc));
        assertEquals("选规格", text(single, R.id.tv_select_guige));
        RecyclerView reviews = single.findViewById(R.id.recylerView);
        // Waits for a buyer comment to load, then expects its follow-up text to be in the same
        // list.
        assertTrue(TestServer.idleUntil(() -> withText(reviews, "酸甜可口，冰的更好喝！") != null, 5000));
        assertNotNull(withText(reviews, "同感，我点的浓郁款。"));

        // This second call reuses main, taps the same class tag again and then the combo row.
        GoodsDetailActivity combo = fromHome("蜂蜜水", "蜂蜜水套餐", GoodsDetailActivity.class);
        assertTrue(TestServer.idleUntil(() -> text(combo, R.id.title).equals("蜂蜜水套餐"), 5000));
        assertEquals("选规格", text(combo, R.id.tv_select_guige));
        assertEquals("套餐|库存：有", text(combo, R.id.tv_guige_kc));
        // The combo is expected to have no buyer comments, so the empty-comment view has to become
        // visible.
        assertTrue(TestServer.idleUntil(() -> combo.findViewById(R.id.tv_nocommont).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void welfareDetailsAndItsBuyButtonOpenTheWelfareOrder() {
        // Signs in first; the buy tap is then expected to start the welfare order screen right
        // away.
        TestServer.login();
        GoodsDetail2Activity welfare = fromHome("福利卡", "柠檬蜂蜜水次卡", GoodsDetail2Activity.class);
        assertTrue(TestServer.idleUntil(() -> text(welfare, R.id.tv_shop_title).equals("柠檬蜂蜜水次卡"), 5000));
        assertEquals("适用商品：柠檬蜂蜜水", text(welfare, R.id.tv_guige_kc));
        assertEquals("50.00", text(welfare, R.id.tv_money));
        assertEquals("购买", text(welfare, R.id.tv_select_guige));
        welfare.findViewById(R.id.tv_select_guige).performClick();
        Intent order = shadowOf(welfare).getNextStartedActivity();
        assertEquals(CreateWelfareOrderActivity.class.getName(), order.getComponent().getClassName());
        // The title only has to appear somewhere in the extras' text, so no extra key is named.
        assertTrue(order.getExtras().toString().contains("柠檬蜂蜜水次卡"));
    }

    /** Whether the count badge shows on the spec button: it draws a red corner over it. */
    private static boolean badgeShows(Activity a) {
        View button = a.findViewById(R.id.tv_select_guige);
        // Renders only the button into a bitmap of its own size, so the probe is not affected by
        // whatever surrounds it.
        Bitmap shot = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(shot));
        return shot.getPixel(button.getWidth() - 6, 6) == 0xFFE84E40;
    }

    /**
     * Native graphics mode makes draw produce real pixels, which the probe in badgeShows depends
     * on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void comboDetailsKeepTheComboCountOnACartRefresh() {
        // Saves a machine SN and fills the cart cache with one combo, spuId 201 and count 2,
        // before the screen opens, so the badge comes from the cache and not from a tap.
        HoneyContext.getInstance().saveSN("SN0001");
        CartComGoodsBean combo = new CartComGoodsBean();
        combo.setSpuId(201);
        combo.setCount(2);
        CartGoodsInfo cart = new CartGoodsInfo();
        // List.of is wrapped in an ArrayList so the bean holds a list that can be changed.
        cart.setCombineCartItemList(new ArrayList<>(List.of(combo)));
        CartGoodsCacheUtils.getInstance().refreshGoodsInfo(cart);
        // Opens the welfare-style detail screen directly with the goods id and the combo flag,
        // without going through the home screen.
        GoodsDetail2Activity detail = open(GoodsDetail2Activity.class, new Intent(app, GoodsDetail2Activity.class)
                .putExtra(GoodsDetail2Activity.KEY_EXTRA_GOODS_ID, "201").putExtra(GoodsDetail2Activity.KEY_EXTRA_IS_COM, true));
        assertTrue(TestServer.idleUntil(() -> badgeShows(detail), 5000));
        CartGoodsCacheUtils.getInstance().refreshGoodsInfo(cart);   // as a cart change does
        TestServer.idleFor(500);
        // The badge must still be drawn after the second refresh delivers the same combo count.
        assertTrue(badgeShows(detail));
    }

    @Test
    public void replyToAReviewThenTheListShowsIt() {
        TestServer.login();
        GoodsDetailActivity detail = fromHome("蜂蜜水", "柠檬蜂蜜水", GoodsDetailActivity.class);
        RecyclerView reviews = detail.findViewById(R.id.recylerView);
        // Exactly one buyer comment row is expected, so child 0 is that comment.
        assertTrue(TestServer.idleUntil(() -> reviews.getChildCount() == 1, 5000));
        reviews.getChildAt(0).findViewById(R.id.iv_huifu).performClick();
        // Tapping the row's reply icon has to open the input row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_commit_comment).getVisibility());
        detail.findViewById(R.id.tv_evalute).performClick();
        // An empty reply is expected to be refused with a toast.
        assertTrue(TestServer.idleUntil(() -> "请填写回复内容".equals(ShadowToast.getTextOfLatestToast()), 5000));

        reviews.getChildAt(0).findViewById(R.id.iv_huifu).performClick();
        ((EditText) detail.findViewById(R.id.et_msg)).setText("我也喜欢冰的");
        detail.findViewById(R.id.tv_evalute).performClick();
        // Success has to show in three places: the reply text in the list, the success toast and
        // the input row hidden again.
        assertTrue(TestServer.idleUntil(() -> withText(reviews, "我也喜欢冰的") != null, 5000));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_commit_comment).getVisibility());
    }

    private static int cartCount(String spuId) {
        int n = 0;
        for (Object c : TestServer.start().state("carts")) {
            for (Object it : ((JSONObject) c).getJSONArray("items")) {
                // Adds up the counts of matching lines across every cart in the server state: two
                // carts each holding count 1 of spuId 303 give 2.
                n += spuId.equals(((JSONObject) it).getString("spuId")) ? ((JSONObject) it).getIntValue("count") : 0;
            }
        }
        return n;
    }

    @Test
    public void detailAddsToTheCartAndTheStepperChangesTheCount() {
        TestServer.login();
        GoodsDetailActivity detail = fromHome("蜂蜜好物", "蜂蜜小样", GoodsDetailActivity.class);
        // Waits until the button offers adding to the cart, then taps it.
        assertTrue(TestServer.idleUntil(() -> text(detail, R.id.tv_select_guige).equals("添加购物车"), 5000));
        detail.findViewById(R.id.tv_select_guige).performClick();
        // The server cart and the screen must both change: the server holds one of spuId 303, and
        // the stepper has replaced the add button.
        assertTrue(TestServer.idleUntil(() -> cartCount("303") == 1
                && detail.findViewById(R.id.count_right).getVisibility() == View.VISIBLE, 5000));
        assertEquals("1", text(detail, R.id.count_num_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_select_guige).getVisibility());

        detail.findViewById(R.id.count_add_rl).performClick();
        // The plus tap has to raise both the server count and the shown number to 2.
        assertTrue(TestServer.idleUntil(() -> cartCount("303") == 2 && text(detail, R.id.count_num_tv).equals("2"), 5000));
        TestServer.idleFor(400);
        detail.findViewById(R.id.count_descrease_rl).performClick();
        // The minus tap has to bring the server count back to 1; the shown number is then checked
        // once, without waiting.
        assertTrue(TestServer.idleUntil(() -> cartCount("303") == 1, 5000));
        assertEquals("1", text(detail, R.id.count_num_tv));
    }
}
