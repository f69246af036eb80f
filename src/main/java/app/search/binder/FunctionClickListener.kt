/*
 * Wraps a (View) -> Unit function as a click listener that forwards each click.
 */
package app.search.binder

import android.view.View

class FunctionClickListener(val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        callback(view)
    }
}
