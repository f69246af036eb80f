/*
 * No-argument callback; as a fun interface it takes lambdas.
 */
package app.util.event

fun interface EventCallback {
    fun call()
}
