/*
 * Event holder for a single song segment, exposed through a getter.
 */
package app.mixing.cut;

import com.zaltatro.dj.business.mixing.model.SongSegment;

public class SegmentUpdateEvent {

  public SongSegment segment;

  public SegmentUpdateEvent(SongSegment segment) {
    this.segment = segment;
  }

  public SongSegment getSegment() {
    return segment;
  }
}
