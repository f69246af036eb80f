/*
 * Event object whose constructor keeps neither the status nor the key.
 */
package app.cache.model;

public class DownloadError {
    public DownloadError(int i, String value) {
    }
}
