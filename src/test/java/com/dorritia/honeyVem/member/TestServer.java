package com.dorritia.honeyVem.member;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import honeyserver.HoneyServer;
import okhttp3.Dispatcher;

/**
 * Test helper: starts the server stand-in (stubs/server) on a free port, once per test class loader
 * (one per Robolectric sandbox, so normally once per JVM), and points the JVM's http proxy at it, so
 * the app's requests to HoneyUrl.BASE_URL reach it. Each test begins with reset().
 */
public final class TestServer {
    private static HoneyServer server;

    private TestServer() {
    }

    /** The running stand-in; also (re)sets http.proxyHost / http.proxyPort to it. */
    public static synchronized HoneyServer start() {
        if (server == null) {
            try {
                server = HoneyServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("server stand-in did not start", e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /**
     * Begins a test as a new process would: the server stand-in back at its seed, and nothing left
     * of earlier tests that Robolectric keeps in the JVM: the app's singletons (the order tab's
     * OrderFragment.getInstance(), which may hold the views of a home screen an earlier test left,
     * and the cart cache), the screens still subscribed to EventBus, and the answers to their
     * requests, which would otherwise reach this test's main looper.
     */
    public static void reset() {
        try {
            for (String single : new String[]{"com.dorritia.honeyVem.member.order.ui.OrderFragment",
                    "com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils"}) {
                field(Class.forName(single), "instance").set(null, null);
            }
            EventBus bus = EventBus.getDefault();
            for (Object subscriber : new ArrayList<>(((Map<?, ?>) field(EventBus.class, "typesBySubscriber").get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
            Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
            Instant end = Instant.now().plusSeconds(10);
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && Instant.now().isBefore(end)) {
                Thread.sleep(10);
            }
            Handler answers = (Handler) field(Class.forName("com.lzy.okgo.request.RequestSender"), "mainHandler").get(null);
            if (answers != null) {
                answers.removeCallbacksAndMessages(null);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        start().reset();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Idles the main looper in small steps, with real sleeps between them so OkHttp's threads can
     * answer, until done holds or timeoutMillis of real time have passed. Returns whether done held.
     */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMillis) {
        // Real time: Robolectric replaces System.nanoTime/currentTimeMillis with its simulated clock.
        Instant end = Instant.now().plusMillis(timeoutMillis);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            if (Instant.now().isAfter(end)) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Signs the seeded member in as the login screen does: stores the login result and the phone. */
    public static void login() {
        com.dorritia.honeyVem.member.base.HoneyContext.getInstance().setLoginResultInfo(start().loginResult(PHONE));
        com.dorritia.honeyVem.member.base.HoneyContext.getInstance().savePhone(PHONE);
    }

    public static final String PHONE = "13800138000";

    /** Idles the main looper for about that much real time. */
    public static void idleFor(long millis) {
        idleUntil(() -> false, millis);
    }
}
