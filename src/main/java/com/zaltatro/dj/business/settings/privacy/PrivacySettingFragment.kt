/*
 * Shows the privacy settings screen. Each permission row displays whether its permission is
 * granted. Tapping a row either opens the system app-details page or pushes another settings
 * fragment, and a row's detail link opens a web page. Listeners are attached once in
 * onViewCreated, but permission labels are refreshed in every onStart. Detail links are resolved
 * through urlMap, keyed by the row's view id, and rows with no entry do nothing.
 */
package com.zaltatro.dj.business.settings.privacy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.api.PageScreen
import permission.Permissions
import com.zaltatro.dj.R
import com.zaltatro.dj.business.settings.widget.SettingPrivacyItem
import com.zaltatro.dj.flexowebview.CommonWebFragment
import com.zaltatro.dj.main.DJBaseFragment
import com.zaltatro.dj.main.KGDJBaseFragmentActivity

class PrivacySettingFragment : DJBaseFragment(), View.OnClickListener {

    override fun getLayerMode(): Int = 2
    /**
     * Maps a row's view id to the web page its detail link opens. Only the storage row has an
     * entry, so detail taps on the phone-state or camera rows stop at the null check in
     * onDetailClick.
     */
    private val urlMap = SparseArray<String>()

    init {
        urlMap.put(R.id.item_sdcard, "https://activity.example/privacy/v-03443a00/index.html")
    }

    private val detailClickListener = object : SettingPrivacyItem.OnDetailClickListener {
        override fun onDetailClick(item: SettingPrivacyItem) {
            // A missing key gives null and an empty URL is rejected too, so in neither case is the
            // web fragment launched.
            val url = urlMap.get(item.id) ?: return
            if (url.isEmpty()) {
                return
            }
            val args = Bundle()
            args.putString("web_title", "权限详情")
            args.putString("web_url", url)
            launchFragment(CommonWebFragment::class.java, args)
        }

    }

    override fun setupTitleBar(titleBar: PageScreen) {
        super.setupTitleBar(titleBar)
        titleBar.title.setTitle("隐私设置")
    }

    override fun isSwipeEnabled(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_setting_privacy, container, false)
    }

    /**
     * Runs on every start rather than once at view creation, so labels pick up permission changes
     * made in the system page that openAppSettings opens.
     */
    override fun onStart() {
        super.onStart()
        checkPermissionStates() // 检查权限状态
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
    }

    private fun bindListeners() {
        // The view!! calls rely on onCreateView having returned a view, which onViewCreated
        // guarantees. The non-null assertions throw if the layout lacks any of these ids. Only the
        // three permission rows get a detail listener, while other_item and
        // export_user_information get row clicks only.
        view!!.findViewById<SettingPrivacyItem>(R.id.item_sdcard)!!.mDetailSpanClickListener = detailClickListener
        view!!.findViewById<SettingPrivacyItem>(R.id.item_read_phone_state)!!.mDetailSpanClickListener = detailClickListener
        view!!.findViewById<SettingPrivacyItem>(R.id.item_camera)!!.mDetailSpanClickListener = detailClickListener
        view!!.findViewById<SettingPrivacyItem>(R.id.item_read_phone_state)!!.setOnClickListener(this)
        view!!.findViewById<SettingPrivacyItem>(R.id.item_sdcard)!!.setOnClickListener(this)
        view!!.findViewById<SettingPrivacyItem>(R.id.item_camera)!!.setOnClickListener(this)
        view!!.findViewById<SettingPrivacyItem>(R.id.other_item)!!.setOnClickListener(this)
        view!!.findViewById<SettingPrivacyItem>(R.id.export_user_information)!!.setOnClickListener(this)
    }

    private fun checkPermissionStates() {
        val sdcardItem = view!!.findViewById<SettingPrivacyItem>(R.id.item_sdcard)!!
        updatePermissionState(
            sdcardItem,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        val phoneItem = view!!.findViewById<SettingPrivacyItem>(R.id.item_read_phone_state)!!
        updatePermissionState(
            phoneItem,
            Manifest.permission.READ_PHONE_STATE
        )

        val cameraItem = view!!.findViewById<SettingPrivacyItem>(R.id.item_camera)!!
        updatePermissionState(
            cameraItem,
            Manifest.permission.CAMERA
        )
    }

    /**
     * Checks the permission against the hosting activity, and the result picks one of two fixed
     * labels: the granted one or the prompt to open settings.
     */
    private fun updatePermissionState(item: SettingPrivacyItem, permission: String) {
        val hasPermission = Permissions.isGranted(activity, permission)
        item.setStateText(if (hasPermission) "已开启" else "去设置")
    }


    override fun onClick(v: View) {
        when (v.id) {
            // All three permission rows open the same system app-details page, and no
            // per-permission request is made here; the other two rows push in-app fragments.
            R.id.item_sdcard,
            R.id.item_read_phone_state,
            R.id.item_camera -> openAppSettings(requireActivity())
            R.id.other_item -> startFragment(PersonaliseSettingFragment::class.java, null)
            R.id.export_user_information -> startFragment(
                ExportUserInformationFragment::class.java, null
            )
        }
    }

    /**
     * Builds an app-details intent for this app's package, with FLAG_ACTIVITY_NEW_TASK so it can
     * be started from a non-activity Context. Any exception, such as no activity handling the
     * action, is printed and swallowed, so the tap then does nothing visible.
     */
    fun openAppSettings(context: Context) {
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Casts the host context to KGDJBaseFragmentActivity, so hosting this fragment in any other
     * activity makes detail clicks throw ClassCastException.
     */
    private fun launchFragment(fragmentClass: Class<out Fragment>, args: Bundle?) {
        (context as KGDJBaseFragmentActivity).getFragmentStackManager()
            .showFragment(null, fragmentClass, args, true, false, false, false)
    }
}
