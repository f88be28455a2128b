package de.belsara.androidlib.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs [block] on the IO dispatcher and returns the LiveData it posts its results to.
 */
fun <T> ViewModel.executeInBackground(block: (MutableLiveData<T>) -> Unit): LiveData<T> {
    val liveData = MutableLiveData<T>()
    viewModelScope.launch(Dispatchers.IO) { block(liveData) }
    return liveData
}
