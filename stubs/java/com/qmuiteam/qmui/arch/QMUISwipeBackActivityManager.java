// Working replacement for QMUI's swipe-back manager: init keeps the application (no swipe-back is rebuilt).
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
