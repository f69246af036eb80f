package com.zaltatro.android.priribex.main.entity;

/**
 * What a room list request of the classify tabs asks for: the tab (tabId), the list type of the "all" sub tab
 * (clickPosition; 3 sends the location: adCode, longitude, latitude), and the kinds the callers set (tab and sort
 * type, type and sub type).
 */
public class ClassifyTabRequestInfo {

    public int tabId;
    public int clickPosition;
    public int adCode;
    public double longitude;
    public double latitude;

    public int tabType;
    public int sortType;
    public int type;
    public int subType;
}
