/*
 * Binds the playback bar on the upload edit screen to a LocalSongPlayer for one LocalSong: a seek
 * bar, elapsed and total time labels, and a play/pause toggle. init must run first, because it
 * stores the song, finds the views, wires the seek and click listeners, resets the bar and only
 * then calls initPlayController. The player listener turns the service position into a 0–100
 * percentage and time labels, and keeps the cached duration up to date. A drag on the seek bar
 * records seekTarget in milliseconds from that cached duration, and releasing the bar applies it
 * through SegmentPlayerServiceUtils.
 */
package com.zaltatro.dj.business.uploadsong.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.util.LogUtils
import app.rx.check.Preconditions
import app.util.SystemUtils
import app.util.TimeUtils
import app.core.dj.business.mixing.player.SegmentPlayerBase
import app.player.local.ClickListenerAdapter
import app.player.local.LocalSongPlayer
import app.dj.player.SegmentPlayerServiceUtils
import com.zaltatro.common.widget.KGSeekBar
import com.zaltatro.dj.R
import com.zaltatro.dj.business.uploadsong.entity.LocalSong
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper
import kotlin.math.roundToInt

internal class UgcUploadPlayDelegate(
    val mFragment: UploadSongInfoEditFragment
) {
    private lateinit var mPlayController: LocalSongPlayer
    private lateinit var song: LocalSong
    private lateinit var mTextCurrentTime: TextView
    private lateinit var mTextTotalTime: TextView
    private lateinit var mSeeker: KGSeekBar
    private lateinit var toggleBtn: ImageView
    private lateinit var toggleLayout: FrameLayout
    /**
     * Segment length in milliseconds, cached from the service. While it is 0, progress callbacks
     * do nothing and any drag computes a target of 0.
     */
    private var duration: Long = 0
    /**
     * Pending seek position in milliseconds; -1 means no drag has set one yet.
     */
    private var seekTarget: Long = -1

    /**
     * Reads song and toggleBtn, so it must run after init has assigned them; otherwise the
     * lateinit access throws.
     */
    fun initPlayController() {
        mPlayController = LocalSongPlayer(mFragment.activity)
        mPlayController.init()
        mPlayController.setPlayerListener(object : SegmentPlayerBase.Listener {
            override fun onProgressUpdate(segmentWrapper: SegmentWrapper?) {
                if (mFragment.isAlive() && duration > 0) {
                    val pos = SegmentPlayerServiceUtils.getPosition()
                    // Converts the position to a percentage of the cached duration, e.g. pos 45000
                    // of duration 180000 gives 25.
                    val progress = (pos * 100.0 / duration).roundToInt()
                    val ctx = mFragment.activity
                    val curTime = TimeUtils.formatElapsedTime(ctx, pos / 1000)
                    val endTime = TimeUtils.formatElapsedTime(ctx, duration / 1000)
                    updateProgress(progress, 100, curTime, endTime)
                }
            }

            override fun onPlayStateChanged() {
                // This local shadows the field, and only a positive value overwrites the cached
                // one, so a momentary 0 from the service keeps the old length.
                val duration = SegmentPlayerServiceUtils.getDuration()
                if (duration > 0) {
                    this@UgcUploadPlayDelegate.duration = duration
                }
                // The duration is cached even after the fragment is gone; only the view updates
                // below are skipped.
                if (!mFragment.isAlive()) {
                    return
                }
                if (SegmentPlayerServiceUtils.isSegmentPlaying()) {
                    toggleBtn.setImageResource(R.drawable.dj_play)
                } else {
                    toggleBtn.setImageResource(R.drawable.dj_pause)
                    // No segment is loaded at all, so the bar goes back to its disabled
                    // placeholder state.
                    if (SegmentPlayerServiceUtils.getSegmentWrapper() == null) {
                        resetProgressView()
                    }
                }
            }
        })

        // If the service already holds this song's path, live progress resumes at once using the
        // service's duration, instead of waiting for a state change.
        if (mPlayController.isCurrentSong(song.path)) {
            duration = SegmentPlayerServiceUtils.getDuration()
            mPlayController.startProgressUpdates()
            toggleBtn.setImageResource(R.drawable.dj_play)
        } else {
            toggleBtn.setImageResource(R.drawable.dj_pause)
        }
    }

    fun init(view: View, song: LocalSong) {
        this.song = song
        mSeeker = view.findViewById<KGSeekBar>(R.id.player_seeker)!!
        mTextCurrentTime = view.findViewById<TextView>(R.id.player_current_time)!!
        mTextTotalTime = view.findViewById<TextView>(R.id.player_total_time)!!
        toggleLayout = view.findViewById<FrameLayout>(R.id.container_playback_toggle)!!
        toggleBtn = view.findViewById<ImageView>(R.id.btn_playback_toggle_btn)!!

        mSeeker.enableCustomPoint()
        mSeeker.isFocusable = true
        mSeeker.setCustomPointRadius(SystemUtils.dpToPx(2f))
        mSeeker.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Progress is a percentage, so progress 40 of duration 200000 gives a target
                    // of 80000 ms.
                    seekTarget = (1.0 * duration * progress / 100).toLong()
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {

            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                // The seek is applied only on release, so a drag issues one seek rather than one
                // per step.
                seekToPendingPosition()
            }
        })

        // One lambda serves both the button and its container, so both hit areas toggle the same
        // song.
        val onClick: (View) -> Unit = {
            mPlayController.playOrPause(song)
        }
        toggleBtn.setOnClickListener(ClickListenerAdapter(onClick))
        toggleLayout.setOnClickListener(ClickListenerAdapter(onClick))

        // The bar starts disabled and shows the song's own length; initPlayController may then
        // switch it to live progress.
        resetProgressView()
        initPlayController()
    }

    private fun seekToPendingPosition() {
        if (seekTarget < 0) {
            // A release with no recorded drag falls back to the current position.
            seekTarget = SegmentPlayerServiceUtils.getPosition()
        }
        if (SegmentPlayerServiceUtils.checkServiceBinded()) {
            if (!SegmentPlayerServiceUtils.isSegmentPlaying() && seekTarget >= SegmentPlayerServiceUtils.getDuration()) {
                // When paused with a target at or past the end, the target moves back 5000 ms,
                // e.g. duration 180000 gives 175000.
                seekTarget = (SegmentPlayerServiceUtils.getDuration().toInt() - 5000).toLong()
            }
            SegmentPlayerServiceUtils.seekTo(seekTarget.toInt())
        }
        // The target is cleared on every release, even when the service is not bound and no seek
        // was sent.
        seekTarget = -1
    }

    private fun resetProgressView() {
        val start = mFragment.getString(R.string.no_time_message)
        val end = TimeUtils.formatElapsedTime(mFragment.activity, (song.duration / 1000).toLong())
        // Disabling has to follow updateProgress, because updateProgress re-enables the bar.
        updateProgress(0, 0, start, end)
        mSeeker.isEnabled = false
    }

    fun pausePlayback() {
        if (mPlayController.isPlaying()) {
            mPlayController.stop()
        }
    }

    fun updateProgress(
        progress: Int,
        secondaryProgress: Int,
        startText: String?,
        endText: String?
    ) {
        // Touches views, so any caller off the main thread fails this check.
        Preconditions.checkMainThread()

        if (mSeeker.isEnabled == false) {
            mSeeker.isEnabled = true
        }
        mSeeker.progress = progress
        mSeeker.secondaryProgress = secondaryProgress

        // Errors from setting the labels are logged instead of propagated.
        try {
            mTextCurrentTime.setText(startText)
            mTextTotalTime.setText(endText)
        } catch (e: Exception) {
            LogUtils.handleException(e)
        }

    }

    fun setPlaying(shouldAutoPlay: Boolean) {
        mPlayController.setAutoPlay(shouldAutoPlay)
        mPlayController.onFinish()
    }
}
