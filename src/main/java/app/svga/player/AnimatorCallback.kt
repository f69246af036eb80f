/*
 * Listener for an animation's start, each frame step with its percentage, and end.
 */
package app.svga.player

interface AnimatorCallback {
    fun onStart()

    fun onStep(frame: Int, percentage: Double)

    fun onEnd()
}
