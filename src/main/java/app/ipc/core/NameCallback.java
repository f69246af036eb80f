/*
 * Callback whose only argument is a service name.
 */
package app.ipc.core;

public interface NameCallback {

    void onMessage(String serviceName);

}
