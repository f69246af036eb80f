package app.player.local

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

class TagNameFilter : InputFilter {

    private val extraChars = ""

    private fun isAllowedChar(c: Char): Boolean {
        return c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9'
                || c in '\u4E00'..'\u9FBB' || extraChars.contains(c, true)
    }


    /**
     * Returning null keeps the source as is, and returning "" drops a single rejected character.
     * Example with begin 0: "ab#c" stops the scan at index 2, then deletion walks back from the
     * end and removes '#' to give "abc". Deleting backwards keeps the lower indices valid after
     * each removal.
     */
    override fun filter(src: CharSequence, begin: Int, end: Int, dst: Spanned?, dstart: Int, dend: Int): CharSequence? {
        //查找第一个非法字符的位置
        var index = begin
        while (index < end && isAllowedChar(src[index])) {
            index += 1
        }

        if (index == end) {
            return null
        }
        if (end - begin == 1) {
            return ""
        }
        //删除所有的非法字符
        val builder = SpannableStringBuilder(src, begin, end)
        for (i in end - begin - 1 downTo index - begin) {
            val c = src[i]
            if (!isAllowedChar(c)) {
                builder.delete(i, i + 1)
            }
        }
        return builder
    }

}
