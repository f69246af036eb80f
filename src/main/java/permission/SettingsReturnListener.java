/*
 * When onReturn is called, re-checks the owner DialogClickListener's permissions. If
 * Permissions.isGranted reports them granted, it runs onGranted; otherwise it runs onDenied. A
 * null callback is skipped.
 */
package permission;

public class SettingsReturnListener implements SettingsRequest.SettingsAction {
    public final DialogClickListener owner;

    public SettingsReturnListener(DialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReturn() {
        if (Permissions.isGranted(owner.context, owner.permissions)) {
            if (owner.onGranted != null) {
                owner.onGranted.run();
            }
        } else if (owner.onDenied != null) {
            owner.onDenied.run();
        }
    }
}
