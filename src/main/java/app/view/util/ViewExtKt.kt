/*
 * Maps true to VISIBLE and false to GONE, so a hidden view takes no layout space.
 */
@file:JvmName("ViewExtKt")

package app.view.util

import android.view.View

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
