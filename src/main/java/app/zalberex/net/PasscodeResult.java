/*
 * Parsed passcode answer: status 1 is success, and data then holds the decoded payload.
 */
package app.zalberex.net;

public class PasscodeResult {
    public int status;
    public String data;

    public boolean isSuccess() {
        return status == 1;
    }
}
