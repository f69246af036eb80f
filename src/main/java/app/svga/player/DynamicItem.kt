package app.svga.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.BoringLayout
import android.text.StaticLayout
import android.text.TextPaint

/**
 * SVGA 动态绘制项目
 *
 * 支持在 SVGA 动画播放过程中进行动态内容替换，包括文本、图片等。
 */
public class DynamicItem {
    /** 是否已准备完成 */
    public var ready: Boolean = false

    /** 布尔标志映射 key → Boolean */
    public var flags: HashMap<String, Boolean> = HashMap()

    /** 位图覆盖映射 key → Bitmap */
    public var bitmaps: HashMap<String, Bitmap> = HashMap()

    /** 文本覆盖映射 key → text */
    public var texts: HashMap<String, String> = HashMap()

    /** 文本画笔映射 key → TextPaint */
    public var textPaints: HashMap<String, TextPaint> = HashMap()

    /** 多行文本布局映射 key → StaticLayout */
    public var staticLayouts: HashMap<String, StaticLayout> = HashMap()

    /** 单行文本布局映射 key → BoringLayout */
    public var boringLayouts: HashMap<String, BoringLayout> = HashMap()

    /** 自定义绘制回调 key → (Canvas, Int) -> Boolean */
    public var drawers: HashMap<String, Function2<Canvas, Int, Boolean>> = HashMap()

    /** 整型数组映射 key → IntArray */
    public var intArrays: HashMap<String, IntArray> = HashMap()

    /** 回调映射 key → DrawListener */
    public var callbacks: HashMap<String, DrawListener> = HashMap()

    /** 绘制回调映射 key → (Canvas, Int, Int, Int) -> Boolean */
    public var dynamicDrawers: HashMap<String, Function4<Canvas, Int, Int, Int, Boolean>> = HashMap()
}
