package app.zalberex.net;

public class ZalbeRexResult {
    public int status;
    public String data;

    public boolean isSuccess() {
        return status == 1;
    }
}
