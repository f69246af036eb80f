/*
 * Declares one method that supplies an Android View.
 */
package app.view.item;

import android.view.View;

public interface ViewProvider {
    View getView();
}
