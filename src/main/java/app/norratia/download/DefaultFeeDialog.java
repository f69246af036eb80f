package app.norratia.download;

import android.content.Context;
import android.view.View;

abstract public class DefaultFeeDialog extends FeeDialogBase implements View.OnClickListener {
    /**
     * Passes the subclass's context and theme 0 to the base.
     */
    protected DefaultFeeDialog(Context context) {
        super(context, 0);
    }

}
