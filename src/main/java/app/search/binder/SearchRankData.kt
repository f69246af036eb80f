/*
 * Holds the two click callbacks that a rank row gives its images.
 */
package app.search.binder

import android.view.View

class SearchRankData(val onDJHotClick: (View) -> Unit, val onDYHotClick: (View) -> Unit)
