/*
 * Robolectric tests for the settings area and the screens it opens. Most steps go through click(),
 * which clicks a view, drains the main looper and returns the intent that was started. The test
 * then rebuilds the target activity from that intent to inspect it. The privacy page tests start a
 * local ConfigServer and wait for the WebView to load. The feedback tests cover picking an image
 * with and without storage permission, and submitting.
 */
package noval.reader.lfive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import configserver.ConfigServer;
import noval.reader.lfive.MainActivity;
import noval.reader.lfive.R;
import noval.reader.lfive.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.adsOff();
    }

    /**
     * Returns null when the click starts no activity, because getNextStartedActivity has nothing
     * queued in that case.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void notesTopBarButtonOpensSettingsWhoseRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening tab5 first makes topbar_right_btn the one that tab shows, and that button must
        // lead to SettingActivity.
        click(main, R.id.tab5);
        Intent settings = click(main, R.id.topbar_right_btn);
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();

        assertEquals(FeedbackActivity.class.getName(), click(activity, R.id.feedback).getComponent().getClassName());
        Intent policy = click(activity, R.id.policy);
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        // The "policy" row opens the user agreement, while layoutPrivacy opens the privacy policy.
        // The two rows pass different type constants to the same activity.
        assertEquals(PrivacyActivity.ShowUserAgreement, policy.getIntExtra("type", -1));
        assertEquals(PrivacyActivity.ShowPolicy, click(activity, R.id.layoutPrivacy).getIntExtra("type", -1));
        Intent about = click(activity, R.id.about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("V1.1", aboutActivity.version.getText().toString());
    }

    /**
     * Builds PrivacyActivity directly with the given type and polls until its WebView has loaded a
     * URL, because the URL is not yet set when setup returns.
     */
    private static String loadedUrl(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null);
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void policyPageComesFromServerOrAssets() {
        ConfigServer server = TestSupport.startServer();
        try {
            String url = loadedUrl(PrivacyActivity.ShowPolicy);
            // The URL must begin with the server's base URL and be longer than it, so a bare base
            // URL does not pass.
            assertTrue(url, url.startsWith(server.baseUrl()) && url.length() > server.baseUrl().length());
        } finally {
            server.stop();
        }
        // This runs after the server has stopped, and the user agreement type must load the
        // bundled asset page.
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(PrivacyActivity.ShowUserAgreement));
        // Whatever dialog the page showed last must be closed once a page has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackShowsPickedImageAndSubmits() throws Exception {
        // Granting the permission up front lets the addimg click go straight to the picker.
        // grantedRequestRunsTheAction covers the ungranted path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        File file = new File(activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 8x8 PNG so the file URI handed back from the picker points at an image
            // that can be decoded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Keeps the placeholder drawable so the wait below can tell when a new image has replaced
        // it.
        Drawable before = activity.addimg.getDrawable();

        Intent picker = click(activity, R.id.addimg);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Acts as the system picker returning RESULT_OK with the file's URI as the data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Waits until addimg holds a drawable that differs from the placeholder.
        TestSupport.waitFor(() -> activity.addimg.getDrawable() != null && activity.addimg.getDrawable() != before);

        activity.etContent.setText("好用");
        click(activity, R.id.btnSubmit);
        Dialog tip = ShadowDialog.getLatestDialog();
        // A successful submit must show a dialog containing "提交成功", clear the text field and
        // finish the activity.
        assertTrue(tip.isShowing() && TestSupport.find(tip.getWindow().getDecorView(), "提交成功") != null);
        assertEquals("", activity.etContent.getText().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedRequestRunsTheAction() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Without the permission, the click must not start the picker; a toast explaining the
        // request appears instead.
        assertNotEquals(Intent.ACTION_GET_CONTENT, click(activity, R.id.addimg).getAction());
        assertEquals("请求读取本地图片，用于图片选择", ShadowToast.getTextOfLatestToast());

        // Robolectric does not answer permission requests itself, so the test grants exactly what
        // was asked and then calls onRequestPermissionsResult with the recorded request code.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // Once permission is granted, the action that was blocked earlier runs and opens the
        // picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
