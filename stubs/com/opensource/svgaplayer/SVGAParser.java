/*
 * Stands for SVGAParser of SVGAPlayer (com.opensource.svgaplayer, not served): reads an SVGA movie from the
 * app's assets on a background thread and hands the entity to the callback on the main thread. a(name, callback,
 * playCallback) is the library's decodeFromAssets as the app calls it.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {

    private static final String TAG = "SVGAParser";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> files);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** decodeFromAssets: reads assets/name; the callback may be null. */
    public void a(final String name, final ParseCompletion callback, final PlayCallback playCallback) {
        if (context == null) {
            Log.e(TAG, "no context, cannot read " + name);
            notifyError(callback);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(name)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    // The bytes are wrapped as read, so the entity has 20 fps and 0 frames,
                    // whereas SVGAPlayer decodes the movie into its frames and images before
                    // calling back.
                    final SVGAVideoEntity entity = new SVGAVideoEntity(name, out.toByteArray());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onComplete(entity);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "cannot read asset " + name, e);
                    notifyError(callback);
                }
            }
        });
    }

    private void notifyError(final ParseCompletion callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
