/*
 * Starts the app as the README's start command does: the config server replacement on 127.0.0.1,
 * LauncherActivity launched under Robolectric, the launch followed to the screen it reaches, whose
 * activity and visible texts are printed and whose picture is written to target/start-screen.png.
 * Not named *Test, so the normal test run skips it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import configserver.ConfigServer;
import noval.reader.lfive.R;
import noval.reader.lfive.activity.LauncherActivity;
import noval.reader.lfive.util.RxHttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Tries port 8089 first and falls back to a free port if that start fails. The server's address is
 * passed through the api.baseUrl system property before RxHttpManager.init runs, and the server is
 * stopped in a finally block. The launch is followed by polling up to 600 times. Each poll
 * advances the main looper by 50 ms, checks for a started activity, taps the first child of a
 * visible splash container, and then sleeps 50 ms of real time so that replies from the server's
 * threads can arrive.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server;
        try {
            server = ConfigServer.start(8089);
        } catch (UncheckedIOException busy) {
            server = ConfigServer.start(0);
        }
        try {
            System.out.println("Config server replacement at " + server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            System.setProperty("api.baseUrl", server.baseUrl());
            RxHttpManager.init(app);

            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            Intent next = follow(app, launcher);
            if (next == null) {
                System.out.println("The launch did not leave LauncherActivity within 30 s");
                show(launcher);
                return;
            }
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(screen, next).setup().get());
        } finally {
            server.stop();
        }
    }

    /** Idles the main looper (network replies, the 500 ms wait), taps a splash shown, until a screen is started. */
    private static Intent follow(Application app, Activity launcher) throws InterruptedException {
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            if (splash.getVisibility() == View.VISIBLE && splash.getChildCount() > 0) {
                System.out.println("Splash shown; tapping it");
                splash.getChildAt(0).performClick();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen reached: " + activity.getClass().getName());
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Visible texts: " + (texts.isEmpty() ? "(none)" : ""));
        for (String text : texts) System.out.println("  " + text);
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("Picture written to " + png.getAbsolutePath());
        } catch (Exception | LinkageError e) {
            System.out.println("Could not draw the screen here: " + e);
        }
    }

    private static void visibleTexts(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) into.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) visibleTexts(group.getChildAt(i), into);
        }
    }
}
