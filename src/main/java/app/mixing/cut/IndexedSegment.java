/*
 * Pairs a song segment with an int index. The segment reference can be reassigned but the index
 * cannot.
 */
package app.mixing.cut;

import com.zaltatro.dj.business.mixing.model.SongSegment;

public class IndexedSegment {
  public SongSegment segment;
  public final int index;

  public IndexedSegment(SongSegment segment, int index) {
    this.segment = segment;
    this.index = index;
  }

  public SongSegment getSegment() {
    return segment;
  }

  public int getIndex() {
    return index;
  }
}
