/*
 * Builds a DataManager by taking an ApiHelper from its provider and passing it to
 * ApplicationModule's provider method, which must not return null. In DaggerApplicationComponent
 * the ApiHelper provider is the DoubleCheck-wrapped one. This chaining ties DataManager to the
 * shared ApiHelper.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.data.remote.ApiHelper;
import com.welsario.reeple.manager.DataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidesDataManager$app_releaseFactory implements Factory<DataManager> {
  private final ApplicationModule module;

  private final Provider<ApiHelper> apiHelperProvider;

  public ApplicationModule_ProvidesDataManager$app_releaseFactory(
      ApplicationModule module, Provider<ApiHelper> apiHelperProvider) {
    this.module = module;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public DataManager get() {
    // apiHelperProvider.get() runs before the module method. If ApiHelper and its three services
    // are not built yet, they are created first.
    return providesDataManager$app_release(module, apiHelperProvider.get());
  }

  public static ApplicationModule_ProvidesDataManager$app_releaseFactory create(
      ApplicationModule module, Provider<ApiHelper> apiHelperProvider) {
    return new ApplicationModule_ProvidesDataManager$app_releaseFactory(module, apiHelperProvider);
  }

  public static DataManager providesDataManager$app_release(ApplicationModule module, ApiHelper apiHelper) {
    return Preconditions.checkNotNull(
        module.providesDataManager$app_release(apiHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
