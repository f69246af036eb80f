/*
 * A settings request: attach a SettingsAction with setAction, then call start.
 */
package permission;

public interface SettingsRequest {

    interface SettingsAction {
        void onReturn();
    }

    SettingsRequest setAction(SettingsAction action);

    void start();
}
