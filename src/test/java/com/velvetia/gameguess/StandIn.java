package com.velvetia.gameguess;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Starts the stand-in server once for all tests, with the data under src/test/resources/server. */
public final class StandIn {
    private static final java.io.PrintStream OUT = System.out;
    private static boolean started;

    private StandIn() {
    }

    public static synchronized void start() {
        System.setOut(OUT);
        forgetFileProviderRoots();
        StubServer.answers = null;
        if (started) {
            return;
        }
        try {
            StubServer.start(new File("src/test/resources/server"));
        } catch (java.net.BindException e) {
            // another sandbox of this JVM already serves the same data
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** Serves body at host/path in place of the data's answer, until the next test starts. */
    public static void answer(String hostAndPath, String body) {
        try {
            File dir = StubServer.answers != null ? StubServer.answers
                    : java.nio.file.Files.createTempDirectory("answers").toFile();
            File file = new File(dir, hostAndPath);
            file.getParentFile().mkdirs();
            java.nio.file.Files.write(file.toPath(), body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StubServer.answers = dir;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps what the stand-in prints of each request it gets (method, host, path, parameters) until the next test starts. */
    public static java.io.ByteArrayOutputStream requests() {
        java.io.ByteArrayOutputStream requests = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(requests, true));
        return requests;
    }

    /** FileProvider keeps the storage folder of the first test that used it; each test has its own. */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds (the app's HTTP callbacks arrive there). It counts
     * its own waits (30 s in all), not the clock's time, so a pause of the whole machine uses none of them.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (int waits = 0; ; waits++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (waits == 1500) {
                throw new AssertionError("timed out waiting for the stand-in server's answer");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
