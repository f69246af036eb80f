/*
 * Password page with two flows, chosen by the IS_VALID_PWD argument. The set flow asks for the
 * same password twice. The confirm flow checks a single entry with YouthModeApi.verifyPassword.
 * onViewCreated routes the PasswordEditText's text changes into its onInputChanged and installs
 * the listener for the chosen flow. On success, either flow posts the password to a
 * PasswordViewModel scoped to the host activity and then finishes the page, so the value outlives
 * this fragment.
 */
package com.zaltatro.dj.business.settings.youngmode

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zaltatro.dj.R
import com.zaltatro.dj.business.KDJBaseFragment
import com.zaltatro.dj.ui.widget.PasswordEditText

import app.dialog.password.PasswordViewModel
import app.dj.youthmode.YouthModeApi
import app.framework.api.PageScreen
import app.util3.KeyboardUtil
import app.util3.showToast

class YoungModeSetPwdFragment : KDJBaseFragment() {

    override fun getLayerMode(): Int = 2
    /**
     * Obtained from the activity, not the fragment, so the posted password is held by a model that
     * stays with the activity after finish().
     */
    private val youthViewModel by lazy { ViewModelProviders.of(activity).get(PasswordViewModel::class.java) }

    /**
     * First entry in the set flow; null or empty means the next completed input counts as a first
     * entry.
     */
    private var pendingPassword: String? = null
    /**
     * Copied from the IS_VALID_PWD argument, false when it is missing; true selects the confirm
     * flow.
     */
    private var isPwdValid = false

    private val firstInputListener = object : PasswordEditText.OnPwdInputListener {
        override fun onInputComplete(pwd: String) {
            // Example: entering 1234 stores it and clears the field. Entering 1234 again matches
            // and is accepted. Entering 5678 instead resets pendingPassword so the next entry
            // starts over.
            if (pendingPassword.isNullOrEmpty()) {
                pendingPassword = pwd
                requireView().findViewById<TextView>(R.id.edit_pwd_tip)!!.setText("请再次确认密码")
                requireView().findViewById<PasswordEditText>(R.id.edit_pwd)!!.setText("")
            } else if (pwd == pendingPassword) {
                youthViewModel.password.postValue(pwd)
                onPasswordSet()
            } else {
                // Reset to empty rather than null; isNullOrEmpty treats both as having no first
                // entry.
                pendingPassword = ""
                showToast("两次密码输入不一致")
                requireView().findViewById<TextView>(R.id.edit_pwd_tip)!!.setText("请重新设置密码")
                requireView().findViewById<PasswordEditText>(R.id.edit_pwd)!!.setText("")
            }
        }
    }

    private val confirmInputListener = object : PasswordEditText.OnPwdInputListener {
        override fun onInputComplete(pwd: String) {
            // Registered through getDestroySubscriptions(); a failed request goes to
            // NetworkErrorAction, which only toasts and logs, so the page stays open.
            getDestroySubscriptions().add(
                YouthModeApi.verifyPassword(pwd).subscribe({
                    // An error in the response counts as a wrong password; the field is not
                    // cleared and the page stays open.
                    if (it.hasError()) {
                        showToast("密码错误")
                    } else {
                        youthViewModel.password.postValue(pwd)
                        onPasswordSet()
                    }
                }, NetworkErrorAction()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.young_mode_set_pwd, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, while requireView() still returns the view; it drops focus from the
        // field and hides the keyboard.
        KeyboardUtil.clearFocusAndHideView(requireView().findViewById(R.id.edit_pwd))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isPwdValid = arguments?.getBoolean("IS_VALID_PWD", false) ?: false
        // Each edit forwards the field's whole current text to the same field's onInputChanged.
        requireView().findViewById<PasswordEditText>(R.id.edit_pwd)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<PasswordEditText>(R.id.edit_pwd)!!.onInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Confirm mode changes both tips. Set mode changes only tv_set_pwd_tip and leaves
        // edit_pwd_tip at its layout text until the first entry completes.
        if (isPwdValid) {
            requireView().findViewById<TextView>(R.id.edit_pwd_tip)!!.setText("输入密码关闭")
            requireView().findViewById<TextView>(R.id.tv_set_pwd_tip)!!.setText(getString(R.string.str_young_mode_close_tip))
        } else {
            requireView().findViewById<TextView>(R.id.tv_set_pwd_tip)!!.setText(getString(R.string.str_young_mode_set_pwd_tip))
        }
        // This is the only place the mode decides how completed input is handled; one listener is
        // set for each view creation.
        requireView().findViewById<PasswordEditText>(R.id.edit_pwd)!!.setPwdInputListener(if (isPwdValid) confirmInputListener else firstInputListener)
        KeyboardUtil.showKeyboard(requireView().findViewById(R.id.edit_pwd))
    }

    /** The accepted password is with the activity's model; this page closes. */
    private fun onPasswordSet() {
        finish()
    }

    /**
     * Resets the title bar before setting back navigation, alpha, title and close icon; context!!
     * requires the fragment to be attached.
     */
    override fun initToolBar(screen: PageScreen) {
        super.initToolBar(screen)
        screen.title.reset()
        screen.title.setBackEnabled(true)
        screen.title.setAlpha(20f)
        screen.title.setTitle("青少年模式")
        screen.title.closeButton.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.young_mode_close))
    }

    companion object
}
