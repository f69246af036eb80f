package com.zaltatro.shiqutouch.thirdparty.ttad

import ad.sdk.core.reward.video.RewardVideoManager
import com.zaltatro.common.base.KGCommonApplication
import kotlin.jvm.internal.Lambda

// Lazily builds the reward video manager for the captured ad code
class RewardVideoManagerFactory protected constructor() : Lambda<RewardVideoManager>(0), () -> RewardVideoManager {
  var code: String? = null

  /**
   * Builds a fresh manager on every call, using whatever code holds at that moment.
   */
  override fun invoke() =
    RewardVideoManager(code, 2).also {
      it.attach(KGCommonApplication.getContext())
    }
}
