/*
 * Hook for the permission library: before each request it shows a long toast explaining the
 * permissions, then starts the request at once without waiting for the user.
 */
package noval.reader.lfive.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.hjq.permissions.IPermissionInterceptor;

import java.util.List;

/**
 * Tells the user why the permissions are asked, then lets the request go on.
 */
public final class PermissionInterceptor implements IPermissionInterceptor {

    private final String mMessage;

    public PermissionInterceptor() {
        this(null);
    }

    public PermissionInterceptor(String message) {
        mMessage = message;
    }

    @Override
    public void launchPermissionRequest(Activity activity, List<String> permissions, Runnable request) {
        String message = mMessage;
        // A null or empty message, as the no-argument constructor leaves it, falls back to a text
        // built from the requested permissions.
        if (TextUtils.isEmpty(message)) {
            message = PermissionDescriptionConvert.getPermissionDescription(activity, permissions);
        }
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        request.run();
    }
}
