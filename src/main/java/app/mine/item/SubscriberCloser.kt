/*
 * Holds a weak reference to a target and, on close, releases it according to its type. A
 * Releasable is closed, an activity dismisses its progress dialog, and a DJBaseFragment runs
 * releaseHelper. On failure it may also toast a message and, when the attach flag is set, call
 * release on a Releasable target.
 */
package app.mine.item

import android.text.TextUtils
import app.util.ToastUtils
import app.resource.Releasable
import com.zaltatro.common.base.KGCommonApplication
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.main.KGDJBaseFragmentActivity
import java.lang.ref.WeakReference

class SubscriberCloser constructor(target: Any?) {
    private var showToastOnClose: Boolean = false
    /**
     * Weak, so a target that has been collected is simply skipped in close; the no-argument
     * constructor stores a reference to null.
     */
    private var target: WeakReference<Any>? = null
    private var message: String? = null

    constructor() : this(null)

    init {
        this.target = WeakReference(target)
    }

    fun attach(target: Releasable, showToastOnClose: Boolean): SubscriberCloser {
        this.target = WeakReference(target)
        this.showToastOnClose = showToastOnClose
        return this
    }

    fun setTarget(target: Any?) =
        this.apply { this.target = WeakReference(target) }

    fun close(success: Boolean) {
        val any = this.target?.get()
        if (any != null) {
            when (any) {
                is Releasable -> any.close()
                is KGDJBaseFragmentActivity -> any.dismissProgressDialog()
                is DJBaseFragment -> any.releaseHelper()
            }
        }
        if (!success) {
            if (!TextUtils.isEmpty(this.message)) {
                ToastUtils.postShortText(KGCommonApplication.getContext(), this.message)
            }
            if (this.showToastOnClose && any is  Releasable) {
                any.release()
            }
        }
    }

}
