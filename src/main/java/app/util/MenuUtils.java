package app.util;

import android.app.ActivityThread;
import android.content.Context;
import android.media.AudioManager;
import android.database.DatabaseUtils;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * What the menus and settings pages need from the system: a free-standing Menu to fill, the music volume, and the
 * device's storage volumes with their sizes.
 */
public class MenuUtils {

    private static final String TAG = "MenuUtils";

    /** An empty menu, not bound to any bar; its items are listed by their order value. */
    public static Menu createMenu(Context context) {
        return new MenuBuilder(context);
    }

    public static Menu newMenu(Context context) {
        return createMenu(context);
    }

    /**
     * A selection for one song's rows: by its mix id when it has one (&gt; 0), or by its hash; with both, a row
     * matching either counts. The hash is quoted as an SQL literal. With neither, the selection matches nothing.
     */
    public static String buildWhereClause(String mixIdColumn, long mixId, String hashColumn, String hash) {
        boolean byMix = mixId > 0;
        boolean byHash = hash != null && !hash.isEmpty();
        if (byMix && byHash) {
            return "(" + mixIdColumn + " = " + mixId + " OR " + hashColumn + " = " + DatabaseUtils.sqlEscapeString(hash) + ")";
        }
        if (byMix) {
            return mixIdColumn + " = " + mixId;
        }
        if (byHash) {
            return hashColumn + " = " + DatabaseUtils.sqlEscapeString(hash);
        }
        return "0";
    }

    // ---- music volume ----

    private static AudioManager audioManager(Context context) {
        Context c = context != null ? context : ActivityThread.currentApplication();
        return c == null ? null : (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getVolume(Context context) {
        AudioManager am = audioManager(context);
        return am == null ? 0 : am.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getCurrentVolume(Context context) {
        return getVolume(context);
    }

    public static int getMaxVolume(Context context) {
        AudioManager am = audioManager(context);
        return am == null ? 0 : am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Sets the music volume (clamped to 0 … max), without showing the system's volume panel. */
    public static void setVolume(int volume) {
        AudioManager am = audioManager(null);
        if (am == null) {
            return;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        try {
            am.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
        } catch (SecurityException e) {
            // "Do not disturb" may forbid volume changes
            LogUtils.warn(TAG, "setVolume refused: " + e);
        }
    }

    // ---- storage ----

    /**
     * The root directories of the mounted storage volumes, the primary (internal) one first. With removableOnly
     * only SD cards and other removable volumes.
     */
    public static ArrayList<String> getStorageRoots(boolean removableOnly) {
        ArrayList<String> roots = new ArrayList<>();
        Context context = ActivityThread.currentApplication();
        StorageManager sm = context == null ? null : (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm != null) {
            for (StorageVolume volume : sm.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir == null || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    continue;
                }
                if (removableOnly && !volume.isRemovable()) {
                    continue;
                }
                if (volume.isPrimary()) {
                    roots.add(0, dir.getAbsolutePath());
                } else {
                    roots.add(dir.getAbsolutePath());
                }
            }
        }
        if (roots.isEmpty() && !removableOnly
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return roots;
    }

    public static ArrayList<String> getStoragePaths(boolean removableOnly) {
        return getStorageRoots(removableOnly);
    }

    /** Bytes on the volume that holds path; 0 when it can't be read. */
    public static long getTotalSpace(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Bytes free for the app on the volume that holds path; 0 when it can't be read. */
    public static long getAvailableSpace(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A size for the storage page: "812.0M", "12.5G". */
    public static String formatStorageSize(long bytes) {
        double mb = bytes / (1024.0 * 1024.0);
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }
}
