/*
 * Stands for the native player library's automix transition (a renderer, which can't load on the host): it joins
 * the input songs' files one after another into the output file, without the beat-matched crossfade, and reports
 * prepared, progress, an error or completion through the process's event handler as the native process does.
 */
package com.zaltatro.common.player.kugouplayer;

import android.os.HandlerThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AutomixTransitionStandIn extends AutomixTransitionProcess {
    public volatile boolean stopped;

    public AutomixTransitionStandIn() {
        super(newLooper());
        mNativeContext = 1;
    }

    private static android.os.Looper newLooper() {
        HandlerThread thread = new HandlerThread("AutomixTransitionProcess");
        thread.start();
        return thread.getLooper();
    }

    private void post(int what, int ext1, int ext2) {
        handler_.obtainMessage(what, ext1, ext2).sendToTarget();
    }

    @Override
    public void startProcess(final InputParam params) {
        stopped = false;
        new Thread(() -> {
            if (params.inputSongs == null || params.inputSongs.length < 2) {
                post(AMT_MSG_ERROR, AMT_ERROR_INVALID_INPUT_SONG_SIZE, 0);
                return;
            }
            post(AMT_MSG_PREPARED, 0, 0);
            try (OutputStream out = new FileOutputStream(new String(params.outputFileName))) {
                byte[] buffer = new byte[8192];
                for (int i = 0; i < params.inputSongs.length; i++) {
                    if (stopped) {
                        post(AMT_MSG_INFO, AMT_INFO_STOP_BY_USER, 0);
                        return;
                    }
                    try (InputStream in = new FileInputStream(new File(new String(params.inputSongs[i].songFileName)))) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    post(AMT_MSG_INFO, AMT_INFO_PROGRESS, (i + 1) * 100 / params.inputSongs.length);
                }
            } catch (IOException e) {
                post(AMT_MSG_ERROR, AMT_ERROR_GET_SONG_CONTENT, 0);
                return;
            }
            post(AMT_MSG_COMPLETE, 0, 0);
        }, "automix-stand-in").start();
    }

    @Override
    public void stopProcess() {
        stopped = true;
    }

    @Override
    public void release() {
        stopped = true;
        handler_.getLooper().quitSafely();
    }
}
