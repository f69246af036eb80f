/*
 * Hands the given list unchanged to the ResultCallback from both load methods. pageIndex starts at
 * 1, and the setter lets only the first change through.
 */
package app.paging

import android.content.Context
import android.support.v4.app.Fragment
import app.callback.ResultCallback
import java.util.ArrayList
import java.util.Stack

class PageLoader constructor(context: Context, size: Int, count: Int) {

    @JvmField
    var pageIndex: Int = 1

    init {
        ArrayList<Any>()
        Stack<Any>()
    }

    // 仅当仍为初始页时才接受新的页码
    fun setPageIndex(index: Int) {
        // Example: setPageIndex(3) then setPageIndex(5) leaves 3, but setPageIndex(1) keeps the
        // gate open. Writing the @JvmField directly bypasses this check.
        if (pageIndex == 1) {
            pageIndex = index
        }
    }

    fun loadForFragment(fragment: Fragment, itemList: List<*>,
                        callBack: ResultCallback<List<*>>) {
        callBack.call(itemList)
    }

    fun loadList(itemList: List<*>, callBack: ResultCallback<List<*>>) {
        callBack.call(itemList)
    }
}
