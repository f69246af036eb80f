package app.core.dj.business.mixing.segment;

/**
 * Posted when the songs of the mix being made have changed, so that the song picking pages mark
 * again which songs are in it.
 */
public class SegmentEvent {
}
