/*
 * Lifecycle callbacks for start, integer progress updates, pause, resume and stop.
 */
package network.client;

public interface ConnectionCallback {
    public void onStart();

    public void onProgress(int progress);

    public void onPause();

    public void onResume();

    public void onStop();
}
