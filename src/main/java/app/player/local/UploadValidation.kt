/*
 * Decides whether an UploadParam can be uploaded. Song name, singer name and song file must be
 * non-empty, source must be 1 or 2, and the cover file is checked only when requireCover is true.
 */
package app.player.local

fun UploadParam.isValidUpload(requireCover: Boolean): Boolean {
    return validateUploadParam(this,requireCover)
}

fun validateUploadParam(param: UploadParam, requireCover: Boolean): Boolean {
    if (param.songName.isNullOrEmpty()) return false
    if (param.singerName.isNullOrEmpty()) return false
    if (param.singerName.isNullOrEmpty()) return false
    if (param.bssSongFile.isNullOrEmpty()) return false
    // A null source also fails this check.
    if ((param.source !in 1..2)) return false
    if (requireCover) {
        if (param.bssCoverFile.isNullOrEmpty()) return false
    }

    return true
}
