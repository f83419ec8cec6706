/*
 * Decides whether the app runs on an emulator. with returns a new detector and ignores the
 * context; setDebug and setCheckQemuProps return the same instance, so options can be chained
 * before detect. detect reads both options on a new thread, combines the Build string tests with
 * the optional property lookup, and calls the listener on that same thread. A listener that
 * touches views therefore has to move to the main thread itself.
 */
package noval.reader.lfive.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;

/**
 * Tells an emulator from a real device by the Build fields emulators are known to report, and
 * optionally by the QEMU system properties. detect() runs the check on a background thread.
 */
public class EmulatorDetector {

    public interface OnEmulatorDetectorListener {
        void onResult(boolean isEmulator);
    }

    private static final String[] QEMU_PROPS = {"ro.kernel.qemu", "ro.boot.qemu"};

    private boolean debug;
    private boolean checkQemuProps;

    public static EmulatorDetector with(Context context) {
        return new EmulatorDetector();
    }

    public EmulatorDetector setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public EmulatorDetector setCheckQemuProps(boolean check) {
        this.checkQemuProps = check;
        return this;
    }

    public void detect(final OnEmulatorDetectorListener listener) {
        new Thread(() -> {
            boolean emulator = isEmulator();
            // With debug on, the log line holds the result followed by the Build summary from
            // getDeviceInfo.
            if (debug) Log.d("EmulatorDetector", emulator + " " + getDeviceInfo());
            if (listener != null) listener.onResult(emulator);
        }, "EmulatorDetector").start();
    }

    private boolean isEmulator() {
        // One match is enough. For example, a fingerprint starting "generic/sdk/..." already
        // satisfies the first test.
        boolean byBuild = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.FINGERPRINT.contains("sdk_gphone")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.HARDWARE.contains("vbox86")
                || Build.PRODUCT.startsWith("sdk")
                || Build.PRODUCT.contains("emulator")
                || Build.PRODUCT.contains("simulator")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
        // The property lookup runs only when it is enabled and no Build test matched, because ||
        // stops at the first true operand.
        return byBuild || (checkQemuProps && hasQemuProps());
    }

    @SuppressLint("PrivateApi")
    private static boolean hasQemuProps() {
        try {
            // SystemProperties is reached by reflection. If the class or its get method cannot be
            // found or invoked, the exception is swallowed and the result is false.
            Class<?> props = Class.forName("android.os.SystemProperties");
            for (String name : QEMU_PROPS) {
                // A property counts only when its value equals "1"; any other value, or null, does
                // not match.
                if ("1".equals(props.getMethod("get", String.class).invoke(null, name))) return true;
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return false;
    }

    public static String getDeviceInfo() {
        return "Build.PRODUCT: " + Build.PRODUCT + "\n"
                + "Build.MANUFACTURER: " + Build.MANUFACTURER + "\n"
                + "Build.BRAND: " + Build.BRAND + "\n"
                + "Build.DEVICE: " + Build.DEVICE + "\n"
                + "Build.MODEL: " + Build.MODEL + "\n"
                + "Build.HARDWARE: " + Build.HARDWARE + "\n"
                + "Build.FINGERPRINT: " + Build.FINGERPRINT;
    }
}
