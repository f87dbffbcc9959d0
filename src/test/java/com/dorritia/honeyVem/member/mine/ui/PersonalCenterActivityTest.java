/*
 * Edits every personal field through its editor screen, wheel popup or address screen, and checks
 * that the server stored the values. It then clears the cache and reopens the centre to see them
 * read back. A second test picks a generated PNG through the photo picker and checks that it is
 * uploaded and saved as the avatar. open builds a centre, records its controller for tearDown and
 * waits until both the member info and the dictionaries have filled the screen. MineUi does the
 * clicking, typing and wheel turning.
 */
package com.dorritia.honeyVem.member.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.edit;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.popup;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.spin;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.text;
import static com.dorritia.honeyVem.member.mine.ui.MineUi.type;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.widget.pickimage.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import honeyserver.HoneyServer;

/** Edit the personal info and the avatar; the server keeps them for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {
    private HoneyServer server;
    /**
     * Every centre built by open. One test opens two, and tearDown destroys each of them.
     */
    private final List<ActivityController<PersonalCenterActivity>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestServer.reset();
        server = TestServer.start();
        TestServer.login();
        // The cache is cleared so open has to fetch the member from the server.
        PersonInfoHolder.Companion.resetPersonInfo();
    }

    /** Closes the screens the test opened, so they leave the event bus before the next test. */
    @After
    public void tearDown() {
        opened.forEach(c -> c.pause().stop().destroy());
    }

    private PersonalCenterActivity open() {
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        opened.add(controller);
        PersonalCenterActivity center = controller.get();
        // filled once both the member info and the dictionaries have come
        assertTrue(TestServer.idleUntil(() -> !text(center, R.id.tv_name).isEmpty()
                && text(center, R.id.tv_sale).matches("[男女]") && !text(center, R.id.tv_constellation).matches("|完善.*"), 10000));
        return center;
    }

    @Test
    public void editedInfoIsShownAgainAfterReopening() throws Exception {
        PersonalCenterActivity center = open();
        assertEquals("蜂蜜用户", text(center, R.id.tv_name));
        // Before any edit, the income row shows the points prompt rather than a value.
        assertEquals("完善+20积分", text(center, R.id.tv_income));

        // An empty nickname keeps the editor open with a toast. So edit returns an editor that is
        // not finishing, and it passes no result back.
        assertFalse(edit(center, R.id.rl_name, R.id.et_name, "").isFinishing());
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Each edit clicks a row, types in the editor, saves, and hands the editor's result back
        // to the centre.
        edit(center, R.id.rl_name, R.id.et_name, "小蜜蜂");
        edit(center, R.id.rl_height, R.id.et_height, "180");
        edit(center, R.id.rl_weight, R.id.et_weight, "70");
        edit(center, R.id.rl_income, R.id.et_income, "8000");
        edit(center, R.id.rl_interests, R.id.et_interests, "爬山");
        center.findViewById(R.id.rl_sale).performClick();
        // One row up on the sex wheel, which yields the 女 asserted below.
        spin(popup().findViewById(R.id.wheel_view1), 1);
        popup().findViewById(R.id.tv_confirm).performClick();
        center.findViewById(R.id.rl_birthday).performClick();
        // One row on the third birthday wheel. The server then holds 1990-1-2, checked further
        // down.
        spin(popup().findViewById(R.id.wheel_view3), 1);
        popup().findViewById(R.id.tv_confirm).performClick();

        center.findViewById(R.id.rl_address).performClick();
        // The address screen is started for a result, so the test builds it and returns its result
        // by hand, as edit does.
        ShadowActivity.IntentForResult started = shadowOf(center).getNextStartedActivityForResult();
        PersonalAddressActivity address = Robolectric.buildActivity(PersonalAddressActivity.class, started.intent).setup().get();
        // The province list is companion state loaded from the server. The popup is opened only
        // after it has entries.
        assertTrue(TestServer.idleUntil(() -> !PersonalAddressActivity.Companion.getProvinceList$member().isEmpty(), 10000));
        address.findViewById(R.id.rl_address).performClick();
        spin(popup().findViewById(R.id.wheel_view3), 1);
        popup().findViewById(R.id.tv_confirm).performClick();
        type(address, R.id.tv_address_details, "南京西路1号");
        address.findViewById(R.id.bt_save).performClick();
        // Handing the result back is what lets the centre show and save the address.
        shadowOf(center).receiveResult(started.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        assertEquals("180cm", text(center, R.id.tv_height));
        assertEquals("女", text(center, R.id.tv_sale));

        // The server's four address parts, joined, must form the full address, and the birthday
        // must also be stored before reopening. This shows the data reached the server, not only
        // the screen.
        assertTrue(TestServer.idleUntil(() -> "上海市上海市静安区南京西路1号".equals(server.memberField(TestServer.PHONE, "addressProvince")
                + server.memberField(TestServer.PHONE, "addressCity") + server.memberField(TestServer.PHONE, "addressArea")
                + server.memberField(TestServer.PHONE, "addressDetail")) && "1990-1-2".equals(server.memberField(TestServer.PHONE, "birthday")), 10000));
        // Without this reset, the reopened centre could show cached values and would not prove
        // that the server kept them.
        PersonInfoHolder.Companion.resetPersonInfo(); // as after a new start of the app
        PersonalCenterActivity again = open();
        assertEquals("小蜜蜂", text(again, R.id.tv_name));
        assertEquals("女", text(again, R.id.tv_sale));
        assertEquals("180cm", text(again, R.id.tv_height));
        assertEquals("70kg", text(again, R.id.tv_weight));
        assertEquals("1990-1-2", text(again, R.id.tv_birthday));
        // Income now shows with its unit in place of the points prompt.
        assertEquals("8000元/月", text(again, R.id.tv_income));
        assertEquals("爬山", text(again, R.id.tv_interests));
        assertEquals("上海市上海市静安区南京西路1号", text(again, R.id.tv_address));
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndSaved() throws Exception {
        // Storage permission is granted before the centre opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalCenterActivity center = open();
        center.findViewById(R.id.rl_head).performClick();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        picker.findViewById(R.id.tv_select).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // The picker's select button asks the system for content. The test answers that request
        // itself.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real 16×16 PNG in the cache directory gives the picker a readable file to load and
        // upload.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The picker finishes once it has the image. The upload is then awaited on the server
        // side.
        assertTrue(picker.isFinishing());
        // String.valueOf turns a missing field into "null", so the check keeps failing, without
        // throwing, until the URL points to an uploaded file.
        assertTrue(TestServer.idleUntil(() -> String.valueOf(server.memberField(TestServer.PHONE, "avatarUrl")).contains("/upload/"), 10000));
        // The cached person info must hold the same URL that the server saved.
        assertEquals(server.memberField(TestServer.PHONE, "avatarUrl"), PersonInfoHolder.Companion.getPersonInfo().avatarUrl);
    }
}
