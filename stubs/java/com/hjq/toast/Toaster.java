// Working replacement for the Toaster library: the app calls only init, which needs nothing kept here.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.style.WhiteToastStyle;

public class Toaster {

    public static void init(Application app, WhiteToastStyle toastStyle) {
    }
}
