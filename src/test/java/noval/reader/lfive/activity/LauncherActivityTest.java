/*
 * Robolectric tests of the launch flow against the local config server. Each test edits the
 * server's stored JSON, calls launch, and checks which screen opens and which ad settings end up
 * in AdConfig and AdActivity. setUp resets those static fields before every test, because statics
 * persist between tests in one process, and then starts the server; tearDown stops it.
 */
package noval.reader.lfive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;

import configserver.ConfigServer;
import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;
import noval.reader.lfive.ad.AdActivity;
import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * Key of this app's entry in the server's config data; config() returns that entry so tests
     * can change it in place.
     */
    private static final String KEY = "com.htoxagic.ymodnggsknv.xremyczbpc";
    private ConfigServer server;
    private LauncherActivity activity;
    private boolean splashShown;

    @Before
    public void setUp() {
        AdConfig.adDisable = false;
        AdConfig.isShowSplashAd = true;
        AdConfig.vacation = AdConfig.VACATION_OFF_WORK;
        AdConfig.Videoshow = AdConfig.Dialogshow = AdConfig.Bannershow = AdConfig.Feedshow = true;
        AdConfig.setAdAppId("1");
        // Empty splash code id, so a filled id after launch shows that the config reply was
        // applied.
        AdConfig.setSplashCodeId("");
        // One hour, so a second launch in the same test falls inside the delay window.
        AdActivity.AdDelay = 60 * 60 * 1000;
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject config() {
        return server.data().getAsJsonObject("config").getAsJsonObject(KEY);
    }

    /** Starts the launcher as the system does, taps a splash if one shows; returns the screen it opens. */
    private String launch() {
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = activity.findViewById(R.id.splash_container);
        // Each round advances the clock by 100 ms and taps any splash view, until the launcher has
        // started another activity.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (splash.getChildCount() > 0) {
                splashShown = true;
                splash.getChildAt(0).performClick();
            }
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void adsOffByServerOpensMain() {
        // closeAd = 1 must turn ads off: no splash, MainActivity opens and the launcher finishes.
        config().addProperty("closeAd", 1);
        assertEquals(MainActivity.class.getName(), launch());
        assertFalse(splashShown);
        assertTrue(activity.isFinishing());
        assertEquals(Util.getbeianhao(), ((TextView) activity.findViewById(R.id.beian_numb)).getText().toString());
    }

    @Test
    public void adsOnShowSplashThenVerifyAndRateLimitIt() {
        // Default server data must show the splash, open VerifyActivity, and replace the app id
        // "1" and the empty splash id with the served values.
        assertEquals(VerifyActivity.class.getName(), launch());
        assertTrue(splashShown);
        assertEquals("888000001", AdConfig.getSplashCodeId());
        assertEquals("5388001", AdConfig.getAdAppId());

        // Started again within AdDelay: config by the stored app id, no splash.
        splashShown = false;
        assertEquals(VerifyActivity.class.getName(), launch());
        assertFalse(splashShown);
    }

    @Test
    public void emulatorSkipsSplashAndOpensMain() {
        // A fingerprint starting with "generic" counts as an emulator, and the launch must then
        // skip the splash.
        ShadowBuild.setFingerprint("generic/sdk/generic:15/emulator");
        assertEquals(MainActivity.class.getName(), launch());
        assertFalse(splashShown);
    }

    @Test
    public void serverDownRetriesThenOpensMain() {
        // With the server stopped, the config request cannot succeed; the launcher must then set
        // adDisable and open MainActivity.
        server.stop();
        assertEquals(MainActivity.class.getName(), launch());
        assertTrue(AdConfig.adDisable);
    }

    @Test
    public void configRules() {
        // Expected results: adMode "4" gives VACATION_OFF_WORK_NOPOPAD, adDelay "40000" is taken
        // as minutes (40000 × 60 × 1000 ms), and with zol "1" the splash is off.
        JsonObject obj = config().getAsJsonObject("obj");
        obj.addProperty("adMode", "4");
        obj.addProperty("adDelay", "40000");
        obj.addProperty("zol", "1");
        // The switch list is applied over the local flags. Bannershow is set false first, so its
        // expected true shows that a switch turned it on. Videoshow and Feedshow must end false
        // and Dialogshow true.
        server.data().getAsJsonObject("switch").add("huawei", JsonParser.parseString(
                "[{sName:'2',isOpen:'0'},{sName:'4',isOpen:'1'},{sName:'5',isOpen:'0'},{sName:'9',isOpen:'0'}]"));
        AdConfig.Bannershow = false;

        assertEquals(VerifyActivity.class.getName(), launch());
        assertEquals(AdConfig.VACATION_OFF_WORK_NOPOPAD, AdConfig.vacation);
        assertEquals(40000L * 60 * 1000, AdActivity.AdDelay);
        assertFalse(AdConfig.isShowSplashAd);
        assertFalse(splashShown);
        assertFalse(AdConfig.Videoshow);
        assertTrue(AdConfig.Bannershow);
        assertFalse(AdConfig.Feedshow);
        assertTrue(AdConfig.Dialogshow);
    }

    @Test
    public void non200ReplyTakesOnlyCloseAd() {
        // With a non-200 code only closeAd must take effect: the splash id "777" and app id "1"
        // set before launch must remain.
        config().addProperty("code", 500);
        config().addProperty("closeAd", 1);
        AdConfig.setSplashCodeId("777");
        assertEquals(MainActivity.class.getName(), launch());
        assertEquals("777", AdConfig.getSplashCodeId());
        assertEquals("1", AdConfig.getAdAppId());
    }
}
