/*
 * Keeps a Bundle of per-container fragment records (class name, container id, arguments) and puts
 * it into the activity's saved state in place of the system's own fragment state. saveFragment
 * adds a record keyed by container id, and saveState writes the list of container ids plus the
 * records. restoreState reads both back and asks the FragmentManagerBase to recreate each fragment
 * from its class. On API 24 and above, trimStates discards every record once the Bundle reaches
 * 400 KB when written to a Parcel.
 */
package com.zaltatro.page.framework.delegate;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.page.core.KGFrameworkFragment;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import app.main.common.util.ReportUtil;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.framework.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveInstanceDelegate {

    /**
     * Supplies the container ids to save and recreates fragments on restore.
     */
    public FragmentManagerBase fragmentManager;

    public SaveInstanceDelegate(FragmentManagerBase fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static final String KEY_FRAGMENT_IDS = "com.zaltatro.page.framework.delegate.SaveInstanceDelegate";
    public static final String KEY_FRAGMENT_STATES = KEY_FRAGMENT_IDS + ":restore_fragmentclsls";

    /**
     * Keys are container ids in decimal string form, so container 3 is stored under "3", and each
     * value is a FragmentCls record.
     */
    public Bundle fragmentStates = new Bundle();

    public void saveState(Bundle outState) {
        // Save the container ids of the saved fragments.
        ArrayList<Integer> allIds = fragmentManager.getContainerIds();
        // An empty id list is not written, so restoreState later finds no ids and recreates
        // nothing.
        if (!allIds.isEmpty()) {
            outState.putIntegerArrayList(KEY_FRAGMENT_IDS, allIds);
        }

        // Clear the fragment state saved by the system.
        outState.putParcelable("android:support:fragments", null);
        // With both system fragment keys nulled, the framework's own fragment restore has nothing
        // to rebuild, and restoreState becomes the path that recreates fragments.
        outState.putParcelable("android:fragments", null);

        // Save fragment states before trimming the size for memory limit.
        outState.putBundle(KEY_FRAGMENT_STATES, fragmentStates);

        // Checks for memory occupation.
        trimStates("");
    }

    /**
     * Ids are visited in saved order and each one is looked up by its string form; an id without a
     * record is skipped.
     */
    public void restoreState(Bundle outState) {
        ArrayList<Integer> allIds = outState.getIntegerArrayList(KEY_FRAGMENT_IDS);
        Bundle states = outState.getBundle(KEY_FRAGMENT_STATES);
        if (allIds != null && states != null) {
            int size = allIds.size();
            for (int i = 0; i < size; i++) {
                try {
                    FragmentCls fragmentCls = states.getParcelable(String.valueOf(allIds.get(i).intValue()));
                    if (fragmentCls != null) {
                        // The class loader is set so that custom Parcelables inside the saved
                        // arguments can be unmarshalled.
                        fragmentCls.bundle.setClassLoader(this.getClass().getClassLoader());
                        // If the saved class name cannot be resolved, the error is logged and the
                        // loop continues with the next id.
                        Class<?> fragmentClsC = Class.forName(fragmentCls.className);
                        fragmentManager.restoreFragment(fragmentClsC, fragmentCls.bundle);
                    }
                } catch (ClassNotFoundException e) {
                    LogUtil.logStackTrace(e);
                }
            }
        }
    }

    /**
     * The key is the container id, so this replaces any earlier record for the same container; the
     * size check that follows can then clear every record, including this new one.
     */
    public void saveFragment(Bundle bundle, String cls, int containId) {
        FragmentCls fragmentCls = FragmentCls.createEmpty();
        fragmentCls.bundle = bundle;
        fragmentCls.className = cls;
        fragmentCls.containerId = containId;
        fragmentStates.putParcelable(String.valueOf(containId), fragmentCls);

        trimStates(cls);
    }

    /**
     * The key is a container id string. Returns the nested "fragment_save_state" Bundle from that
     * record's arguments, or null when no record exists under the key.
     */
    public Bundle getFragmentState(String key) {
        if (fragmentStates != null) {
            FragmentCls fragmentCls = fragmentStates.getParcelable(key);
            if (fragmentCls != null) {
                Bundle bundle = fragmentCls.bundle.getBundle("fragment_save_state");
                bundle.setClassLoader(SaveInstanceDelegate.class.getClassLoader());
                return bundle;
            }
        }

        return null;
    }

    public <F extends KGFrameworkFragment> void removeFragmentState(F fragment) {
        if (fragment != null) {
            String fragmentClazz = fragment.getClass().getName();
            String containerId = String.valueOf(fragment.getContainerId());
            // Entries are removed under both the class name and the container id; saveFragment
            // writes only container id keys.
            fragmentStates.remove(fragmentClazz);
            fragmentStates.remove(containerId);
        }
    }

    /**
     * Measures the size by writing the whole Bundle into a temporary Parcel. For example, 410 KB
     * is 419,840 bytes, which is at least 409,600, so all records are cleared, not only the
     * largest. Below API 24 nothing is measured or cleared.
     */
    public void trimStates(String className) {
        // From Android N on, clears the saved states once they reach 400 KB.
        if (Build.VERSION.SDK_INT < 24) {
            return;
        }

        int capacity = 0;
        if (fragmentStates != null) {
            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(fragmentStates);
            capacity = parcel.dataSize();
            // The temporary Parcel goes back through the imported monitor wrapper rather than a
            // direct recycle call.
            OaidMonitor.parcelRecycle(parcel);
        }

        if (capacity >= 400 * 1024) {
            fragmentStates.clear();
        }
    }

    /**
     * Parcelable record of one saved fragment. writeToParcel and the Parcel constructor must use
     * the same field order: string, int, Bundle.
     */
    public static class FragmentCls implements Parcelable {
        public String className;
        public Integer containerId;
        public Bundle bundle;

        public FragmentCls() {

        }

        public FragmentCls(Parcel in) {
            className = in.readString();
            containerId = in.readInt();
            bundle = in.readBundle(FragmentCls.class.getClassLoader());
        }

        /**
         * Defaults are an empty name, container 0 and a new Bundle, so containerId already holds a
         * value when writeToParcel writes it as an int.
         */
        public static FragmentCls createEmpty() {
            FragmentCls empty = new FragmentCls();
            empty.containerId = 0;
            empty.className = "";
            empty.bundle = new Bundle();
            return empty;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            // Builds a JSON text form for logging; a JSONException only gets logged, and whatever
            // was put in before it is kept.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("containerId", containerId);
                jsonObject.put("cls", className);
                jsonObject.put("bundle", bundle);
            } catch (JSONException e) {
                LogUtil.logStackTrace(e);
            }
            return jsonObject.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A StackOverflowError while writing, for example from a deeply nested Bundle, is
            // reported as an error instead of crashing the save.
            try {
                dest.writeString(className);
                dest.writeInt(containerId);
                dest.writeBundle(bundle);
            } catch (StackOverflowError overflowError) {
                ReportUtil.reportError(overflowError.getMessage());
            }
        }

        public static final Parcelable.Creator<FragmentCls> CREATOR = new Parcelable.Creator<FragmentCls>() {
            @Override
            public FragmentCls createFromParcel(Parcel parcel) {
                return new FragmentCls(parcel);
            }

            @Override
            public FragmentCls[] newArray(int size) {
                return new FragmentCls[size];
            }
        };
    }
}
