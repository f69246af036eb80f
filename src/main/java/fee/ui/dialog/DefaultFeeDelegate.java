/*
 * Dialog delegate that fixes both the play fee type and the pay type at 0.
 */
package fee.ui.dialog;

import fee.task.FeeTask;

public abstract class DefaultFeeDelegate extends DialogFeeDelegate {
    public DefaultFeeDelegate(FeeTask feeTask) {
        super(feeTask);
    }

    @Override
    public int getPlayFeeType() {
        return 0;
    }

    @Override
    public int getPayType() {
        return 0;
    }
}
