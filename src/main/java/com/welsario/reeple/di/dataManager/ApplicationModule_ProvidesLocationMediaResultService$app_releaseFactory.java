/*
 * Wraps ApplicationModule's LocationMediaResultService provider method as a Provider. Each get()
 * goes to the module, and a null return is rejected with NullPointerException. The component wraps
 * this factory in DoubleCheck and feeds the result into the ApiHelper factory as one of its three
 * inputs.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesLocationMediaResultService$app_releaseFactory implements Factory<LocationMediaResultService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesLocationMediaResultService$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationMediaResultService get() {
    return providesLocationMediaResultService$app_release(module);
  }

  public static ApplicationModule_ProvidesLocationMediaResultService$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesLocationMediaResultService$app_releaseFactory(module);
  }

  public static LocationMediaResultService providesLocationMediaResultService$app_release(ApplicationModule module) {
    // The module call repeats on every get(). Single-instance behaviour comes only from the
    // DoubleCheck wrapper the component puts around this factory.
    return Preconditions.checkNotNull(
        module.providesLocationMediaResultService$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
