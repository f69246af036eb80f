/*
 * Holds one tab page reply: status fields, groups and optional recommendations.
 */
package app.priribex.model;

import com.zaltatro.android.priribex.main.entity.MiniChildBean;

import java.util.ArrayList;

/**
 * 集合数据结果
 */

public class TabListResult {
    public int status;
    public int errcode;
    public String error;
    /**
     * Starts empty, so callers get a list even when nothing was parsed.
     */
    public ArrayList<MiniChildBean> groupList = new ArrayList<>();
    public ArrayList<RecommendItem> recommendList;
}
