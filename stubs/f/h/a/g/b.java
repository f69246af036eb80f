/*
 * Stands for the lazy config stream of Huawei's AGConnect SDK, renamed here to f.h.a.g.b (not served): the caller
 * opens the config json in a(context).
 */
package f.h.a.g;

import android.content.Context;

import java.io.InputStream;

public abstract class b {

    public b(Context context) {
    }

    public abstract InputStream a(Context context);
}
