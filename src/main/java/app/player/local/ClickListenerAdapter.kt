/*
 * Wraps a Kotlin lambda as a View.OnClickListener, passing each clicked view to it.
 */
package app.player.local

import android.view.View

class ClickListenerAdapter(val callback: (View) -> Unit) : View.OnClickListener {


    override fun onClick(v: View) {
        callback(v)
    }
}
