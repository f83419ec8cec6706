/*
 * Robolectric tests for the ad gating in AdActivity and AdConfig. Every test starts on a fresh
 * default EventBus with a Closes subscriber that counts video and dialog close events. All ad
 * statics are put back to known values before and after each test. Activities are started through
 * start(), which records their controllers so tearDown can destroy any that are left. next() reads
 * started activities from the application's shadow, so it sees starts from any screen.
 */
package noval.reader.lfive.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.activity.ArticleDetailActivity;
import noval.reader.lfive.activity.InputActivity;
import noval.reader.lfive.activity.SettingActivity;
import noval.reader.lfive.fragment.ReadFrament;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Counts each ADCloseEvent and ADDialogCloseEvent delivered on the default bus while the test
     * runs.
     */
    public static class Closes {
        int videos;
        int dialogs;

        @Subscribe
        public void onVideo(ADCloseEvent e) {
            videos++;
        }

        @Subscribe
        public void onDialog(ADDialogCloseEvent e) {
            dialogs++;
        }
    }

    private final Closes closes = new Closes();
    /**
     * Holds every controller made by start() so tearDown can destroy the activities that a test
     * left alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Screens that earlier test classes left undestroyed stay on the default bus and would
        // take the close event first: start from a fresh bus.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        // defaultInstance is a private static field, so access must be opened before it is set to
        // null. EventBus.getDefault() then builds a new bus with no subscribers.
        f.setAccessible(true);
        f.set(null, null);
        reset();
        EventBus.getDefault().register(closes);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Skips activities a test has already destroyed itself, such as the first screen in
            // the banner and notice tests.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(closes);
        reset();
    }

    /**
     * Restores the shared statics that every test starts from: ads enabled, the off-work vacation
     * mode, all four ad kinds on, a one-hour AdDelay (60 * 60 * 1000 = 3,600,000 ms), no current
     * video class, zeroed timestamps and onlyOneVideo set to true.
     */
    private static void reset() {
        AdConfig.adDisable = false;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        AdConfig.Videoshow = AdConfig.Dialogshow = AdConfig.Bannershow = AdConfig.Feedshow = true;
        AdActivity.AdDelay = 60 * 60 * 1000;
        AdActivity.curVideoClass = null;
        AdActivity.lastShowDialog = 0;
        AdActivity.lastWatchVideo = 0;
        AdActivity.onlyOneVideo = true;
    }

    private <T extends Activity> T start(Class<T> c) {
        ActivityController<T> controller = Robolectric.buildActivity(c).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the next started activity, or null when none is queued. Each call
     * uses up one intent.
     */
    private static String next() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    private static void clickCheck(MainActivity main) {
        main.findViewById(R.id.check).performClick();
    }

    @Test
    public void videoGatedActionRunsWhenTheVideoClosesOnlyOnTheAskingScreen() {
        AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
        MainActivity main = start(MainActivity.class);
        assertEquals(0, closes.videos); // MainActivity's own video closes without the event
        clickCheck(main);
        // Right after the click nothing has started yet; the gated action waits for the video to
        // close, which happens once the looper is drained.
        assertNull(next());
        idle();
        assertEquals(1, closes.videos);
        assertEquals(ArticleDetailActivity.class.getName(), next());
        // Exactly one activity starts, and curVideoClass is cleared once the close has been
        // handled.
        assertNull(next());
        assertNull(AdActivity.curVideoClass);

        // Two screens ask in turn before a video closes: the close goes to the last one only.
        AdActivity.AdDelay = 0;
        // With AdDelay at 0, this click asks for a video again. The ReadFrament add click below
        // asks a second time before the looper runs.
        clickCheck(main);
        for (Object fr : main.getSupportFragmentManager().getFragments()) {
            if (fr instanceof ReadFrament) ((ReadFrament) fr).getView().findViewById(R.id.add).performClick();
        }
        idle();
        // Only the second asker's action runs: InputActivity starts and ArticleDetailActivity does
        // not.
        assertEquals(InputActivity.class.getName(), next());
        assertNull(next());
    }

    @Test
    public void videoIsSkippedWithinAdDelayAndForHuaweiOutsideHoliday() {
        AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
        MainActivity main = start(MainActivity.class);
        clickCheck(main);
        idle();
        assertEquals(ArticleDetailActivity.class.getName(), next());
        assertEquals(1, closes.videos);
        // This click is within the one-hour AdDelay, so no new video closes, yet the action still
        // runs.
        clickCheck(main);
        idle();
        assertEquals(ArticleDetailActivity.class.getName(), next());
        assertEquals(1, closes.videos);

        AdActivity.AdDelay = 0;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        // With the delay removed but the vacation mode set to off-work, the action still runs
        // without a video, so the count stays at 1.
        clickCheck(main);
        idle();
        assertEquals(ArticleDetailActivity.class.getName(), next());
        assertEquals(1, closes.videos);
    }

    @Test
    public void bannersFillBothBannerViews_switchesOffStopTheirAds() {
        MainActivity on = start(MainActivity.class);
        assertEquals(1, ((ViewGroup) on.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(1, ((ViewGroup) on.findViewById(R.id.bannerView2)).getChildCount());
        // With every switch on, starting MainActivity leads to one dialog close event.
        assertEquals(1, closes.dialogs);
        controllers.get(0).pause().stop().destroy();

        AdActivity.AdDelay = 0;
        AdConfig.vacation = AdConfig.VACATION_HOLIDAY;
        // Turns off all four ad kinds before a second MainActivity starts, so neither banner view
        // gets a child and no more dialog closes arrive.
        AdConfig.Videoshow = AdConfig.Dialogshow = AdConfig.Bannershow = AdConfig.Feedshow = false;
        MainActivity off = start(MainActivity.class);
        assertEquals(0, ((ViewGroup) off.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(0, ((ViewGroup) off.findViewById(R.id.bannerView2)).getChildCount());
        assertEquals(1, closes.dialogs);
        // No video loads, yet the screen goes on at once.
        clickCheck(off);
        // The video close event is counted at the click itself, before the looper is drained.
        assertEquals(1, closes.videos);
        idle();
        assertEquals(ArticleDetailActivity.class.getName(), next());
    }

    @Test
    public void personalisedAdsStateSurvivesRestart() {
        // The personalised-ads notice starts out on by default.
        assertTrue(TTAdManagerHolder.getNoticeState());
        SettingActivity first = start(SettingActivity.class);
        first.findViewById(R.id.qib_user_notice).performClick();
        controllers.get(0).pause().stop().destroy();
        SettingActivity again = start(SettingActivity.class);
        // After a click on the first SettingActivity and a fresh instance, the state reads false
        // and the icon is built from icon_set_notice_close.
        assertFalse(TTAdManagerHolder.getNoticeState());
        ImageView notice = again.findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(notice.getDrawable()).getCreatedFromResId());
    }
}
