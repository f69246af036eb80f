/*
 * Mutable fields for one song upload, checked by validateUploadParam before use.
 */
package app.player.local

data class UploadParam(
    var songName: String? = null,
    var singerName: String? = null,
    var tagIds: String? = null,
    var source: Int? = null,
    var bssCoverFile: String = "",
    var bssSongFile: String? = null,
    var duration: Int = 0
)
