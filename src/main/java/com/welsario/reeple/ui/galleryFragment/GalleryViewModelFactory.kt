/*
 * Builds GalleryViewModel for ViewModelProvider whatever modelClass is requested, casting it to T.
 */
package com.welsario.reeple.ui.galleryFragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GalleryViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return GalleryViewModel() as T
    }
}
