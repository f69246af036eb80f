/*
 * Plain result record with public status, error code, message and result text; toString prints all
 * four, with the two strings in quotes.
 */
package app.request.result;

public class RequestResult {
    public int status;

    public int errcode;

    public String errorMsg;

    public String resultStr;

    @Override
    public String toString() {
        return "RequestResult{" + "status=" + status + ", errcode=" + errcode + ", errorMsg='" + errorMsg + '\'' + ", " +
                "resultStr='" + resultStr + '\'' + '}';
    }
}
