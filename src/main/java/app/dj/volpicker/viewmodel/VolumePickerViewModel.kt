/*
 * ViewModel holding live year text, vol text and an index for the volume picker. Each getter
 * returns the same mutable instance, so callers can both observe it and set values on it.
 */
package app.dj.volpicker.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class VolumePickerViewModel : ViewModel() {
    private val yearLive = MutableLiveData<String?>()
    private val volLive = MutableLiveData<String?>()
    private val indexLive = MutableLiveData<Int?>()

    fun getYearLive(): MutableLiveData<String?> {
        return yearLive
    }

    fun getVolLive(): MutableLiveData<String?> {
        return volLive
    }

    fun getIndexLive(): MutableLiveData<Int?> {
        return indexLive
    }
}
