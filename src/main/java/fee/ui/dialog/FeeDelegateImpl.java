/*
 * Concrete delegate that adds nothing to SpecialFeeDelegate beyond its constructor.
 */
package fee.ui.dialog;

import fee.task.FeeTask;

public class FeeDelegateImpl extends SpecialFeeDelegate {
    public FeeDelegateImpl(FeeTask feeTask) {
        super(feeTask);
    }
}
