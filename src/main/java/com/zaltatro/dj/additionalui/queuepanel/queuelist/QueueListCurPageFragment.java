package com.zaltatro.dj.additionalui.queuepanel.queuelist;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The queue panel's page of the current queue; it shows the empty layout it is given while the
 * queue has no songs.
 */
public class QueueListCurPageFragment extends Fragment {

    public View emptyLayout;

    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }
}
