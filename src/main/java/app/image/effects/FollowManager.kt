/*
 * Follows or unfollows a musician. toggleFollow checks the login and asks for confirmation before
 * an unfollow, then passes requestFollow's response to a FollowSubscriber, which shows a toast and
 * reports the new state. requestFollow sends the server request through ThreadSchedulerTransformer
 * and posts a FollowEvent on success.
 */
package app.image.effects

import android.content.Context
import app.dialog.message.MessageDialog
import app.dj.network.ThreadSchedulerTransformer
import app.dj.network.api.ApiFactory
import f.j.d.net.bean.HttpResponse2
import app.util3.ActivityNavigator
import app.util3.UserSession
import de.greenrobot.event.EventBus
import rx.Observable
import rx.functions.Action1

object FollowManager {

    fun toggleFollow(
        activity: Context,
        follow: Boolean,
        musicianId: Long,
        onFollowStateUpdate: (Boolean) -> Unit
    ) {
        // When the user is not logged in, this opens the login screen, and neither the request nor
        // the callback runs.
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.openLogin(activity)
            return
        }

        // An unfollow is sent only after the user confirms in the dialog; a follow is sent at
        // once.
        if (!follow) {
            object : MessageDialog(activity) {
                override fun onPositiveClick() {
                    requestFollow(musicianId, false)
                        .subscribe(FollowSubscriber(activity, follow, onFollowStateUpdate))
                }
            }.run {
                setMessage("确定不再关注该歌手？")
                setTitle("提示")
                setCanceledOnTouchOutside(true)
                show()
            }
        } else {
            requestFollow(musicianId, follow)
                .subscribe(FollowSubscriber(activity, follow, onFollowStateUpdate))
        }
    }

    /**
     * 关注或者取关用户
     *
     * @param musicianId 创建者ID
     * @param follow     是否关注
     */
    fun requestFollow(
        musicianId: Long,
        follow: Boolean
    ): Observable<HttpResponse2<Any>> {
        // A null token is sent as an empty string, and status is 1 to follow and 0 to unfollow.
        return ApiFactory.getSongListApi().followAuthor(
            mapOf(
                "userid" to UserSession.getUserId(),
                "token" to (UserSession.getToken() ?: ""),
                "author_id" to musicianId,
                "status" to if (follow) 1 else 0
            )
        )
            .compose(ThreadSchedulerTransformer())
            .doOnNext(object : Action1<HttpResponse2<Any>> {
                override fun call(response: HttpResponse2<Any>) {
                    // The event is posted only for a success status. The "already in this state"
                    // reply that FollowSubscriber accepts posts no event.
                    if (response.isStatusSuccess) {
                        EventBus.getDefault()
                            .post(FollowEvent(musicianId, follow))
                    }
                }
            })
    }

}
