/*
 * Provides a debug page with one button per sandbox switch. Tapping a button flips its character
 * in switchStates, passes the whole string to SandBoxStrategy.apply and repaints every button,
 * using colour b45 for on and grey for off. A switch button's position in switchIds is its index
 * in switchStates. A further button asks AppInfoManager for the installed package list.
 */
package com.zaltatro.dj.business.settings.debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import f.j.d.e.d0.pkginfo.AppInfoManager
import app.framework.api.PageScreen
import com.zaltatro.dj.R
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.framework.hack.sandbox.SandBoxStrategy

class SandBoxTestFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2
    /**
     * There are eight ids here and eight characters in switchStates. Adding a switch needs a
     * matching character, in the same order.
     */
    private val switchIds = intArrayOf(
        R.id.switch_permission,
        R.id.switch_time,
        R.id.switch_device,
        R.id.switch_uuid,
        R.id.switch_phone_number,
        R.id.switch_pkg_info,
        R.id.switch_freeze_root,
        R.id.switch_freeze_js
    )
    private var viewCache: HashMap<Int, View?>? = null
    fun refreshSwitches() {
        // The loop is driven by switchStates, so a longer state string would index past switchIds.
        for ((index, state) in switchStates.withIndex()) {
            val isOn = state == '1'
            // This needs the view to exist. The !! calls throw before onViewCreated or after the
            // view is destroyed.
            this.view!!.findViewById<TextView>(switchIds[index])!!.apply {
                if (isOn) {
                    setBackgroundColor(this@SandBoxTestFragment.resources.getColor(R.color.b45))
                } else {
                    setBackgroundColor(Color.GRAY)
                }
            }
        }
    }

    override fun setupPageScreen(screen: PageScreen?) {
        super.setupPageScreen(screen)
        screen?.title?.setTitle("安全沙箱测试")
    }

    fun toggleSwitch(index: Int) {
        // For example, "11111110" with index 7 becomes "11111111". The state is kept in the
        // companion, so it persists across instances of this page.
        switchStates[index] = if (switchStates[index] == '0') '1' else '0'
        SandBoxStrategy.apply(String(switchStates))
        refreshSwitches()
    }

    override fun onClick(v: View) {
        if (switchIds.contains(v.id)) {
            // The index is found by position in switchIds, which ties each button to its flag.
            val index = switchIds.indexOf(v.id)
            toggleSwitch(index)
        } else if (v.id == R.id.switch_scan_pkg) {
            // Only the list's size is read, and the result is not used.
            AppInfoManager.getInstance().getInstalledPackages(128).size
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sandbox, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.switch_permission)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_time)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_device)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_uuid)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_phone_number)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_pkg_info)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_freeze_root)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_freeze_js)!!.setOnClickListener(this)
        view.findViewById<View>(R.id.switch_scan_pkg)!!.setOnClickListener(this)
        // The buttons are painted once here to show the current shared state.
        refreshSwitches()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    fun isCacheEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        // One '0'/'1' flag per sandbox switch, shared by all instances and handed to SandBoxStrategy as a string.
        private val switchStates = "11111110".toCharArray()
    }
}
