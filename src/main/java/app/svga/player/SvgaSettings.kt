/*
 * Process-wide mutable settings, with quality defaulting to 0 and debug off, exposed as JVM
 * statics.
 */
package app.svga.player

object SvgaSettings {
    @JvmStatic
    var quality: Int = 0

    @JvmStatic
    var debug: Boolean = false
}
