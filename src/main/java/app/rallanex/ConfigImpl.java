/*
 * Plain holder for the settings Kgui reads: a Context stored by init, the two listeners, and an
 * enabled flag that starts true; init returns the same object so calls can be chained.
 */
package app.rallanex;

import android.content.Context;

public class ConfigImpl implements Builder {

  public Context context;
  public AttributeListener attributeListener;
  public ErrorListener errorListener;

  public boolean enabled = true;

  @Override
  public Builder init(Context context) {
    this.context = context;
    return this;
  }
}
