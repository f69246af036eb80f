/*
 * Event wrapping a song segment; cutSegment posts it after storing a new temp-file path.
 */
package app.mixing.cut;

import com.zaltatro.dj.business.mixing.model.SongSegment;

public class SegmentChangedEvent {
  public SongSegment segment;

  public SegmentChangedEvent(SongSegment segment) {
    this.segment = segment;
  }

  public SongSegment getSegment() {
    return segment;
  }

}
