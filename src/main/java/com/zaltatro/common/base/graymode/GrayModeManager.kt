/*
 * Decides whether the app draws its views in gray and applies that choice to views. Remote config
 * supplies a JSON rule (ratio, type, start and end time), a minimum API level and a device-model
 * blacklist. loadGrayConfig reads these, and updateGrayState parses them into the private fields.
 * shouldEnableGray applies the user-bucket, API, blacklist and time checks. applyGrayFilter reads
 * only grayEnabled, so views get whatever the last updateGrayState decided; a ConfigChangedEvent
 * reloads everything.
 */
package com.zaltatro.common.base.graymode

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Build
import android.support.annotation.Keep
import android.text.TextUtils
import android.view.View

import com.tencent.qmethod.pandoraex.monitor.DeviceInfoMonitor

import de.greenrobot.event.EventBus

import app.config.ConfigChangedEvent
import app.config.ListenConfigKeys
import app.config.MiniConfigManager
import app.env.CommonEnvManager
import app.util.LogUtils
import ui.dialog.gray.EmptyStub

import org.json.JSONObject

/**
 * 全局灰度模式管理类
 */
object GrayModeManager {
    private var grayEnabled = false
    /**
     * Set by shouldEnableGray once a user passes the ratio, API and blacklist checks, even outside
     * the time window, so later updateGrayState calls can re-check the window without reparsing.
     */
    private var grayNeedsRefresh = false
    private var grayType = 0
    private var grayStartTime = 0L
    private var grayEndTime = 0L
    private var grayConfigChanged = false
    private var grayModeInfo = ""
    private var grayMinApiLevel = ""
    private var grayBlacklist = ""

    /**
     * Runs on first access to the object, so config is already loaded and the event registered
     * before any query returns.
     */
    init {
        EventBus.getDefault()
            .register(GrayModeManager::class.java.classLoader, GrayModeManager::class.java.name, this)
        loadGrayConfig()
    }

    @JvmStatic
    fun isGrayTypeZero(): Boolean {
        return grayEnabled && grayType == 0
    }

    @JvmStatic
    fun isGrayTypeOne(): Boolean {
        return grayEnabled && grayType == 1
    }

    /**
     * 读取灰度配置，并刷新灰度状态
     */
    @JvmStatic
    fun loadGrayConfig() {
        grayModeInfo =
            MiniConfigManager.getInstance().getString(ListenConfigKeys.PlayerConfigKeys.uiGrayModeInfoKey)
        grayMinApiLevel = MiniConfigManager.getInstance()
            .getString(ListenConfigKeys.PlayerConfigKeys.uiGrayModeMinApiLevelKey)
        grayBlacklist =
            MiniConfigManager.getInstance().getString(ListenConfigKeys.PlayerConfigKeys.uiGrayModeBlacklistKey)
        grayConfigChanged = true
        updateGrayState()
    }

    /**
     * 更新灰度状态，需要进入灰度模式时调用该接口可以再次刷新灰度状态
     */
    @JvmStatic
    fun updateGrayState() {
        // Only a fresh load reparses the rule; the other branches reuse the cached times.
        if (grayConfigChanged) {
            grayConfigChanged = false
            grayNeedsRefresh = false
            grayType = 0
            grayStartTime = 0
            grayEndTime = 0
            var ratio = 0
            if (grayModeInfo.isNotEmpty()) {
                try {
                    val obj = JSONObject(grayModeInfo)
                    ratio = obj.optInt("ratio")
                    if (ratio > 0) {
                        // Times are read only when ratio is positive and are compared with
                        // currentTimeMillis() / 1000, so they must be epoch seconds.
                        grayStartTime = obj.optLong("startTime")
                        grayEndTime = obj.optLong("endTime")
                        // A missing type stays 0, which isGrayTypeZero reports as type zero.
                        grayType = obj.optInt("type")
                    }
                } catch (e: Exception) {
                    LogUtils.logException(e)
                }
            }
            grayEnabled = shouldEnableGray(ratio)
        } else if (!grayNeedsRefresh) {
            // The user failed the ratio, API or blacklist checks at the last parse, so gray stays
            // off.
            grayEnabled = false
        } else if (grayStartTime > 0 || grayEndTime > 0) {
            val currentTime = System.currentTimeMillis() / 1000
            // For example, with start 1000 and end 2000, a current second of 1500 enables gray and
            // 2001 disables it.
            grayEnabled = grayStartTime <= currentTime && grayEndTime >= currentTime
        }
    }

    fun shouldEnableGray(ratio: Int): Boolean {
        // The user bucket is userId % 100: with ratio 30, user 1229 (bucket 29) passes and user
        // 1234 (bucket 34) does not; ratio 100 admits everyone and ratio 0 admits no one.
        var enabled = ratio != 0 && (ratio == 100 || (CommonEnvManager.getUserId() % 100 < ratio))
        if (enabled) {
            var minApiLevel = 0
            if (grayMinApiLevel.isNotEmpty()) {
                try {
                    // An unparsable value leaves minApiLevel at 0, so no API restriction applies.
                    minApiLevel = Integer.parseInt(grayMinApiLevel)
                } catch (e: Exception) {
                    LogUtils.logException(e)
                }
            }
            if (Build.VERSION.SDK_INT < minApiLevel) {
                enabled = false
            }
        }
        if (enabled && !TextUtils.isEmpty(grayBlacklist)) {
            val model = DeviceInfoMonitor.getModel()
            // Each entry must equal the model exactly; spaces after commas are not trimmed.
            for (item in grayBlacklist.split(Regex(",")).toTypedArray()) {
                if (TextUtils.equals(item, model)) {
                    enabled = false
                    break
                }
            }
        }
        if (enabled) {
            grayNeedsRefresh = true
            val currentTime = System.currentTimeMillis() / 1000
            // If ratio > 0 but startTime and endTime were absent, both are 0, every current time
            // is past the end, and the result is false.
            if (currentTime < grayStartTime || currentTime > grayEndTime) {
                return false
            }
        }
        return enabled
    }

    /**
     * 本地通知云控配置更新之后，需要重新读取配置
     */
    @Keep
    fun onEventMainThread(event: ConfigChangedEvent?) {
        // Only the JSON rule is compared, so a change to just the API level or the blacklist
        // updates state without posting EmptyStub.
        val oldGrayModeInfo = grayModeInfo
        loadGrayConfig()
        if (oldGrayModeInfo != grayModeInfo) {
            EventBus.getDefault().post(EmptyStub())
        }
    }

    /**
     * 应用灰度模式，自动生成灰度 Paint 并应用到传入的 View
     * 如果未命中灰度配置，则使用正常的色彩模式
     */
    @JvmStatic
    fun applyGrayFilter(view: View?) {
        applyGrayFilterWithSaturation(view, 0f)
    }

    /**
     * 应用灰度模式，自动生成灰度 Paint 并应用到传入的 View，使用指定饱和度
     * 如果未命中灰度配置，则使用正常的色彩模式
     */
    @JvmStatic
    fun applyGrayFilterWithSaturation(view: View?, saturation: Float) {
        if (view == null) return
        val grayPaint = Paint()
        val cm = ColorMatrix()
        if (grayEnabled) {
            // Saturation 0 removes all color; values between 0 and 1 only mute it.
            cm.setSaturation(saturation)
        } else {
            cm.setSaturation(1f)
        }
        grayPaint.colorFilter = ColorMatrixColorFilter(cm)
        // The hardware layer is set even when gray is off, then with an identity filter
        // (saturation 1).
        view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint)
    }
}
