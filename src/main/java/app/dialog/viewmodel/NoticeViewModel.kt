package app.dialog.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class NoticeViewModel : ViewModel() {
    val message = MutableLiveData<String>()
    /**
     * Each value is a String and a Boolean, posted together as one update.
     */
    val confirmResult = MutableLiveData<Pair<String, Boolean>>()
}
