/*
 * Open CloudListBase bound to list id 1, with no further behaviour.
 */
package app.cloudlist.request

open class CloudListDefault : CloudListBase(1)
