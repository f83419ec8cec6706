// Working replacement for Toaster's white style: a plain style with nothing to set.
package com.hjq.toast.style;

public class WhiteToastStyle {
}
