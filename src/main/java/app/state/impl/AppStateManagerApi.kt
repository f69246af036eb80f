/*
 * Contract of the state manager: init sets up monitoring, and addCallback registers receivers for
 * foreground and background transitions.
 */
package app.state.impl

/**
 * APP的前后台状态管理
 */
interface AppStateManagerApi {

    fun init()

    fun addCallback(callback: StateCallback)
}
