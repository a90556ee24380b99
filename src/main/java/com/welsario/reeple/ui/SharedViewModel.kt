package com.welsario.reeple.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welsario.reeple.ui.uiModel.GalleryPicture

/**
 * Scoped to the activity, so the profile and the gallery pages share it.
 */
class SharedViewModel : ViewModel() {
    // A picture saved to the device, for the gallery to append.
    val galleryInserted = MutableLiveData<GalleryPicture>()
}
