package noval.reader.lfive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.util.RxHttpManager;

/** Shared by the tests: ads off, waiting for async work, and the config server replacement. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Every video-gated action then runs at once. */
    public static void adsOff() {
        AdConfig.adDisable = true;
    }

    /** Runs the main looper until cond holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the server on a free local port and points the app at it. */
    public static ConfigServer startServer() {
        ConfigServer server = ConfigServer.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        RxHttpManager.init(App.getContext());
        return server;
    }
}
