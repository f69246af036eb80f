/*
 * Holds a notice message paired with a flag, plus a confirmation result, as LiveData.
 */
package app.dialog.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class NoticeViewModel : ViewModel() {
    val message = MutableLiveData<Pair<String, Boolean>>()
    val confirmResult = MutableLiveData<String>()
}
