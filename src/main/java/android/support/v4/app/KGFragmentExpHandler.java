package android.support.v4.app;

/**
 * Fragment异常监听类
 *
 */

public class KGFragmentExpHandler {

    public OnFragmentExpListener fragmentExpListener;

    /**
     * Holder defers creating INSTANCE until getInstance first touches it. Class initialization
     * makes that creation thread-safe.
     */
    public static class Holder {
        public static KGFragmentExpHandler INSTANCE = new KGFragmentExpHandler();
    }

    private KGFragmentExpHandler() {
    }

    public static KGFragmentExpHandler getInstance() {
        return Holder.INSTANCE;
    }

    public void setFragmentExpListener(OnFragmentExpListener fragmentExpListener) {
        this.fragmentExpListener = fragmentExpListener;
    }

    /**
     * Only one listener is kept and a later set replaces it. With none set, the exception is
     * dropped.
     */
    public void handleFragmentExp(Exception e) {
        if (fragmentExpListener != null) {
            fragmentExpListener.onExp(e);
        }
    }

    public interface OnFragmentExpListener{
        void onExp(Exception e);
    }
}
