/*
 * Wraps the app's default SharedPreferences to read and write integer values by key; AdManager
 * uses it to keep its ad counter.
 */
package dalrerix.com.secratecodeshack;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    private SharedPreferences prefs;
    private String keyPrefix = "";

    public PrefsHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void writeInt(String key, int value) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // readInt right after sees the new value.
        prefs.edit().putInt(key, value).apply();
    }
}
