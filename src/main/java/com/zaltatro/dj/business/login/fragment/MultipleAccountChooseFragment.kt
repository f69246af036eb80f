/*
 * Shows the accounts handed over in the arguments as a list and, when a row is tapped, logs in by
 * SMS with that row's user id plus the phone number and code that also come from the arguments.
 * The argument list is read in onViewCreated and fed to a QuickAdapter, whose bindItem sets the
 * name and picture and attaches the click handler. getPhoneNumber and getMsgCode read the same
 * arguments, so this screen needs no input fields.
 */
package com.zaltatro.dj.business.login.fragment

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zaltatro.dj.R
import com.zaltatro.dj.data.entity.KgUserInfo
import com.zaltatro.dj.data.repository.DataLoginRepository

import app.framework.api.PageScreen

import app.song.adapter.ErrorLogger
import app.song.adapter.QuickAdapter

import app.util3.ImageLoadUtil
import app.util3.showToast

/**
 * 手机登录时选择账号
 */
class MultipleAccountChooseFragment : BaseLoginFragment() {

    override fun getLayerMode(): Int = 2

    private var accountList: List<KgUserInfo>? = null

    override fun setupToolBar(toolBar: PageScreen) {
        super.setupToolBar(toolBar)
        toolBar.title.reset()
        toolBar.title.setBackEnabled(true)
        toolBar.title.setAlpha(20f)
        toolBar.title.setIconRes(-1)
        toolBar.title.setTitle("选择帐号")
        toolBar.title.closeButton.setImageDrawable(
            ContextCompat.getDrawable(context!!, R.drawable.icon_top_bar_return)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ui_family_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing list falls back to an empty list, so the non-null assertion below holds and
        // the screen just shows no rows.
        accountList = arguments?.getParcelableArrayList<KgUserInfo>("BUNDLE_ACCOUNT_LIST") ?: emptyList()
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_account_list)!!
        // The list was assigned on the line above, so the assertion cannot fail here.
        rv.adapter = object : QuickAdapter<KgUserInfo>(R.layout.item_multiple_account, accountList!!) {
            override fun bindItem(holder: QuickAdapter.QuickViewHolder, data: KgUserInfo, position: Int) {
                holder.findTextView(R.id.tv_name)?.text = data.nickname
                holder.setOnClick {
                    // The chosen account's userid is what tells the server which of the phone's
                    // accounts to sign in, unlike the plain phone screen, which passes null.
                    val subscription = DataLoginRepository.loginByMsg(getPhoneNumber(), getMsgCode(), data.userid)
                        .subscribe({
                            this@MultipleAccountChooseFragment.handleLoginResponse(1, it)
                        }, {
                            ErrorLogger.call(it)
                            showToast("登录失败，请稍后再试")
                        })
                    // The subscription is added to the collection returned by
                    // getDestroySubscriptions(), the same way the phone screen does it.
                    getDestroySubscriptions().add(subscription)
                }
                ImageLoadUtil.loadImageDefault(holder.findImageView(R.id.iv_pic), data.pic)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {}

    /**
     * Gives an empty string when the argument is absent, and that empty value is passed straight
     * on to loginByMsg.
     */
    override fun getMsgCode(): String {
        return arguments?.getString("BUNDLE_MSG_CODE") ?: ""
    }

    override fun getPhoneNumber(): String {
        return arguments?.getString("BUNDLE_PHONE_NUM") ?: ""
    }
}
