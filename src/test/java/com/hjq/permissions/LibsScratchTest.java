package com.hjq.permissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import com.quexin.pickmedialib.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LibsScratchTest {
    @Test
    public void permissionsAndPicker() {
        ComponentActivity a = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> log = new ArrayList<>();
        boolean[] intercepted = {false};
        XXPermissions.with(a).permission(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
            .interceptor(new IPermissionInterceptor() {
                @Override public void launchPermissionRequest(Activity act, List<String> p, Runnable r) { intercepted[0] = true; r.run(); }
            })
            .request(new OnPermissionCallback() {
                public void onGranted(List<String> p, boolean all) { log.add("g" + p + all); }
                public void onDenied(List<String> p, boolean never) { log.add("d" + p + never); }
            });
        assertTrue(intercepted[0]);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestPermissionsRequest();
        assertNotNull(req);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions,
            new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("g[android.permission.CAMERA]false", "d[android.permission.READ_MEDIA_IMAGES]true"), log);
        assertTrue(XXPermissions.isGranted(a, Manifest.permission.CAMERA));
        assertFalse(XXPermissions.isGranted(a, Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES));
        // second request registers a new key
        XXPermissions.with(a).permission(Manifest.permission.READ_MEDIA_IMAGES).request((p, all) -> log.add("g2" + all));
        req = shadowOf(a).getLastRequestPermissionsRequest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("g2true", log.get(2));
        XXPermissions.with(a).permission(Manifest.permission.READ_MEDIA_IMAGES).request((p, all) -> log.add("g3" + all));
        assertEquals("g3true", log.get(3));
        XXPermissions.startPermissionActivity(a, Collections.emptyList());
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1025, settings.requestCode);
        assertEquals("package:" + a.getPackageName(), settings.intent.getData().toString());

        List<PickerMediaResutl> res = new ArrayList<>();
        ActivityResultLauncher<PickerMediaParameter> l = a.getActivityResultRegistry().register("k", new PickerMediaContract(), res::add);
        l.launch(new PickerMediaParameter().picture().requestCode(7));
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, started.getAction());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/x.png")));
        assertTrue(res.get(0).isPicker());
        assertEquals(7, res.get(0).getRequestCode());
        assertEquals("/sdcard/x.png", res.get(0).getResultData().get(0).getPath());
        l.launch(new PickerMediaParameter().picture().requestCode(7));
        started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertFalse(res.get(1).isPicker());
        System.out.println("created " + FileUtils.createFolder(a.getFilesDir() + "/a/b"));
    }
}
