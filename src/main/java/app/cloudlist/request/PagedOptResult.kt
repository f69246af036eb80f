/*
 * OptResult that also records which page it answers and the server's total, which PagedLoader uses
 * to plan further pages.
 */
package app.cloudlist.request

abstract class PagedOptResult<T>(success: Boolean,
                                 val page:Int,
                                 val total:Int,
                                 data: T?,
                                 exception: Throwable?,
                                 errorCode: Int)
    : OptResult<T>(success, data, exception, errorCode){

}
