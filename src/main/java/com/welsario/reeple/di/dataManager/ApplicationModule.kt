/*
 * Supplies Dagger with the application Context, two managers, three remote services, the ApiHelper
 * that bundles those services, and the DataManager built on that helper. Dagger fills
 * providesDataManager's ApiHelper argument from providesApiHelper, which takes each service from
 * its own provider, so objects are built service, then helper, then manager. All but the Context
 * are @Singleton, so each is created once per component and shared.
 */
package com.welsario.reeple.di.dataManager

import android.app.Application
import android.content.Context
import com.welsario.reeple.data.remote.ApiHelper
import com.welsario.reeple.data.remote.AppApiHelper
import com.welsario.reeple.data.remote.service.locationMediaResultService.AppLocationMediaResultService
import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService
import com.welsario.reeple.data.remote.service.profilePhotoService.AppProfilePhotoService
import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService
import com.welsario.reeple.data.remote.service.searchListService.AppSearchListService
import com.welsario.reeple.data.remote.service.searchListService.SearchListService
import com.welsario.reeple.manager.AppDataManager
import com.welsario.reeple.manager.DataManager
import com.welsario.reeple.manager.MediaManager
import com.welsario.reeple.manager.UserManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(application: Application) {
    /**
     * Typed as the base Context so providesContext can hand the Application to anything that asks
     * for a Context.
     */
    var context: Context = application

    @Provides
    internal fun providesContext(): Context {
        return context
    }

    @Provides
    @Singleton
    internal fun providesUserManager(): UserManager{
        return UserManager()
    }

    @Provides
    @Singleton
    internal fun providesMediaManager(): MediaManager{
        return MediaManager()
    }

    @Provides
    @Singleton
    internal fun providesDataManager(apiHelper: ApiHelper): DataManager{
        return AppDataManager(apiHelper)
    }

    /**
     * Dagger matches these arguments by type, not by name, so searchListService is passed on as
     * AppApiHelper's userSearchListService.
     */
    @Provides
    @Singleton
    internal fun providesApiHelper(
        profilePhotoService: ProfilePhotoService,
        searchListService: SearchListService,
        locationMediaResultService: LocationMediaResultService
    ): ApiHelper{
        return AppApiHelper(
            profilePhotoService = profilePhotoService,
            userSearchListService = searchListService,
            locationMediaResultService = locationMediaResultService
        )
    }

    @Provides
    @Singleton
    internal fun providesProfilePhotoService(): ProfilePhotoService{
        return AppProfilePhotoService()
    }

    @Provides
    @Singleton
    internal fun providesSearchListService(): SearchListService{
        return AppSearchListService()
    }

    @Provides
    @Singleton
    internal fun providesLocationMediaResultService(): LocationMediaResultService {
        return AppLocationMediaResultService()
    }
}
