/*
 * Wraps ApplicationModule's SearchListService provider method as a Provider. Each get() goes to
 * the module, and a null return is rejected with NullPointerException. The component wraps this
 * factory in DoubleCheck and hands the cached provider to the ApiHelper factory as its second
 * input.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.data.remote.service.searchListService.SearchListService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesSearchListService$app_releaseFactory implements Factory<SearchListService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesSearchListService$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SearchListService get() {
    return providesSearchListService$app_release(module);
  }

  public static ApplicationModule_ProvidesSearchListService$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesSearchListService$app_releaseFactory(module);
  }

  public static SearchListService providesSearchListService$app_release(ApplicationModule module) {
    // Nothing is cached here, so each direct call asks the module for the service again.
    return Preconditions.checkNotNull(
        module.providesSearchListService$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
