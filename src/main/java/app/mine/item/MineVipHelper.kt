/*
 * Fills the VIP card in a MimeHomeFragment header from a ViewStub wrapped in LazyInflater.
 * bindView must run first, because it sets the lateinit stub that refreshVipText reads; without
 * it, refreshVipText throws.
 */
package app.mine.item

import com.zaltatro.dj.R
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import app.env.CommonEnvManager
import ui.stub3.LazyInflater
import com.zaltatro.dj.business.mine.MimeHomeFragment

class MineVipHelper(private val mineHomeFragment: MimeHomeFragment) {
    private lateinit var mSharedVipStub: LazyInflater

    fun bindView(view: View) {
        mSharedVipStub = LazyInflater(view.findViewById<ViewStub>(R.id.mine_head_user_vip_card)!!, null)
        mSharedVipStub.inflatedViewNonNull
        mSharedVipStub.setVisibility(View.VISIBLE)
        mSharedVipStub.findViewById<View>(R.id.open_vip_btn)?.setOnClickListener(mineHomeFragment)
        refreshVipText()
    }

    fun refreshVipText() {
        mSharedVipStub.inflatedViewNonNull
        // The open_vip_btn label follows CommonEnvManager.isValidUserType(): a renewal label when
        // true, an open-now label otherwise.
        if (CommonEnvManager.isValidUserType()) {
            (mSharedVipStub.findViewById(R.id.open_vip_btn) as TextView?)?.text = "续费"
        } else {
            (mSharedVipStub.findViewById(R.id.open_vip_btn) as TextView?)?.text = "立即开通"
        }
    }
}
