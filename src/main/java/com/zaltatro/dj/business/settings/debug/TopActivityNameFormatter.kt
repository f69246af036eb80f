/*
 * Turns a running task into the text of its top activity, giving "null" when none is set.
 */
package com.zaltatro.dj.business.settings.debug

import android.app.ActivityManager

private object TopActivityNameFormatter : (ActivityManager.RunningTaskInfo) -> CharSequence {
    override fun invoke(task: ActivityManager.RunningTaskInfo) = "${task.topActivity}"
}
