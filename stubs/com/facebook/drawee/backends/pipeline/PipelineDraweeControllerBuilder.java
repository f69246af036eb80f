/*
 * Stands for Fresco's PipelineDraweeControllerBuilder (com.facebook.drawee, not served): builds a controller
 * for one Uri. Animation playback is a renderer's job; the stand-in only keeps the flag.
 */
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

public class PipelineDraweeControllerBuilder {

    private Uri uri;
    private boolean autoPlayAnimations;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlayAnimations) {
        this.autoPlayAnimations = autoPlayAnimations;
        return this;
    }

    public DraweeController build() {
        final Uri builtUri = uri;
        return new DraweeController() {
            @Override
            public Uri getUri() {
                return builtUri;
            }
        };
    }
}
