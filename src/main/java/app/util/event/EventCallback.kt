package app.util.event

/**
 * A callback with no arguments and no result; implementers put their action in call().
 */
interface EventCallback {
    fun call()
}
