/*
 * Model for one web menu entry: an action type, its position, an icon as a resource or a bitmap, a
 * label as text or a string resource, and a script callback name for entries the page defines.
 */
package app.renrovo.web;

import android.graphics.Bitmap;

import com.zaltatro.common.base.KGCommonApplication;

import f.j.b.v.log.StringUtils2;

public class MenuItem2 {

    public int index = 0;
    public int type = 0;
    public int iconRes;
    public int textRes;
    public String text;
    public Bitmap icon;
    public String callbackName;

    public MenuItem2(int type, int icon, String text, int index) {
        this.type = type;
        this.iconRes = icon;
        this.text = text;
    }


    /**
     * When text is non-empty it wins and textRes stays 0, so getText never reads the resource.
     */
    public MenuItem2(int type, int textRes, int icon, String text) {
        this.type = type;
        this.iconRes = icon;
        //有text优先显示text
        if (!StringUtils2.isEmpty(text)) {
            this.text = text;
        } else {
            this.textRes = textRes;
        }

    }

    public MenuItem2(int type, String text, Bitmap icon, int index) {
        this.type = type;
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        // Resolution order is text if non-empty, else the textRes string, else an empty string
        // when both are unset.
        return StringUtils2.isEmpty(text) ? (textRes != 0 ? KGCommonApplication.getContext().getString(textRes) : "") : text;

    }

    public void setCallbackName(String name) {
        this.callbackName = name;
    }

    public void setRedDot(boolean isRed, String redText) {
    }
}
