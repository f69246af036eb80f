/*
 * Holds a success flag, a numeric code and a typed payload; complete and loading stay false unless
 * set directly.
 */
package app.orientation;

public class CacheResult<T> {
    public boolean success;
    public int code;
    public T data;
    public boolean complete;
    public boolean loading;

    /**
     * @param data    数据对象
     */
    public CacheResult(boolean success, int code, T data) {
        this.success = success;
        this.code = code;
        this.data = data;
    }
}
