/*
 * Holds a request code with an optional Bundle of extras, both public and mutable.
 */
package app.playback;

import android.os.Bundle;

/**
 * 播放请求封装
 */
public class PlayRequest {

    public int requestCode;
    public Bundle extras;

    public PlayRequest(int requestCode, Bundle extras) {
        this.requestCode = requestCode;
        this.extras = extras;
    }
}
