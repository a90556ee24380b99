/*
 * Supplies UserSearchViewModel built with the given DataManager, whatever ViewModel class is
 * requested, through an unchecked cast.
 */
package com.welsario.reeple.ui.userSearchFragment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.welsario.reeple.manager.DataManager

@Suppress("UNCHECKED_CAST")
class UserSearchFragmentFactory(val dataManager: DataManager) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T = UserSearchViewModel(dataManager) as T
}
