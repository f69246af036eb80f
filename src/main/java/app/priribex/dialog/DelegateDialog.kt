package app.priribex.dialog

import ui.callback.OnSelectListener
import com.zaltatro.android.common.delegate.DelegateFragment

/**
 * 由DelegateFragment统一控制生命周期
 */
abstract class DelegateDialog(fragment: DelegateFragment) :
    VolumeKeyDialog(fragment.context) {

    /**
     * 获取委托的fragment
     *
     * @return 返回委托的fragment
     */
    val fragment: DelegateFragment = fragment

    // fragment 发出事件 7 时关闭正在显示的弹窗
    private val dismissListener = OnSelectListener { source, event ->
        if (event == 7 && isShowing) {
            dismiss()
        }
    }

    /**
     * Window, layout, title and body views are made by BottomDialog's constructor; content comes
     * after them. The subclass calls this from its constructor, so its own fields may not be
     * assigned yet when initContent is called.
     */
    fun initDialog() {
        setCanceledOnTouchOutside(true)
        initContent()
    }

    abstract fun initContent()

    override fun dismiss() {
        super.dismiss()
        fragment.removeOnSelectListener(dismissListener)
    }

    /**
     * Registered only while the dialog is shown and removed on dismiss, so fragment event 7 closes
     * only visible dialogs.
     */
    override fun show() {
        super.show()
        fragment.addOnSelectListener(dismissListener)
    }

}
