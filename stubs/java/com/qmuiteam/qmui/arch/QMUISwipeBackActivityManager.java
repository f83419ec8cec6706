// Working replacement for QMUI's swipe-back manager: init only (no swipe-back is rebuilt).
package com.qmuiteam.qmui.arch;

import android.app.Application;

public class QMUISwipeBackActivityManager {

    public static void init(Application app) {
    }
}
