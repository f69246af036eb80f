/*
 * Pairs a group with its position in a recommendation list.
 */
package app.priribex.model;

import com.zaltatro.android.priribex.main.entity.MiniChildBean;

/**
 * 推荐群组
 * 附带有位置信息
 */

public class RecommendItem {
    public MiniChildBean group;
    public int position;
}
