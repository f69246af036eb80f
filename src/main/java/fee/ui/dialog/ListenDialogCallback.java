/*
 * Handles the options of the listen message dialog built by ListenDialogTask, acting on that
 * task's controller, goods and fee type. Each action except a type 12 close first stores a message
 * mode on the dialog: 0, 1 or -3. If a logged-out user is then sent to the fee page,
 * ListenDialogTask can replay the same action after login.
 */
package fee.ui.dialog;

import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;
import app.env.CommonEnvManager;

public class ListenDialogCallback implements ExtendedOptionListener {
    public final ListenDialogTask task;

    public ListenDialogCallback(ListenDialogTask task) {
        this.task = task;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        int srcindex = item.getIndex();
        if (srcindex == 0) {
            task.controller.loadingDialog.setMessageMode(0);
            if (!(CommonEnvManager.isLoggedIn())) {
                task.controller.loadingDialog.dismiss();
                task.controller.goToFeePage("付费");
            } else {
                task.controller.handleFeeType(task.goods, task.type, 0, 1);
            }
        } else if (srcindex == 1) {
            task.controller.loadingDialog.setMessageMode(1);
            if (!(CommonEnvManager.isLoggedIn())) {
                task.controller.loadingDialog.dismiss();
                task.controller.goToFeePage("付费");
            } else {
                task.controller.onPlayFeeResult(task.goods, task.type);
            }
        }
    }

    @Override
    public void onDismissed() {
        // For type 12, dismissing only closes the dialog, refreshes resources and finishes,
        // without any fee action.
        if (task.type == 12) {
            task.controller.loadingDialog.dismiss();
            task.controller.onResourcesChanged(task.controller.feeController.getItemsOrLoad());
            task.controller.finish();
        } else {
            task.controller.loadingDialog.setMessageMode(-3);
            if (!(CommonEnvManager.isLoggedIn())) {
                task.controller.loadingDialog.dismiss();
                task.controller.goToFeePage("付费");
            } else {
                task.controller.handleFeeType2(task.goods, task.type, 3, 1);
            }
        }
    }

    @Override
    public void onCancel() {
        // Cancel always ends the flow; onFeeHidden is called first only for type 12.
        if (task.type == 12)
            task.controller.onFeeHidden();
        task.controller.loadingDialog.dismiss();
        task.controller.onResourcesChanged(task.controller.feeController.getItemsOrLoad());
        task.controller.finish();
    }
}
