/*
 * Contract for hearing about app start and visibility changes. onAppStart has an empty default, so
 * implementers need only supply onVisibilityChanged.
 */
package app.state.api

interface AppStateRegistry {

    fun onAppStart() {}

    fun onVisibilityChanged(visible: Boolean)
}
