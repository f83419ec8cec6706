package noval.reader.lfive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.util.RxHttpManager;

/**
 * Shared by the tests: ads off, waiting for async work, finding a view by its text, and the config
 * server replacement.
 */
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

    /** The view under root that shows this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Starts the server on a free local port and points the app at it. */
    public static ConfigServer startServer() {
        ConfigServer server = ConfigServer.start(0);
        System.setProperty("api.baseUrl", server.baseUrl());
        RxHttpManager.init(App.getContext());
        return server;
    }
}
