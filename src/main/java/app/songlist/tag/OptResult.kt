/*
 * Carries an operation's success flag and an optional message.
 */
package app.songlist.tag

data class OptResult(var success: Boolean = false, val msg: String? = null)
