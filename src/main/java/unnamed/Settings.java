package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings, kept in SharedPreferences with defaults from resources. */
public class Settings {
    private final SharedPreferences preferences;
    private final Context context;

    Settings(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return preferences.getString("server_url", context.getString(R.string.server_url));
    }

    public void setServerUrl(String url) {
        preferences.edit().putString("server_url", url).apply();
    }

    public String getSkinId() {
        return preferences.getString("skin_id", context.getString(R.string.skin_id));
    }

    /** The player's session id, or null for a guest. */
    public String getSession() {
        return preferences.getString("session", null);
    }

    public void setSession(String session) {
        preferences.edit().putString("session", session).apply();
    }

    public boolean hasSession() {
        return getSession() != null;
    }

    /** The language the player chose, or null when none was chosen. */
    public String getLanguage() {
        return preferences.getString("language", null);
    }

    public void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }
}
