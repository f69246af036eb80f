/*
 * Stands for Fresco's entry point (com.facebook.drawee, not served): the app initializes it once with
 * the application context. The stand-in SimpleDraweeView needs no pipeline, so it only keeps the
 * context and whether it was initialized.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private static Context context;

    private Fresco() {
    }

    public static void initialize(Context context) {
        Fresco.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static boolean hasBeenInitialized() {
        return context != null;
    }
}
