/*
 * Holds a name and a subtitle. setName trims the name and stores "" for null or empty input, while
 * setSubtitle stores its value unchanged.
 */
package app.model;

import android.text.TextUtils;

public class TextHolder {
    public String name;
    public String subtitle;

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setName(String name) {
        if (!TextUtils.isEmpty(name))
            this.name = name.trim();
        else
            this.name = "";
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
