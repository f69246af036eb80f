/*
 * Adds two kinds of local system messages to a chat fragment. The first reports a pending
 * active-user count, and it is sent only once isReady and isVisible are both true and activeCount
 * is above zero. Callers set these three public fields, and onUserActive flips visibility and then
 * retries. The second is a welcome line, queued 3 seconds after entry for logged-in users who are
 * not managers. Its subscription is kept so that release() can cancel it along with resetting the
 * state.
 */
package f.j.a.f.r.levelbadge

import rx.Observable
import rx.functions.Func1
import android.text.TextUtils
import app.env.CommonEnvManager
import app.client.kuqun.base.rx.RxSubscriptionManager
import app.event.filter.PririBexMemberManager as KuQunGroupMembersManager
import app.event.filter.PriribexGroupManager as KuqunGroupStatusManager
import app.priribex.chat.menu.PriribexMsgSender as KuqunMessage
import f.j.a.f.r.message.RichTextMessage
import com.zaltatro.android.priribex.kuqunchat.PririBexChatFragment
import com.zaltatro.android.priribex.kuqunchat.PriribexMessage.PriribexMsgEntityForUI
import com.zaltatro.common.msgcenter.entity.MsgEntity
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import rx.schedulers.Schedulers

class ChatNotifier(private val fragment: PririBexChatFragment?) {
    var isReady = false
    var isVisible = false
    /**
     * This is the count waiting to be reported. Every send attempt that passes the gate clears it,
     * whether or not a message was actually appended.
     */
    var activeCount = 0
    private val subscriptionManager = RxSubscriptionManager.createInstance()

    companion object {
        // 聊天页活跃人数同步的消息类型Id
        const val MSG_ACTIVE = Int.MAX_VALUE - 7
        // 欢迎消息发
        const val MSG_WELCOME = 201
    }

    /**
     * Setting visibility first means a count that was recorded before the page became visible gets
     * flushed here.
     */
    fun onUserActive(groupId: Int) {
        isVisible = true
        trySendActiveMessage(groupId)
    }

    fun scheduleWelcome(groupId: Int) {
        // Managers never get a welcome, and guests are skipped as well.
        if (!(KuQunGroupMembersManager.getInstance().isManagerRole())) {
            val isLogin = CommonEnvManager.isLoggedIn()
            if (isLogin) {
                val subscription = Observable.just(groupId)
                    .delay(3000L, TimeUnit.MILLISECONDS)
                    .map(object : Func1<Int, Any?> {
                        override fun call(priribexId: Int?): Any? {
                            val curPriribexId = KuqunGroupStatusManager.getInstance().groupId
                            // The group may have changed during the 3-second delay. Comparing
                            // against the current groupId stops a welcome from showing up in a
                            // different room.
                            if (groupId == curPriribexId) {
                                val message = RichTextMessage()
                                message.setMsgType(MSG_WELCOME)
                                message.setAlert("欢迎${PririBexMemberUtils.getSelfDisplayName()}来到直播间！")

                                val welcomeMsg: MsgEntity = KuqunMessage.buildMsgEntity(
                                    groupId,
                                    MSG_WELCOME,
                                    0L,
                                    message.toJson()
                                )

                                // These fields are assigned after the entity is built, so the
                                // values set here are the ones that stick. uid gets the effective
                                // group id.
                                welcomeMsg.msgType = MSG_WELCOME
                                welcomeMsg.uid = KuqunGroupStatusManager.getInstance().effectiveGroupId
                                welcomeMsg.groupId = KuqunGroupStatusManager.getInstance().groupId

                                val list: ArrayList<PriribexMsgEntityForUI> =
                                    ArrayList(1)
                                list.add(PriribexMsgEntityForUI(welcomeMsg))
                                fragment?.appendMessages(list)
                            }
                            return null
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe()

                // The subscription is registered so that release() can cancel a welcome that is
                // still waiting on its delay.
                subscriptionManager.addSubscription(subscription)
            }
        }

    }

    fun trySendActiveMessage(groupId: Int) {
        // 有待同步的活跃人数且两个状态都就绪时才发送
        if (isReady && isVisible && activeCount > 0) {
            val s: String
            // If the view has not been created, nothing is appended, but the count below is still
            // cleared, so that count is dropped.
            if (fragment != null && fragment.isViewCreated()) {
                //发送聊天消息
                s = try {
                    val messageObject = JSONObject()
                    messageObject.put("addActive", activeCount)
                    messageObject.put("msgtype", MSG_ACTIVE)
                    messageObject.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                if (!TextUtils.isEmpty(s)) {
                    val activeTitle =
                        KuqunMessage.buildMsgEntity(groupId, MSG_ACTIVE, 0L, s)

                    val list: ArrayList<PriribexMsgEntityForUI> = ArrayList(1)
                    list.add(activeTitle)
                    fragment.appendMessages(list)
                }

            }
            // Example: with activeCount 5, a message carrying addActive 5 is sent and the count
            // drops to 0. A repeat call then sends nothing until a new count arrives.
            activeCount = 0
        }
    }

    /**
     * Once this runs, nothing is sent until both flags are set to true again.
     */
    fun reset() {
        isReady = false
        isVisible = false
        activeCount = 0
    }

    fun release() {
        reset()
        subscriptionManager.unsubscribeAll()
    }
}
