/*
 * Generic fluent builder. The constructor creates the dialog through the subclass's createDialog,
 * each setter writes straight to that dialog and returns self typed as the concrete builder, and
 * build() hands back that same instance.
 */
package app.dialog2;

import android.content.Context;

public abstract  class DialogBuilder<T extends DialogBuilder,K extends PopDialog> {
  public K dialog;
  public  T self;

    /**
     * createDialog runs inside this constructor, before any subclass field initializers.
     */
    public DialogBuilder(Context context) {
        self = (T)this;
        dialog = createDialog(context);
    }
    public T setNegativeText(CharSequence negativeText) {
        dialog.setNegativeText(negativeText);
        return self;
    }

    public T setPositiveText(CharSequence posiitiveText) {
        dialog.setPositiveText(posiitiveText);
        return self;
    }

    public T setTitleText(CharSequence titleText) {
        dialog.setTitle(titleText);
        return self;
    }

    public T setListener(ExtendedOptionListener listener) {
        dialog.setListener(listener);
        return self;
    }

    public K build() {
        return dialog;
    }
    public abstract K createDialog(Context context);
}
