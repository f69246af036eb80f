/*
 * Stands for ViewModelProviders of android.arch.lifecycle:extensions (not served): hands on to the served
 * ViewModelProvider, with the activity's ViewModelStore and the Application's AndroidViewModelFactory.
 */
package android.arch.lifecycle;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

public class ViewModelProviders {

    private ViewModelProviders() {
    }

    /** A provider that keeps its ViewModels while the activity lives (its ViewModelStore). */
    public static ViewModelProvider of(FragmentActivity activity) {
        Application application = activity.getApplication();
        if (application == null) {
            throw new IllegalStateException("Your activity is not yet attached to Application. You can't request"
                    + " ViewModel before onCreate call.");
        }
        return new ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory.getInstance(application));
    }
}
