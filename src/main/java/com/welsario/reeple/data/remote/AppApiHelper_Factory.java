/*
 * Builds AppApiHelper objects for a Dagger graph. It takes one instance from each of three service
 * providers and hands them to the AppApiHelper constructor. get() asks the providers again on
 * every call, so whether the services are shared depends on how those providers were built. The
 * static newInstance path skips providers entirely and is meant for a caller that already holds
 * the three services.
 */
package com.welsario.reeple.data.remote;

import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService;
import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService;
import com.welsario.reeple.data.remote.service.searchListService.SearchListService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppApiHelper_Factory implements Factory<AppApiHelper> {
  private final Provider<ProfilePhotoService> profilePhotoServiceProvider;

  private final Provider<SearchListService> userSearchListServiceProvider;

  private final Provider<LocationMediaResultService> locationMediaResultServiceProvider;

  public AppApiHelper_Factory(
      Provider<ProfilePhotoService> profilePhotoServiceProvider,
      Provider<SearchListService> userSearchListServiceProvider,
      Provider<LocationMediaResultService> locationMediaResultServiceProvider) {
    this.profilePhotoServiceProvider = profilePhotoServiceProvider;
    this.userSearchListServiceProvider = userSearchListServiceProvider;
    this.locationMediaResultServiceProvider = locationMediaResultServiceProvider;
  }

  @Override
  public AppApiHelper get() {
    // The providers are queried in constructor-argument order: profile photo, then search list,
    // then location media. Each get() yields a new AppApiHelper, because nothing is cached in this
    // class.
    return new AppApiHelper(
        profilePhotoServiceProvider.get(), userSearchListServiceProvider.get(), locationMediaResultServiceProvider.get());
  }

  public static AppApiHelper_Factory create(
      Provider<ProfilePhotoService> profilePhotoServiceProvider,
      Provider<SearchListService> userSearchListServiceProvider,
      Provider<LocationMediaResultService> locationMediaResultServiceProvider) {
    return new AppApiHelper_Factory(profilePhotoServiceProvider, userSearchListServiceProvider, locationMediaResultServiceProvider);
  }

  public static AppApiHelper newInstance(
      ProfilePhotoService profilePhotoService,
      SearchListService userSearchListService,
      LocationMediaResultService locationMediaResultService) {
    return new AppApiHelper(profilePhotoService, userSearchListService, locationMediaResultService);
  }
}
