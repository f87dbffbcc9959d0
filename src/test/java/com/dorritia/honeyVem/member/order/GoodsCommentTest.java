/*
 * Rates both goods of a finished order from the order list: first a bad rating with a photo, then
 * a good one. After that, the goods detail is checked to show the photo review first. OrderScreens
 * provides the static helpers and main, and its setUp and tearDown wrap each test. Storage read
 * and write permissions are granted to the app before each test. The picker's content request is
 * answered with a PNG written to the cache directory. The server's goodsComments list is then
 * checked for the rating, the order item and an upload path.
 */
package com.dorritia.honeyVem.member.order;

import static com.dorritia.honeyVem.member.order.OrderScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.goods.GoodsDetailActivity;
import com.dorritia.honeyVem.member.order.comment.GoodsCommentActivity;
import com.dorritia.honeyVem.member.order.ui.PayResultActivity;
import com.dorritia.honeyVem.member.widget.pickimage.PhotoPickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import honeyserver.HoneyServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rate the goods of a finished order, one with a photo, then the goods' reviews show it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCommentTest {
    private final HoneyServer server = TestServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        OrderScreens.setUp();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        OrderScreens.tearDown();
    }

    @Test
    public void rateTheGoodsOfAFinishedOrderABadRatingWithAPhoto() throws Exception {
        RecyclerView done = tab(3);
        // The rate button sits in the row at the position footer returns for the first finished
        // order.
        View rate = row(done, footer(done, 0)).findViewById(R.id.tv_btn);
        assertEquals("去评价", String.valueOf(((TextView) rate).getText()));
        rate.performClick();
        GoodsCommentActivity comment = next(main.get(), GoodsCommentActivity.class);
        RecyclerView goods = comment.findViewById(R.id.rv_goods_comment);
        assertTrue(TestServer.idleUntil(() -> goods.getAdapter().getItemCount() == 2, 10000));

        View first = row(goods, 0);
        first.findViewById(R.id.radio_chaping).performClick();
        ((EditText) first.findViewById(R.id.et_remark)).setText("杯盖有点漏");
        // With a bad rating and a remark, submit is still disabled. It only becomes enabled after
        // the photo arrives, as the wait below shows.
        assertFalse(first.findViewById(R.id.submit).isEnabled());
        GridView photos = first.findViewById(R.id.publish_gridView);
        // getView with a null convert view builds a fresh cell for position 0. Tapping its image
        // opens the photo picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_publish_img).performClick();
        PhotoPickerActivity picker = next(comment, PhotoPickerActivity.class);
        picker.findViewById(R.id.tv_select).performClick();
        File picture = new File(app.getCacheDir(), "host-photo.png");
        // A real 64×48 RGB PNG is written so the app has a decodable file behind the returned Uri.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers the picker's GET_CONTENT request with the file's Uri, as a gallery app would
        // return it.
        shadowOf(picker).receiveResult(started(picker, i -> Intent.ACTION_GET_CONTENT.equals(i.getAction())), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The row is looked up again, not taken from first, and both the closed picker and the
        // enabled submit must hold.
        assertTrue(TestServer.idleUntil(() -> picker.isFinishing() && row(goods, 0).findViewById(R.id.submit).isEnabled(), 10000));
        row(goods, 0).findViewById(R.id.submit).performClick();
        assertTrue(TestServer.idleUntil(() -> comments().size() == 2, 10000));
        // Index 1 is taken because the list reaches two entries after this single submit.
        JSONObject bad = comments().getJSONObject(1);
        assertEquals("3", bad.getString("evaluate"));
        assertEquals("70011", bad.getString("orderItemId"));
        // The stored images field holds an upload path, so the photo was sent along with the
        // comment.
        assertTrue(bad.getString("images").contains("/upload/"));

        View second = row(goods, 1);
        second.findViewById(R.id.radio_haoping).performClick();
        ((EditText) second.findViewById(R.id.et_remark)).setText("酸甜刚好");
        second.findViewById(R.id.submit).performClick();
        // Once the second item is rated, the comment screen starts PayResultActivity with type 1
        // as its success screen.
        PayResultActivity result = open(PayResultActivity.class,
                started(comment, i -> is(i, PayResultActivity.class) && i.getIntExtra("type", 0) == 1));
        assertEquals("评价成功", text(result, R.id.tv_chenggong));

        GoodsDetailActivity goodsDetail = open(GoodsDetailActivity.class, new Intent(app, GoodsDetailActivity.class).putExtra("id", "101"));
        RecyclerView reviews = goodsDetail.findViewById(R.id.recylerView);
        // Two reviews are expected for goods 101, and the one at position 0 must carry the bad
        // rating's remark.
        assertTrue(TestServer.idleUntil(() -> reviews.getAdapter().getItemCount() == 2, 10000));
        assertEquals("杯盖有点漏", text(row(reviews, 0), R.id.tv_commont_content));
    }

    private JSONArray comments() {
        return server.state("goodsComments");
    }
}
