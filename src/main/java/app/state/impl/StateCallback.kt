/*
 * Receiver for app transitions. AppStateManager calls onForeground for state 1 and onBackground
 * for state 2 on every registered instance.
 */
package app.state.impl

interface StateCallback {
    fun onForeground()

    fun onBackground()
}
