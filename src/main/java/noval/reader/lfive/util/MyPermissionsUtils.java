/*
 * Wraps XXPermissions so callers pass permissions plus a HavePermissionListener that runs only
 * when every requested permission is held. The Activity overloads first check
 * XXPermissions.isGranted and call the listener at once, synchronously, when nothing needs asking.
 * Otherwise they send a request and call the listener from the result callback if all permissions
 * were granted. The variants differ in what comes before or after the request: an interceptor with
 * or without a message, a confirmation dialog, or a dialog from turnSystemPermission offering the
 * system permission page after a refusal. A null listener is accepted everywhere and simply
 * skipped.
 */
package noval.reader.lfive.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * On a denial or a partial grant nothing is called, so callers get no failure signal from this
     * overload.
     */
    public static void requestPermissionsTurn1(Activity activity, String msg, HavePermissionListener havePermissionListener, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            if (havePermissionListener != null) havePermissionListener.havePermission();
        } else {
            XXPermissions.with(activity).permission(permissions).interceptor(new PermissionInterceptor(msg))
                    .request((permissions1, all) -> {
                        if (all) {
                            if (havePermissionListener != null) havePermissionListener.havePermission();
                        }
                    });
        }
    }

    /**
     * Asks with a message; after the request the listener runs once all are granted.
     * Tab4Fragment uses it for the file picker.
     */
    public static void requestPermissionsTurn(Activity activity, String msg, HavePermissionListener havePermissionListener, String... permissions) {
        // When everything is already granted, the listener runs before this method returns, so
        // callers must not assume it is deferred.
        if (XXPermissions.isGranted(activity, permissions)) {
            if (havePermissionListener != null) havePermissionListener.havePermission();
        } else {
            XXPermissions.with(activity).permission(permissions).interceptor(new PermissionInterceptor(msg))
                    .request((permissions1, all) -> {
                        // Only the all flag decides; permissions1, the result list, is not read.
                        if (all) {
                            if (havePermissionListener != null) havePermissionListener.havePermission();
                        }
                    });
        }
    }

    /**
     * Same flow without a message; the interceptor is built with its no-argument constructor.
     */
    public static void requestPermissionsTurn1(Activity activity,HavePermissionListener havePermissionListener, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            if (havePermissionListener != null) havePermissionListener.havePermission();
        } else {
            XXPermissions.with(activity).permission(permissions).interceptor(new PermissionInterceptor())
                    .request((permissions1, all) -> {
                        if (all) {
                            if (havePermissionListener != null) havePermissionListener.havePermission();
                        }
                    });
        }
    }

    /**
     * Shows an explanation dialog with the given message before any system request is made.
     */
    public static void requestPermissionsTurn1(Activity activity, String msg,String positive,String negative,String noNotify, HavePermissionListener havePermissionListener, String... permissions) {

        if (XXPermissions.isGranted(activity, permissions)) {
            if (havePermissionListener != null) havePermissionListener.havePermission();
        } else {
            // Because the dialog cannot be cancelled by back or by an outside touch, it closes
            // only through one of its two actions; the cancel action ends the flow without calling
            // the listener.
            new QMUIDialog.MessageDialogBuilder(activity)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle("权限")
                    .setMessage(msg)
                    .addAction("取消", (dialog, index) -> dialog.dismiss())
                    .addAction("确定", (dialog, index) -> {
                        dialog.dismiss();
                        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
                            // One flag per request callback keeps the settings prompt to a single
                            // dialog, even when both onGranted with a partial result and onDenied
                            // fire for the same request.
                            boolean isShowDialog = false;

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    if (havePermissionListener != null)
                                        havePermissionListener.havePermission();
                                } else {
                                    if (!isShowDialog) {
                                        // Here permissions is the callback's list of granted ones,
                                        // which shadows the method's varargs.
                                        turnSystemPermission(activity, permissions);
                                        isShowDialog = true;
                                    }
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                // The never flag is not consulted; the prompt appears whether or
                                // not the system would ask again.
                                if (!isShowDialog) {
                                    turnSystemPermission(activity, permissions);
                                    isShowDialog = true;
                                }

                            }
                        });
                    }).show();
        }
    }



    /**
     * Unlike the Activity overloads, there is no isGranted pre-check and no interceptor; the
     * request goes out directly, and on a partial or denied result turnSystemPermission offers the
     * settings page.
     */
    public static void requestPermissionsTurn(Fragment fragment, HavePermissionListener havePermissionListener, String... permissions) {
        XXPermissions.with(fragment).permission(permissions).request(new OnPermissionCallback() {
            boolean isShowDialog = false;

            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    if (havePermissionListener != null) havePermissionListener.havePermission();
                } else {
                    if (!isShowDialog) {
                        turnSystemPermission(fragment, permissions);
                        isShowDialog = true;
                    }
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                if (!isShowDialog) {
                    turnSystemPermission(fragment, permissions);
                    isShowDialog = true;
                }
            }
        });
    }


    /**
     * Yes opens the system permission settings for the given list through XXPermissions, and no
     * only dismisses; the listener is not called either way.
     */
    private static void turnSystemPermission(Activity activity, List<String> permissions) {
        new QMUIDialog.MessageDialogBuilder(activity)
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                }).show();
    }

    private static void turnSystemPermission(Fragment fragment, List<String> permissions) {
        // The dialog takes its Context from the fragment, while the settings page is launched from
        // the fragment itself.
        new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                .setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(fragment, permissions);
                }).show();
    }



    /**
     * Single callback run only on a full grant; it receives no result list.
     */
    public interface HavePermissionListener {
        void havePermission();
    }

    /**
     * Callback form that NoteActivity passes; it is a HavePermissionListener whose grant runs
     * permissionOK().
     */
    public interface MyPermissionCallBack extends HavePermissionListener {
        void permissionOK();

        void permissionError();

        @Override
        default void havePermission() {
            permissionOK();
        }
    }

}
