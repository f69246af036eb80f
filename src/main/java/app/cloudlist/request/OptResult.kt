package app.cloudlist.request

/**
 * Result of one operation. The defaults describe a failure with no data and error code 0.
 */
open class OptResult<T>(val success: Boolean = false,
                   val data: T? = null,
                   val exception: Throwable? = null,
                   val errorCode: Int = 0
){
    override fun toString(): String {
        return "OptResult2(isSuccess=$success, successData=$data, exception=$exception, errorCode=$errorCode)"
    }
}
