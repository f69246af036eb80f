/*
 * Declares a chainable init step that takes a Context, plus two callback shapes: one for inflation
 * attributes and one for errors.
 */
package app.rallanex;

import android.content.Context;
import android.util.AttributeSet;

public interface Builder {

  Builder init(Context context);

  interface AttributeListener {
    void onInflate(Context context, AttributeSet attrs);
  }

  interface ErrorListener {
    void onError(Throwable t);
  }
}
