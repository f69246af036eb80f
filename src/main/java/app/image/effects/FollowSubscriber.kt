/*
 * Turns a follow or unfollow response into a toast and, on success, passes the requested state to
 * the callback. Errors show a network-unavailable toast.
 */
package app.image.effects

import android.content.Context
import f.j.d.net.bean.HttpResponse2
import app.mine.item.ApiSubscriber
import app.util.ToastUtils
import com.studio.autoupdate.R

open class FollowSubscriber(
    private val context: Context,
    private val follow: Boolean,
    private val onFollowStateUpdate: (Boolean) -> Unit
) : ApiSubscriber<HttpResponse2<Any>>() {

    override fun onNext(response: HttpResponse2<Any>?) {
        // An error text saying the state is already set also counts as success, and a null
        // response falls to the failure branch.
        if (response != null && response.isStatusSuccess
            || "当前已经是这个状态了" == response?.getError()
        ) {
            ToastUtils.postShortText(context, if (follow) "关注成功" else "取消关注成功")
            onFollowStateUpdate.invoke(follow)
        } else {
            ToastUtils.postShortText(context, if (follow) "关注失败" else "取消关注失败")
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        ToastUtils.showShortRes(context, R.string.network_unavailable)
    }
}
