package app.norratia.download;

import android.view.View;

abstract public class DefaultFeeDialog extends FeeDialogBase implements View.OnClickListener {
    /**
     * Passes a null context and theme 0 to the base.
     */
    protected DefaultFeeDialog() {
        super(null, 0);
    }

}
