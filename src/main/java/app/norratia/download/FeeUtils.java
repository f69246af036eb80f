/*
 * Static helpers for fee dialogs: choosing a download delegate for a fee task, opening a login
 * screen by explicit component, and null-tolerant checks on lists, strings and dialogs.
 */
package app.norratia.download;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import fee.task.FeeTask;
import app.download.fee.FeeDownloadTask;
import fee.ui.dialog.FeeDelegateImpl;
import fee.ui.dialog.MusicFeesDelegate;
import app.core.framework.musicfees.dialog.delegate.local.LocalDownloadHelper;

public class FeeUtils {

    /**
     * A null task gives null. A FeeDownloadTask gets a LocalDownloadHelper, and any other task
     * gets a FeeDelegateImpl.
     */
    public static MusicFeesDelegate createDownloadHandler(FeeTask feeTask) {
        if (feeTask == null) {
            return null;
        }
        MusicFeesDelegate downloadHandler;
        if (feeTask instanceof FeeDownloadTask) {
            downloadHandler = new LocalDownloadHelper((FeeDownloadTask) feeTask);
        } else {
            downloadHandler = new FeeDelegateImpl(feeTask);
        }
        return downloadHandler;
    }

    public static void openLoginActivity(Context context) {
        Intent kgDjLogin = new Intent();
        // The target is fixed by package and class name, so startActivity throws
        // ActivityNotFoundException when that component is absent.
        kgDjLogin.setComponent(new ComponentName("com.zaltatro.dj", "com.zaltatro.dj.business.login.MainLoginActivity"));
        kgDjLogin.putExtra("IS_MAIN_LOGIN_PAGE", false);
        context.startActivity(kgDjLogin);
    }

    public static int sizeOf(List list) {
        return list != null ? list.size(): 0;
    }

    /**
     * A null list counts as empty, matching sizeOf returning 0 for null.
     */
    public static boolean isEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static boolean isSameString(String a, String b) {
        // Either argument null gives false, so two nulls are not treated as the same.
        return a != null && b != null && b.equals(a);
    }

    public static boolean isDialogShowing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    public static void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }
}
