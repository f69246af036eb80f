/*
 * Converts dp values to pixels through SystemUtils; when no context is passed, the application
 * context from KGCommonApplication is used instead.
 */
package app.view.util

import android.content.Context
import app.util.SystemUtils
import com.zaltatro.common.base.KGCommonApplication

fun Float.dpToPx(context: Context? = null): Int {
    return SystemUtils.dpToPxWithContext(context ?: KGCommonApplication.getContext(), this)
}

fun Int.dpToPx(context: Context? = null): Int {
    return SystemUtils.dpToPxWithContext(context ?: KGCommonApplication.getContext(), toFloat())
}
