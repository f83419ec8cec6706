// Working replacement for the Toaster library: the app calls only init, which keeps the application and style.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.style.WhiteToastStyle;

public class Toaster {
    private static Application application;
    private static WhiteToastStyle style;

    public static void init(Application app, WhiteToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }
}
