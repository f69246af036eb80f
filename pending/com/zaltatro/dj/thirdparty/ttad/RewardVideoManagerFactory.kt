package com.zaltatro.dj.thirdparty.ttad

import com.zaltatro.common.base.KGCommonApplication

import app.dj.data.ad.reward.RewardVideoManager

import app.support.function.ValueFactory

import kotlin.jvm.internal.Lambda

// Builds a reward video manager for the captured code and initialises it with the application context.
class RewardVideoManagerFactory : Lambda<RewardVideoManager>(0), ValueFactory<RewardVideoManager> {
    var code: String? = null

    /**
     * Each call builds a new manager from the current code, so setting code later affects only
     * later managers.
     */
    override fun create(): RewardVideoManager {
        return RewardVideoManager(code, 2).apply {
            // Initialisation runs before returning, so callers never receive an uninitialised
            // manager.
            init(KGCommonApplication.getContext())
        }
    }
}
