/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing the clicked view.
 */
package app.playback.songlist

import android.view.View

class InvokeClickListener(val invoke: (view: View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        invoke(view)
    }
}
