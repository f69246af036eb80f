/*
 * Reports that a song segment download finished, failed with a message, or was cancelled.
 */
package app.mixing.segment

import com.zaltatro.dj.business.mixing.model.SongSegment

interface SegmentCallback {
    fun onSegmentDownloaded(song: SongSegment?)
    fun onSegmentDownloadFailed(song: SongSegment?, errorMessage: String)
    fun onSegmentCancelled(song: SongSegment?)
}
