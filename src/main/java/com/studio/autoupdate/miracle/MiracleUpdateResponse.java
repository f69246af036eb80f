/*
 * Holds one update-check reply as public fields with matching getters and setters, and builds an
 * instance from a JSON object in toMiracleUpdateResponse. The factory reads every key with the opt
 * accessors, so a missing key does not throw but becomes 0, false or an empty string. The factory
 * does not read code, msg or plat, so they keep their Java defaults until a setter is called.
 */
package com.studio.autoupdate.miracle;

import java.io.Serializable;

import org.json.JSONObject;

public class MiracleUpdateResponse implements Serializable {
    public int alertmode;
    public int channel;
    public int code;
    public String content;
    public String hash;
    public int id;
    public int interval;
    public int isforce;
    public int isgray;
    public String msg;
    public int partner;
    public int plat;
    public boolean silence;
    public String title;
    public String url;
    /**
     * version starts at -1 rather than 0, but the factory always overwrites it, so a reply without
     * a version key ends up with 0, not -1.
     */
    public int version = -1;

    /**
     * Nothing in this class compares code with SUCCESS; the factory never sets code, so it stays 0
     * and equals SUCCESS unless setCode is called.
     */
    public static int SUCCESS = 0;

    /**
     * object must be non-null. A value of another type is coerced where the opt accessor can do
     * so, for example the string "3" under isforce gives 3, and otherwise the default is used.
     */
    public static MiracleUpdateResponse toMiracleUpdateResponse(JSONObject object) {
        MiracleUpdateResponse response = new MiracleUpdateResponse();
        response.setIsforce(object.optInt("isforce"));
        response.setVersion(object.optInt("version"));
        response.setContent(object.optString("content"));
        response.setUrl(object.optString("url"));
        response.setPartner(object.optInt("partner"));
        response.setSilence(object.optBoolean("silence"));
        response.setAlertmode(object.optInt("alertmode"));
        response.setTitle(object.optString("title"));
        response.setInterval(object.optInt("interval"));
        response.setHash(object.optString("hash"));
        response.setChannel(object.optInt("channel"));
        response.setId(object.optInt("id"));
        response.setSilence(object.optBoolean("silence"));
        response.setIsgray(object.optInt("isgray"));
        return response;
    }

    public int getAlertmode() {
        return alertmode;
    }

    public int getChannel() {
        return channel;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getHash() {
        return hash;
    }

    public int getId() {
        return id;
    }

    public int getInterval() {
        return interval;
    }

    public int getIsforce() {
        return isforce;
    }

    public int getIsgray() {
        return isgray;
    }

    public String getMsg() {
        return msg;
    }

    public int getPartner() {
        return partner;
    }

    public int getPlat() {
        return plat;
    }

    public boolean getSilence() {
        return silence;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }

    public void setAlertmode(int alertmode) {
        this.alertmode = alertmode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIsforce(int isforce) {
        this.isforce = isforce;
    }

    public void setIsgray(int isgray) {
        this.isgray = isgray;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPartner(int partner) {
        this.partner = partner;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
