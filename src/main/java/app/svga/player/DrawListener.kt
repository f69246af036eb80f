/*
 * Callback receiving a string key with left, top, right and bottom bounds.
 */
package app.svga.player

interface DrawListener {
    fun onDraw(key: String, left: Int, top: Int, right: Int, bottom: Int)
}
