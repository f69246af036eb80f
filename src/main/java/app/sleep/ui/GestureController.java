/*
 * Turns a gesture drawn on an invisible overlay in the fragment's layout into a jump to the debug
 * page. The listener stores the gesture in lastGesture and posts recognizeGesture to the
 * application handler, so recognition runs later from that shared field. recognizeGesture reloads
 * the raw-resource gesture library on each call. Only a prediction named "info" scoring above 2.0
 * acts.
 */
package app.sleep.ui;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.view.View;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.settings.AboutFragment;
import com.zaltatro.dj.business.settings.DebugFragment;

import app.util.LogUtils;

import java.util.ArrayList;

public class GestureController {
    public final AboutFragment fragment;
    public Gesture lastGesture;

    public GestureController(AboutFragment fragment) {
        this.fragment = fragment;
    }

    public void bindGestureOverlay(View root) {
        GestureOverlayView gestureView = (GestureOverlayView) root.findViewById(R.id.bqm);
        gestureView.setGestureVisible(false);
        gestureView.addOnGesturePerformedListener((overlay, gesture) -> {
            lastGesture = gesture;
            // The posted task reads lastGesture, not this callback's argument, so it sees
            // whichever gesture was stored last.
            KGCommonApplication.getHandler().post(() -> recognizeGesture());
        });
    }

    public final void openDebugPage() {
        // Starting the debug fragment is skipped when the fragment is no longer attached.
        if (fragment.isAdded()) {
            fragment.startFragment(DebugFragment.class, null);
        }
    }

    public final void recognizeGesture() {
        boolean loaded;
        GestureLibrary library = GestureLibraries.fromRawResource(fragment.getActivity(), R.raw.dj_app_gesture);
        loaded = library.load();
        // A failed library load or no stored gesture ends recognition, and it is logged only when
        // toasts are enabled.
        if (!loaded || lastGesture == null) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("DebugGuesture", "Gesture File NOT Loaded or Gesture Failed");
            }
            return;
        }
        ArrayList<Prediction> predictions = library.recognize(lastGesture);
        for (int i = 0; i < predictions.size(); i++) {
            Prediction prediction = predictions.get(i);
            // Predictions scoring 2.0 or below are ignored whatever their name.
            if (prediction.score > 2.0) {
                if (prediction.name.equals("info")) {
                    openDebugPage();
                } else {
                    prediction.name.equals("splash");
                }
            }
        }
    }
}
