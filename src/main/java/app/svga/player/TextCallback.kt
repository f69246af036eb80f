/*
 * As a fun interface, a Kotlin lambda can supply onTextChange.
 */
package app.svga.player

fun interface TextCallback {
    fun onTextChange(str: String)
}
