/*
 * Adapts ApplicationModule's ApiHelper provider method to the Provider interface, so ApiHelper can
 * be built from three service providers. get() pulls one instance from each service provider and
 * passes them, with the module, to the static helper. The helper calls the module method and
 * rejects a null result. Any caching lives in the providers wrapped around this factory, not here.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.data.remote.ApiHelper;
import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService;
import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService;
import com.welsario.reeple.data.remote.service.searchListService.SearchListService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesApiHelper$app_releaseFactory implements Factory<ApiHelper> {
  /**
   * This is the module instance whose providesApiHelper$app_release method actually builds the
   * ApiHelper. The component passes the same module to every ApplicationModule factory it creates.
   */
  private final ApplicationModule module;

  private final Provider<ProfilePhotoService> profilePhotoServiceProvider;

  private final Provider<SearchListService> userSearchListServiceProvider;

  private final Provider<LocationMediaResultService> locationMediaResultServiceProvider;

  public ApplicationModule_ProvidesApiHelper$app_releaseFactory(
      ApplicationModule module,
      Provider<ProfilePhotoService> profilePhotoServiceProvider,
      Provider<SearchListService> userSearchListServiceProvider,
      Provider<LocationMediaResultService> locationMediaResultServiceProvider) {
    this.module = module;
    this.profilePhotoServiceProvider = profilePhotoServiceProvider;
    this.userSearchListServiceProvider = userSearchListServiceProvider;
    this.locationMediaResultServiceProvider = locationMediaResultServiceProvider;
  }

  @Override
  public ApiHelper get() {
    // Each call queries the service providers again. In DaggerApplicationComponent those providers
    // are DoubleCheck-wrapped, so the same three service objects reach the module every time.
    return providesApiHelper$app_release(
        module, profilePhotoServiceProvider.get(), userSearchListServiceProvider.get(), locationMediaResultServiceProvider.get());
  }

  public static ApplicationModule_ProvidesApiHelper$app_releaseFactory create(
      ApplicationModule module,
      Provider<ProfilePhotoService> profilePhotoServiceProvider,
      Provider<SearchListService> userSearchListServiceProvider,
      Provider<LocationMediaResultService> locationMediaResultServiceProvider) {
    return new ApplicationModule_ProvidesApiHelper$app_releaseFactory(module, profilePhotoServiceProvider, userSearchListServiceProvider, locationMediaResultServiceProvider);
  }

  public static ApiHelper providesApiHelper$app_release(
      ApplicationModule module,
      ProfilePhotoService profilePhotoService,
      SearchListService userSearchListService,
      LocationMediaResultService locationMediaResultService) {
    // checkNotNull throws NullPointerException with the given message if the module method returns
    // null. A null ApiHelper therefore never reaches a consumer.
    return Preconditions.checkNotNull(
        module.providesApiHelper$app_release(
            profilePhotoService, userSearchListService, locationMediaResultService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
