/*
 * Builds a ProfileViewModel around the given DataManager, returning it for any requested model
 * class through an unchecked cast.
 */
package com.welsario.reeple.ui.profileFragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welsario.reeple.manager.DataManager

class ProfileFragmentFactory(val dataManager: DataManager) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ProfileViewModel(dataManager) as T
    }
}
