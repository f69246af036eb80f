/*
 * Plain value holder for connection parameters: ping interval bounds in seconds, a reset flag, and
 * error, client IP, page and status fields, with toString for logging.
 */
package app.push.ping;

public class ConnectedCMDParams {

    /**
     * When true, PingPongPolicy drops any stored interval and restarts its search from the
     * default.
     */
    public boolean reset;
    /**
     * PingPongPolicy substitutes 60, 10 and 240 when suggest, min or max is 0.
     */
    public int suggest;
    public int min;
    public int max;
    public String error;
    public String clientIp;
    public int page;
    public int status;

    public ConnectedCMDParams(boolean reset, int suggest, int min, int max, String error, String clientIp, int page, int status) {
        this.reset = reset;
        this.suggest = suggest;
        this.min = min;
        this.max = max;
        this.error = error;
        this.clientIp = clientIp;
        this.page = page;
        this.status = status;
    }

    @Override
    public String toString() {
        return "ConnectedCMDParams{" +
                "status=" + status +
                ", page=" + page +
                ", clientIp='" + clientIp + '\'' +
                ", error='" + error + '\'' +
                ", max=" + max +
                ", min=" + min +
                ", suggest=" + suggest +
                ", reset=" + reset +
                '}';
    }
}
