package app.core.main.base.presenter;

/**
 * What a chat page drives besides its view: it is released when the page is destroyed.
 */
public interface BasePresenter {

    /** The page is destroyed: let go of listeners and registrations. */
    void onDestroyDelegate();
}
