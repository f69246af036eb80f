/*
 * Stands for Fresco's DraweeController (com.facebook.drawee, not served): what a SimpleDraweeView shows.
 * The stand-in only carries the image's Uri; no pipeline decodes or animates it.
 */
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {

    Uri getUri();
}
