/*
 * Pairs a checked flag with the SongListTag entries it applies to.
 */
package app.songlist.tag

import com.zaltatro.common.entity.SongListTag

class TagSelection(val checked: Boolean, val tags: List<SongListTag>)
