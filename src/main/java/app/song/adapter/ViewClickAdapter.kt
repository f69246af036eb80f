/*
 * Lets a Kotlin lambda serve as a View.OnClickListener for QuickViewHolder.
 */
package app.song.adapter

import android.view.View

class ViewClickAdapter(val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action(v)
    }
}
