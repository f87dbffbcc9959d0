/*
 * Covers the machine application flow. The address can be picked only after a background service
 * has loaded the region list. A photo is added through the picker, the form is submitted, and the
 * server's stored application is checked. The second test covers the list of past applications and
 * one detail. setUp resets and logs in to the test server and grants storage permissions for the
 * image path. Each screen is built from the intent that the previous screen started.
 */
package com.dorritia.honeyVem.member.mine.ui.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.inter.StartService;
import com.dorritia.honeyVem.member.widget.pickimage.PhotoPickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import honeyserver.HoneyServer;

/** Apply for a machine at an address with a photo; my applications and a detail. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationEquipmentActivityTest {
    /**
     * Robolectric's application, used to read started services and to find the cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HoneyServer server;

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
        // Read and write storage are both granted before any screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void applyAtAnAddressWithAPhoto() throws Exception {
        ApplicationEquipmentActivity apply = Robolectric.buildActivity(ApplicationEquipmentActivity.class).setup().get();
        apply.findViewById(R.id.ll_pick_address).performClick();
        // Before the region list exists, the click only shows this toast.
        assertEquals("地址列表初始化中。。。", ShadowToast.getTextOfLatestToast());
        // A StartService intent is queued. Robolectric does not run started services by itself, so
        // the test runs it below.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(StartService.class.getName(), service.getComponent().getClassName());
        // handleIntent runs the intent service's work directly on the test thread.
        Robolectric.buildIntentService(StartService.class, service).create().handleIntent();
        // The third-level options hold three entries once the server's region data has loaded.
        assertTrue(TestServer.idleUntil(() -> ApplicationEquipmentActivity.Companion.getOptions3Items().size() == 3, 10000));

        apply.findViewById(R.id.ll_pick_address).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The options picker's third child list holds the districts. Clicking position 2 gives
        // 浦东新区 in the text asserted below.
        ListView districts = (ListView) ((ViewGroup) picker.findViewById(R.id.optionspicker)).getChildAt(2);
        districts.performItemClick(null, 2, 2);
        picker.findViewById(R.id.tv_select_time_sure).performClick();
        assertEquals("上海市 上海市 浦东新区", text(apply, R.id.tv_pick_address));
        ((EditText) apply.findViewById(R.id.et_address_detail)).setText("世纪大道100号");
        ((EditText) apply.findViewById(R.id.et_remark)).setText("商场一楼");
        // Address and remark alone are not enough: submit stays disabled without a photo.
        assertFalse(apply.findViewById(R.id.submit).isEnabled());

        GridView photos = apply.findViewById(R.id.publish_gridView);
        // The first cell's view is taken straight from the adapter, and its image is clicked to
        // open the picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_publish_img).performClick();
        PhotoPickerActivity photo = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        photo.findViewById(R.id.tv_select).performClick();
        File picture = new File(app.getCacheDir(), "site.png");
        // A real 64×48 PNG serves as the picked picture.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // Submit becomes enabled only after the photo has been handled, which happens later, so it
        // is awaited.
        assertTrue(TestServer.idleUntil(() -> apply.findViewById(R.id.submit).isEnabled(), 10000));

        apply.findViewById(R.id.submit).performClick();
        assertTrue(TestServer.idleUntil(apply::isFinishing, 10000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // On success the form finishes and opens the records list.
        assertEquals(ApplicationRecordActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
        // Index 1 holds the new application, after the entry the server already had.
        JSONObject saved = server.state("applies").getJSONObject(1);
        assertEquals("浦东新区", saved.getString("districtName"));
        assertEquals("世纪大道100号", saved.getString("address"));
        assertEquals("商场一楼", saved.getString("remark"));
        // The stored image is a server upload URL, not the local file path.
        assertTrue(saved.getString("images").contains("/upload/"));
    }

    @Test
    public void myApplicationsAndADetail() {
        ApplicationEquipmentActivity apply = Robolectric.buildActivity(ApplicationEquipmentActivity.class).setup().get();
        // The title bar's right action opens the records list.
        apply.findViewById(R.id.tv_right).performClick();
        ApplicationRecordActivity records = Robolectric.buildActivity(ApplicationRecordActivity.class,
                shadowOf(apply).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_application_record);
        // One application row is expected from the server's starting data.
        assertTrue(TestServer.idleUntil(() -> list.getChildCount() == 1, 10000));
        assertEquals("申请地址：上海市上海市静安区南京西路1000号",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_address)).getText().toString());

        // Clicking a row's content opens the detail for that application.
        list.getChildAt(0).findViewById(R.id.item_application_content).performClick();
        ApplicationRecordDetailActivity detail = Robolectric.buildActivity(ApplicationRecordDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertEquals("系统赠送您2张满减券，请到“我的-优惠券”前往查看！", text(detail, R.id.tv_app_coupon));
        assertEquals("写字楼大堂，白天人多", text(detail, R.id.tv_app_remark));
        // The detail's image list holds one item for this record.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_application_detail)).getAdapter().getItemCount());
    }
}
