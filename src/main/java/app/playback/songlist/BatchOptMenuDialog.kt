/*
 * Shows a full-width batch song-selection dialog whose content and logic live in a
 * BatchOptSelectSongViewDel built from the given menu. The constructor gives the delegate the
 * lifecycle owner, this dialog as owner page and the fee-filtered songs. onCreate then inflates
 * the delegate's view and wires dismissal so the delegate stops observing check data before the
 * caller's dismiss listener runs. The window height follows the activity's visible display frame.
 */
package app.playback.songlist

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.WindowManager
import app.framework.util.ViewUtil
import app.core.common.widget.dialog.BaseDialog
import app.dj.songmenu.SongMenuDialog
import app.dj.songmenu.SongMenuListener
import app.util3.ScreenUtil
import app.music.fee.filter.DJFeeFilterUtils
import com.zaltatro.android.common.entity.KGSong
import com.zaltatro.dj.business.radio.songlist.BatchOptSelectSongViewDel

class BatchOptMenuDialog(context: Context, menu: Menu, songs: List<KGSong>) : BaseDialog(context), SongMenuDialog {
    private val mSelectSongView: BatchOptSelectSongViewDel = BatchOptSelectSongViewDel(menu)
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    init {
        // The context must also be a LifecycleOwner, or this cast throws during construction.
        loadSongs(context as LifecycleOwner, songs)
    }

    override fun setDialogSize() {
        super.setDialogSize()
        mySetDialogSize()
    }

    /**
     * 高度填充屏幕
     */
    private fun mySetDialogSize() {
        val dialogWindow = window
        if (dialogWindow != null) {
            val params = dialogWindow.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            // If no Activity is found, the !! throws and the catch falls back to the full screen
            // height.
            params.height = try {
                val outRect = Rect()
                var curActivity = findActivity()!!
                curActivity.window.decorView.getWindowVisibleDisplayFrame(outRect)
                if (outRect.top == 0) {
                    //显示状态栏情况下根据activity的可见高度计算，去掉中间replace间的空白区域
                    outRect.height() - ViewUtil.getStatusBarHeight(curActivity)
                } else {
                    outRect.height()
                }
            } catch (e: Exception) {
                ScreenUtil.getScreenHeight(context)
            }
            dialogWindow.attributes = params
        }
    }

    fun findActivity(): Activity? {
        var context = context
        // Only one ContextWrapper layer is unwrapped, so an Activity wrapped twice yields null.
        if (context is ContextWrapper) {
            context = context.baseContext
        }
        return if (context is Activity) context else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super is called directly because this class overrides setOnDismissListener to only store
        // the listener, so delegate cleanup always runs first.
        super.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface) {
                mSelectSongView.unobserveCheckData()
                onDismissListener?.onDismiss(dialog)
            }
        })
        val inflater = LayoutInflater.from(context)
        val view = mSelectSongView.createView(inflater, null, savedInstanceState)
        setContentView(view)
        mSelectSongView.onViewCreated(view, savedInstanceState)
    }

    /**
     * The listener is stored, not installed; the wrapper from onCreate reads it at dismiss time,
     * so setting it before or after onCreate both work.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        onDismissListener = listener
    }

    fun loadSongs(owner: LifecycleOwner, songs: List<KGSong>) {
        mSelectSongView.lifecycleOwner = owner
        mSelectSongView.ownerPage = this
        // Songs rejected by DJFeeFilterUtils are dropped, and the delegate gets its own mutable
        // list.
        val songs = DJFeeFilterUtils.filter(songs)
        mSelectSongView.setSongs(songs.toMutableList())
    }

    fun setMenuActionListener(listener: SongMenuListener) {
        mSelectSongView.menuActionListener = listener
    }
}
