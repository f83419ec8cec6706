package noval.reader.lfive.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Times (ms) when each kind of ad was last shown, kept in the named preferences file. A time never
 * set reads as 0; each set stores the current time.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getvideoad() {
        return sp.getLong("videoad", 0);
    }

    public void setvideoad() {
        setNow("videoad");
    }

    public long getbanner() {
        return sp.getLong("banner", 0);
    }

    public void setbanner() {
        setNow("banner");
    }

    public long getfeed() {
        return sp.getLong("feed", 0);
    }

    public void setfeed() {
        setNow("feed");
    }

    public long getsplan() {
        return sp.getLong("splan", 0);
    }

    public void setsplan() {
        setNow("splan");
    }

    private void setNow(String key) {
        sp.edit().putLong(key, System.currentTimeMillis()).apply();
    }
}
