/*
 * Wraps ApplicationModule's ProfilePhotoService provider method as a Provider. Each get() goes to
 * the module, and a null return is rejected with NullPointerException. The component wraps this
 * factory in DoubleCheck and hands the cached provider to the ApiHelper factory as its first
 * input.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesProfilePhotoService$app_releaseFactory implements Factory<ProfilePhotoService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesProfilePhotoService$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ProfilePhotoService get() {
    return providesProfilePhotoService$app_release(module);
  }

  public static ApplicationModule_ProvidesProfilePhotoService$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesProfilePhotoService$app_releaseFactory(module);
  }

  public static ProfilePhotoService providesProfilePhotoService$app_release(ApplicationModule module) {
    // The module method runs on every get(). Only the DoubleCheck wrapper in the component makes
    // the service a single shared instance.
    return Preconditions.checkNotNull(
        module.providesProfilePhotoService$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
