/*
 * Application object that initializes libraries at startup and offers helpers for storage paths
 * and the clipboard. onCreate stores the instance in a static field, and getContext and
 * getAlbumDir rely on it, so they need onCreate to have run. The path getters build directories
 * under shared external storage, app-specific storage or the cache, and most of them create the
 * folder before returning its path.
 */
package noval.reader.lfive;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import androidx.multidex.MultiDex;

import com.hjq.toast.Toaster;
import com.hjq.toast.style.WhiteToastStyle;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import noval.reader.lfive.ad.AdConfig;
import noval.reader.lfive.util.RxHttpManager;

import org.litepal.LitePal;

public class App extends Application {
    public static String TAG = "tag";
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, before any initializer below runs.
        context = this;
        Toaster.init(this, new WhiteToastStyle());
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        RxHttpManager.init(this);
        // Only pre-initializes analytics, passing the configured key and the channel string
        // resource.
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes kept in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    /**
     * Folder in internal file storage, created on the first call; the returned path keeps its
     * trailing slash.
     */
    public static String getAlbumDir() {
        String str = context.getFilesDir() + "/album/";
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        return str;
    }

    public String getImgPath() {
        // Shared Pictures folder plus a subfolder named after the app; the result of creating the
        // folder is printed.
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(str));
        return str;
    }

    public String getVideoPath() {
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(str));
        return str;
    }

    public String getDownloadPath() {
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.createFolder(str));
        return str;
    }

    public String getSystemScreenshotPath(int i) {
        // An argument of 1 picks DCIM and any other value picks Pictures, so 1 gives a path ending
        // in DCIM/Screenshots.
        String str = Environment.getExternalStoragePublicDirectory(i == 1 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + str);
        FileUtils.createFolder(str);
        return str;
    }

    public String getAudioPath() {
        File dir = getExternalFilesDir("ringtones");
        // Null when shared storage is unavailable; an internal folder is used then.
        return (dir != null ? dir : getDir("ringtones", MODE_PRIVATE)).getPath() + "/";
    }

    public String getDatabasePath() {
        // Sits under whichever cache directory getCachePath picks.
        String str = getCachePath() + "/databases";
        System.out.println(FileUtils.createFolder(str));
        return str;
    }

    public String getCachePath() {
        File externalCacheDir = getExternalCacheDir();
        // Falls back to the internal cache when the external cache is unavailable or does not
        // exist on disk.
        if (externalCacheDir == null || !externalCacheDir.exists()) {
            return getCacheDir().getAbsolutePath();
        }
        return externalCacheDir.getAbsolutePath();
    }

    /**
     * The clip label is the application id.
     */
    public void copyText(String str) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(BuildConfig.APPLICATION_ID, str));
    }
}
