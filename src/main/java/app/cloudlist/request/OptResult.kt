/*
 * Generic outcome of a cloud-list operation, holding a success flag, optional data, exception and
 * error code, readable both as Kotlin properties and through the CloudListResult methods.
 */
package app.cloudlist.request

open class OptResult<T>(val success: Boolean = false,
                   val data: T? = null,
                   val exception: Throwable? = null,
                   val errorCode: Int = 0
) : CloudListResult<T> {
    /** The result's data, as callers read it (toString names it successData). */
    val successData: T?
        get() = data

    /**
     * Renamed on the JVM because its default getter, isSuccess(), would clash with the overriding
     * isSuccess() function.
     */
    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean
        get() = success

    override fun isSuccess(): Boolean = success

    override fun getError(): Throwable? = exception

    override fun getErrorInfo(): Int = errorCode

    override fun toString(): String {
        return "OptResult2(isSuccess=$success, successData=$data, exception=$exception, errorCode=$errorCode)"
    }
}
