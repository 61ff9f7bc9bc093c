/*
 * Holds a fixed placeholder text in a private MutableLiveData and exposes it read-only as
 * LiveData.
 */
package com.ralraria.chessup.ui.main.learn

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LearnViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is learn Fragment"
    }
    val text: LiveData<String> = _text
}
