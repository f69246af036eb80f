/*
 * Persists the current user's id, name, avatar URL and display name as strings through
 * ConfigManager, one key per field, reached via a lazily created singleton. Getters read the store
 * on each call with no caching, and turn absent values into -1 or an empty string.
 */
package app.priribex.common;

import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.ConfigManager;
import app.util.LogUtils;

public class PririBexPrefs {
    public static PririBexPrefs instance;
    public String idKey = "priribex_id";
    public String nameKey = "priribex_name";
    public String imgUrlKey = "priribex_imgurl";
    public String displayNameKey = "priribex_display_name";

    public static PririBexPrefs getInstance() {
        if (instance == null) {
            instance = new PririBexPrefs();
        }
        return instance;
    }

    /**
     * The int is stored as its decimal string and parsed back by getId.
     */
    public void setId(int id) {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        configManager.putString(idKey, String.valueOf(id));
    }

    public void setImgUrl(String imgUrl) {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        // String.valueOf turns a null argument into the text null, so a null URL is stored as that
        // four-letter string rather than cleared; the same holds for the name setters.
        configManager.putString(imgUrlKey, String.valueOf(imgUrl));
    }

    public void setName(String name) {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        configManager.putString(nameKey, String.valueOf(name));
    }

    public int getId() {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        String id = configManager.getString(idKey);
        // Returns -1 when nothing is stored, the value is empty, or it does not parse as an int,
        // such as a stored 12a.
        if (id == null || TextUtils.isEmpty(id)) {
            return -1;
        }
        try {
            return Integer.parseInt(id);
        } catch (Exception ex) {
            LogUtils.handleException(ex);
            return -1;
        }
    }

    public String getImgUrl() {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        String imgUrl = configManager.getString(imgUrlKey);
        // Never returns null; an absent value becomes the empty string.
        return imgUrl == null ? "" : imgUrl;
    }

    public String getName() {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        String name = configManager.getString(nameKey);
        return name == null ? "" : name;
    }

    public void setDisplayName(String name) {
        ConfigManager configManager = ConfigManager.getInstance(KGCommonApplication.getContext());
        configManager.putString(displayNameKey, String.valueOf(name));
    }
}
