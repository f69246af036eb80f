package app.util3;

/**
 * The app action that the web page's command 813 asks for. Nothing in the code tells what that action is, so it
 * does nothing here.
 */
public final class AppActions {

    private AppActions() {
    }

    public static void execute() {
    }
}
