/*
 * Holds the entered password as LiveData for observers that share this ViewModel.
 */
package app.dialog.password

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class PasswordViewModel : ViewModel() {
    val password = MutableLiveData<String>()
}
