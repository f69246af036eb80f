/*
 * Result value with either a numeric code alone or a label and detail, in which case the code is
 * always 1.
 */
package kugou.result;

public class ResultInfo {

    public final String label;

    public final String detail;

    public final int code;

    /**
     * label and detail stay null when only a code is given.
     */
    public ResultInfo(final int code) {
        super();
        this.label = null;
        this.detail = null;
        this.code = code;
    }

    public ResultInfo(final String label, final String detail) {
        super();
        this.detail = detail;
        this.label = label;
        this.code = 1;
    }

}
