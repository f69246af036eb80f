/*
 * Plays one VideoShow passed in the arguments in a player view. The screen is kept on from
 * onCreate until onDestroy clears the flag.
 */
package com.zaltatro.dj.business.home

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.data.entity.VideoShow
import app.base.music.business.home.TestPlayerListener
import com.zaltatro.dj.ui.video.WarpPlayerView

class TestFragment : KDJBaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.test_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must exist and hold a VideoShow under "test". A missing bundle throws, and
        // a missing entry or any other Parcelable fails the cast.
        val test = arguments.getParcelable<Parcelable>("test") as VideoShow

        // This must run only once the view exists, since player_view is resolved through view!!.
        player_view.setPlayerListener(TestPlayerListener)
        player_view.setMediaUrl(test.url, test.video_id)
    }


    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Safe calls are used because the activity may be null by this point.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }
}

// The layout's views (formerly kotlinx.android.synthetic), looked up in the fragment's view on each use.
private val TestFragment.player_view: WarpPlayerView get() = view!!.findViewById<WarpPlayerView>(R.id.player_view)!!
