/*
 * Drives QrCodeActivity under Robolectric with native graphics, feeding it a generated QR image in
 * place of a camera frame. It then follows where each scanned code leads: pickup at a machine,
 * unknown or unsupported codes, a coupon web page, and a payment code paid from the wallet after a
 * wrong password. setUp resets the server, signs in, grants the camera and taps the home scan icon
 * to capture the scanner's intent without starting it. scanning reuses that intent with a frame
 * file. Every screen built through open is recorded so tearDown can finish and destroy it.
 */
package com.dorritia.honeyVem.member.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.TestServer;
import com.dorritia.honeyVem.member.base.HoneyWebActivity;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.order.ui.PayResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennodex.barcodesdk.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Scanning a code (machine, pickup, coupon page) and paying a scanned payment code from the wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {
    /**
     * Controllers of the screens this test built, taken down in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;
    /**
     * The scanner intent captured from home; each scan starts a copy of it.
     */
    private Intent scan;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        TestServer.login();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the scan icon's camera request is already satisfied.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the scan icon on home asks for the camera and opens the scanner
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.img_scan).performClick();
        // Takes the intent without running it, so each test can start the scanner with its own
        // frame.
        scan = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeActivity.class.getName(), scan.getComponent().getClassName());
    }

    @After
    public void tearDown() {
        // Finishing and then pausing, stopping and destroying takes each screen through the rest
        // of its lifecycle.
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

    /** The scanner with the camera pointed at a QR code of {type, content}. */
    private QrCodeActivity scanning(String type, String content) throws Exception {
        // The code's text is a JSON object with type and content, encoded as a 240 by 240 matrix.
        BitMatrix m = new QRCodeWriter().encode(new JSONObject().fluentPut("type", type).fluentPut("content", content).toJSONString(),
                BarcodeFormat.QR_CODE, 240, 240);
        Bitmap image = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Each set module becomes a black pixel and the rest white.
                image.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The image is written to a temp PNG, whose path goes in the CaptureActivity.FRAME extra
        // for the scanner to read.
        File frame = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // new Intent(scan) copies the captured intent, so each scan carries only its own frame
        // extra.
        return open(QrCodeActivity.class, new Intent(scan).putExtra(CaptureActivity.FRAME, frame.getPath()));
    }

    /**
     * Matches by id only, returning null when no order has it.
     */
    private static JSONObject order(String id) {
        for (Object o : TestServer.start().state("orders")) {
            if (id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    @Test
    public void scannedCodesPickUpAtTheMachineOrOpenTheCouponPage() throws Exception {
        // A paid order at SN0001, waiting to be picked up there.
        String paid = TestServer.start().placeOrder(TestServer.PHONE, "SN0001", "30301", 1, true);
        // A pickup code carrying the machine serial must close the scanner and complete the paid
        // order.
        QrCodeActivity pickup = scanning("myself_qr_extract", "SN0001");
        assertTrue(TestServer.idleUntil(pickup::isFinishing, 20000));
        assertEquals("FINISHED", order(paid).getString("status"));

        // An open code for the unknown serial SN9999 gives a toast and leaves the scanner open.
        QrCodeActivity unknown = scanning("myself_qr_open", "SN9999");
        assertTrue(TestServer.idleUntil(() -> "无法识别的二维码".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!unknown.isFinishing());

        scanning("myself_qr_share", "x");   // one of our codes, of a kind with no step here
        assertTrue(TestServer.idleUntil(() -> "暂无支持此码".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // A coupon code carries a URL, which is passed on to HoneyWebActivity in its url extra.
        QrCodeActivity coupon = scanning("myself_qr_coupon", "http://member.honey-shop.example/honey-vem-member/page/about");
        // peek waits without consuming the intent, so the next line still receives it.
        assertTrue(TestServer.idleUntil(() -> shadowOf(coupon).peekNextStartedActivity() != null, 5000));
        Intent web = shadowOf(coupon).getNextStartedActivity();
        assertEquals(HoneyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://member.honey-shop.example/honey-vem-member/page/about", web.getStringExtra("url"));
    }

    @Test
    public void scannedPaymentCodeIsPaidFromTheWalletAfterAWrongPassword() throws Exception {
        // An unpaid order, paid by scanning its order number.
        String id = TestServer.start().placeOrder(TestServer.PHONE, "SN0001", "30301", 1, false);
        String orderNo = order(id).getString("orderNo");
        String due = order(id).getString("pay");
        QrCodeActivity scanner = scanning("myself_qr_payment", orderNo);
        // The scanner starts the confirm screen for a result, so the intent is taken from that
        // request.
        assertTrue(TestServer.idleUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null, 20000));
        PaymentConfirmActivity confirm = open(PaymentConfirmActivity.class, shadowOf(scanner).getNextStartedActivityForResult().intent);
        TextView price = confirm.findViewById(R.id.tv_order_price);
        // The price arrives after a load and must equal the server's amount due.
        assertTrue(TestServer.idleUntil(() -> due.equals(price.getText().toString()), 5000));
        assertEquals("余额：￥110.00", ((TextView) confirm.findViewById(R.id.tv_balance)).getText().toString());

        confirm.findViewById(R.id.btn_payment_confirm).performClick();
        // Confirming starts PayActivity, which asks for the pay password.
        PayActivity pay = open(PayActivity.class, shadowOf(confirm).getNextStartedActivity());
        assertTrue(TestServer.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckPayPasswordDialogManager, 5000));
        CheckPayPasswordDialogManager password = (CheckPayPasswordDialogManager) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.etInputPwd)).setText("111111");
        TextView message = password.findViewById(R.id.tvMessage);
        // isShown is true only when the message and all its parents are visible.
        assertTrue(TestServer.idleUntil(() -> message.isShown(), 5000));
        assertEquals("支付密码输入不正确，请点击重试，或点击忘记密码进行找回", message.getText().toString());

        // negativeButton lets the password be entered again.
        password.findViewById(R.id.negativeButton).performClick();
        ((EditText) password.findViewById(R.id.etInputPwd)).setText("123456");
        // The accepted password finishes PayActivity with a 支付成功 toast, and PayResultActivity is
        // started.
        assertTrue(TestServer.idleUntil(pay::isFinishing, 5000));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // memberField returns the balance as text. It is expected to fall from 100 by the due
        // amount.
        assertEquals(100 - Double.parseDouble(due), Double.parseDouble(TestServer.start().memberField(TestServer.PHONE, "actual")), 0.001);
        assertEquals("WAIT_DELIVERY", order(id).getString("status"));
    }
}
