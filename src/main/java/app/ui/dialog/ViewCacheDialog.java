/*
 * Base dialog that builds its content view once, serves findViewById from a per-id cache, and
 * guards show and dismiss against finished activities and repeated display. Repeated display is
 * blocked through a static int field of the subclass that bindLockField finds by its BindView
 * annotation. show writes this dialog's and the context's hash halves into that field and refuses
 * when the context half already matches, and dismiss clears it only if this dialog wrote it.
 * dismiss also resets the activity's status bar to statusBarColor.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;

import app.util.LogUtils;

import com.studio.autoupdate.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import ui.dialog.gray.GrayDialog;

// Cache the view it needs
// Setup window to prevent from duplicate opening
public abstract class ViewCacheDialog extends GrayDialog {

    public ViewCacheDialog(Context context) {
        this(context, R.style.CustomDialogOverlay);
    }

    public ViewCacheDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract View createContentView();

    public View contentView;
    public SparseArray<View> viewCache;

    /**
     * Creates the content view on first use, so a subclass calling findViewById in its constructor
     * builds it early and onCreate reuses it instead of making a second one. A miss stores null,
     * so the next call searches again.
     */
    public <T extends View> T getCachedView(int id) {
        if (contentView == null)
            contentView = createContentView();
        if (viewCache == null)
            viewCache = new SparseArray<>();
        View view = viewCache.get(id);
        if (view != null) return (T) view;
        view = contentView.findViewById(id);
        viewCache.put(id, view);
        return (T) view;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return getCachedView(id);
    }

    public Runnable showCallback;

    @Override
    public void show() {
        // Showing is skipped for a missing context, an already visible dialog, a finishing
        // activity or a lock held for the same context.
        Context context = getActivityContext();
        if (context == null) return;
        if (isShowing()) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        if (tryAcquireLock(context)) {
            try {
                // Exceptions from showing are swallowed and printed only when reporting is
                // enabled.
                super.show();
            } catch (Exception e) {
                if (LogUtils.isReportEnabled())
                    e.printStackTrace();
            }
        }
        // The callback runs only if the dialog actually became visible, so a refused or failed
        // show skips it.
        if (isShowing() && showCallback != null)
            showCallback.run();
    }

    /**
     * Applied to the activity window after every dismiss; an unset field is 0, a fully transparent
     * color.
     */
    public int statusBarColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView == null) {
            contentView = createContentView();
        }
        setContentView(contentView);
    }

    public Field hashField;

    public final void bindLockField() {
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            // Only the first annotated field is examined, because the loop breaks after it whether
            // or not it is a static int; hashField may therefore stay null, which disables
            // locking.
            BindView bindView = field.getAnnotation(BindView.class);
            if (bindView == null) continue;
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == Integer.TYPE) {
                field.setAccessible(true);
                hashField = field;
            }
            break;
        }
    }

    @Override
    public void dismiss() {
        Context context = getActivityContext();
        try {
            if (context instanceof Activity) {
                // Dismissing on a finishing or destroyed activity is skipped, yet the finally
                // block still releases the lock and resets the status bar.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    super.dismiss();
                }
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            if (LogUtils.isReportEnabled())
                e.printStackTrace();
        } finally {
            // Runs even when dismiss threw or was skipped, so the lock is not left held by this
            // dialog.
            releaseWindowLock();
            applyStatusBarColor();
        }
    }

    public final Context getActivityContext() {
        Context ctx = getContext();
        // A dialog's context is a theme wrapper around the one it was given; removing one layer
        // exposes the Activity for the checks in show and dismiss.
        if (ctx instanceof ContextThemeWrapper) {
            return ((ContextThemeWrapper) ctx).getBaseContext();
        }
        return ctx;
    }

    public final boolean tryAcquireLock(Context context) {
        // The static lock field keeps the context hash in its low 16 bits and this dialog's hash in the high 16 bits
        if (hashField == null) return true;
        try {
            int hashValue = hashField.getInt(null);
            // For example, a context hash of 0x12345678 gives 0x5678, and a stored 0xABCD5678
            // means a dialog already holds the lock for that context, so the show is refused.
            int hash = context.hashCode() & 0x0000FFFF;
            if ((hashValue & 0x0000FFFF) == hash) return false;
            // Otherwise this dialog's low 16 hash bits move to the high half and are ORed with the
            // context part: hash 0x0000ABCD with context part 0x5678 stores 0xABCD5678.
            hashValue = hashCode() << 16 & 0xFFFF0000 | hash;
            hashField.setInt(null, hashValue);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }

    public final void applyStatusBarColor() {
        Context context = getActivityContext();
        if (!(context instanceof Activity)) return;
        final Window window = ((Activity) context).getWindow();
        // setStatusBarColor exists only from API 21.
        if (window == null || Build.VERSION.SDK_INT < 21) return;
        window.setStatusBarColor(statusBarColor);
    }

    public final void releaseWindowLock() {
        if (hashField == null) return;
        try {
            int hashValue = hashField.getInt(null);
            int hash = hashCode() << 16 & 0xFFFF0000;
            // Only the dialog whose hash fills the high half may clear the field, so dismissing a
            // dialog that never took the lock leaves another dialog's lock in place.
            if ((hashValue & 0xFFFF0000) == hash) {
                hashField.setInt(null, 0);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
