/*
 * Event carrying an avatar path; the network response argument is not stored.
 */
package app.cache.model;

import network.client.NetworkResponse;

public class AvatarResult {
    public String path;

    public AvatarResult(String path, NetworkResponse response) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
