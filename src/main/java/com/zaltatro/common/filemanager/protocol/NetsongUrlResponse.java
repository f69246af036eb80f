/*
 * Carries the outcome of a net song URL request: an error message and type, the parsed
 * CommNetSongUrlInfo, the raw response string and a list of failed steps. Fields are public and
 * also reached through plain getters and setters that store and return references as given.
 */
package com.zaltatro.common.filemanager.protocol;

import java.util.ArrayList;

public class NetsongUrlResponse {

    public String errorMessage;
    public int errorType;

    public CommNetSongUrlInfo netSongUrl;

    public String respStr;
    /**
     * Null until set; the getter returns this same list, so changes made through it show up here.
     */
    public ArrayList<String> failProcess;

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getErrorType() {
        return errorType;
    }

    public ArrayList<String> getFailProcess() {
        return failProcess;
    }

    public CommNetSongUrlInfo getNetSongUrl() {
        return netSongUrl;
    }

    public String getRespStr() {
        return respStr;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setFailProcess(ArrayList<String> failProcess) {
        this.failProcess = failProcess;
    }

    public void setNetSongUrl(CommNetSongUrlInfo netSongUrl) {
        this.netSongUrl = netSongUrl;
    }

    public void setRespStr(String respStr) {
        this.respStr = respStr;
    }

}
