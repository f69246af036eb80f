/*
 * Holds a public ViewProvider reference and returns it as is from getProvider.
 */
package app.view.item;

public class ViewHolderRef {
    public ViewProvider provider;

    public ViewProvider getProvider() {
        return provider;
    }
}
