package com.dorritia.honeyVem.member;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import honeyserver.HoneyServer;

/**
 * Test helper: starts the server stand-in (stubs/server) on a free port, once per test class loader
 * (one per Robolectric sandbox, so normally once per JVM), and points the JVM's http proxy at it, so
 * the app's requests to HoneyUrl.BASE_URL reach it. Call start() at the beginning of each test.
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
