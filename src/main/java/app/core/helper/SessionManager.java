/*
 * Wraps the private preferences file named session: getters return empty text or zero for keys
 * never written, and every write here commits at once, so another SessionManager over the same
 * file sees it straight away.
 */
package app.core.helper;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in user, the server's notices and the ad count, kept in one SharedPreferences. */
public class SessionManager {
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Each call makes a new editor, so puts must be chained on one editor and committed on it, or
     * they are lost.
     */
    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }

    public String getEmail() {
        return preferences.getString("email", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    /** The country that StartupListener stored; it is sent as the "locationa" field. */
    public String getCountry() {
        return preferences.getString("country", "");
    }

    public String getStartAppId() {
        return preferences.getString("save_strapps", "");
    }

    /**
     * Stored under how_work, the key that getYoutubeLink reads back.
     */
    public void setHowWork(String link) {
        getEditor().putString("how_work", link).commit();
    }

    public String getYoutubeLink() {
        return preferences.getString("how_work", "");
    }

    public int getAdCount() {
        return preferences.getInt("ad_count", 0);
    }

    /**
     * Read-modify-write of the stored count: with 3 stored, addAdCount(2) leaves 5, and a negative
     * count subtracts.
     */
    public void addAdCount(int count) {
        getEditor().putInt("ad_count", getAdCount() + count).commit();
    }
}
