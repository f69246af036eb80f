/*
 * Adds a generic payload, read from the "data" key, to the inherited status fields.
 */
package f.j.d.net.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataHttpInfo<T> extends AbstractHttpInfo<T> {

    @Expose
    @SerializedName("data")
    public T data;


    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * This checks only for 0, so a status of 2 is neither success nor an error.
     */
    public boolean hasError() {
        return mStatus == 0;
    }
}
