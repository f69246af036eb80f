/*
 * Callback interface with a single no-argument method, onUpdate.
 */
package dj.notification;

public interface UpdateCallback  {

    void onUpdate();
}
