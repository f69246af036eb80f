/*
 * Gives a concrete, subclassable CloudListBase fixed to API version 0.
 */
package app.cloudlist.request

open class DefaultCloudList: CloudListBase(0)
