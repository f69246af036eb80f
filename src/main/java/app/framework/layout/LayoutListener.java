/*
 * Callback that receives the view a layout pass was applied to.
 */
package app.framework.layout;

import android.view.View;

public abstract interface LayoutListener
{
  public abstract void onLayout(View view);
}
