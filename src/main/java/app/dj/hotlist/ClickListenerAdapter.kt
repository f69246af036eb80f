/*
 * Wraps a Kotlin lambda as a View.OnClickListener and passes the clicked view to it.
 */
package app.dj.hotlist

import android.view.View

class ClickListenerAdapter(private val handler: (View) -> Unit) : View.OnClickListener {

    override fun onClick(v: View) {
        handler(v)
    }
}
