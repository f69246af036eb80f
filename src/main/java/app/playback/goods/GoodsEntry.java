/*
 * Holds a goods item's title, subtitle, lookup key and priority, with a Goods object attached
 * later through setGoods. Two entries are equal when their keys match, and entries sort by
 * ascending priority.
 */
package app.playback.goods;

import com.zaltatro.common.musicfees.mediastore.entity.Goods;

public class GoodsEntry implements Comparable<GoodsEntry> {

  public final String key;
  public final String subtitle;
  public final String title;
  public final int priority;
  public Goods goods;

  public GoodsEntry(String title, String key, String subtitle, int priority) {
    this.title = title;
    this.key = key;
    this.subtitle = subtitle;
    this.priority = priority;
  }

  public Goods getGoods() {
    return goods;
  }

  @Override public boolean equals(Object o) {
    GoodsEntry that = (GoodsEntry) o;
    return that.key.equals(this.key);
  }

  @Override public int hashCode() {
    return key != null ? key.hashCode() : 0;
  }

  public void setGoods(Goods goods) {
    this.goods = goods;
  }

  @Override public int compareTo(GoodsEntry o) {
    // Subtraction puts the lower priority first; for example, 3 against 5 gives -2.
    return this.priority - o.priority;
  }
}
