/*
 * Singleton-scoped Dagger component over ApplicationModule; each inject overload fills the @Inject
 * members of the activity or fragment passed, which must call it before using them.
 */
package com.welsario.reeple.di.dataManager

import com.welsario.reeple.ui.mainActivity.MainActivity
import com.welsario.reeple.ui.profileFragment.ProfileFragment
import com.welsario.reeple.ui.userSearchFragment.UserSearchFragment
import dagger.Component
import javax.inject.Singleton

@Component(modules = [ApplicationModule::class])
@Singleton
interface ApplicationComponent {
    fun inject(mainActivity: MainActivity)
    fun inject(profileFragment: ProfileFragment)
    fun inject(userSearchFragment: UserSearchFragment)
}
