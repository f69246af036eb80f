/*
 * Decides whether a wrapper counts as locally playable: the feature gate must pass, the wrapper
 * must be built from a KG file, and that file's path must pass ExtensionChecks.isKgeOrKglv.
 */
package app.download.quality

import app.env.CommonEnvManager
import app.localfile.ExtensionChecks
import com.zaltatro.framework.service.entity.KGMusicWrapper

object LocalMusicChecker {
    /**
     * True only when fees are enabled and CommonEnvManager reports no valid user type.
     */
    fun isSupported(): Boolean = FeeStatus.isFeeEnabled() && !CommonEnvManager.isValidUserType()

    @JvmStatic
    fun isLocalPlayable(wrapper: KGMusicWrapper?): Boolean {
        if (wrapper == null || !isSupported()) {
            return false
        }
        if (!wrapper.isConstructFromKGFile) {
            return false
        }
        val kgFile = wrapper.getInnerKGfile(false)
        return ExtensionChecks.isKgeOrKglv(kgFile?.filepath)
    }
}
