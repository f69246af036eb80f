package app.download.fee;

/**
 * Whether a fee dialog of a download is on its way: set while the dialog for a charged song or an
 * exhausted package quota is being shown, cleared when the download goes on.
 */
public class LoadingHelper {

    public static volatile boolean pending;

    public static void setPending(boolean pending) {
        LoadingHelper.pending = pending;
    }
}
