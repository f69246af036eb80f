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
     * Order matters: window and layout come before views, and listeners and content come after
     * them. This runs inside the base constructor, so a subclass's own property initializers have
     * not run yet when initContent is called.
     */
    init {
        initWindow()
        initLayout()
        initViews()
        setCanceledOnTouchOutside(true)
        initListeners()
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
