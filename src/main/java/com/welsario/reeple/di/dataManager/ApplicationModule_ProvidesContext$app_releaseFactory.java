/*
 * Exposes ApplicationModule's Context provider method as a Provider<Context>. Each get() delegates
 * to the module and fails with NullPointerException if the module returns null.
 */
package com.welsario.reeple.di.dataManager;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesContext$app_releaseFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesContext$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext$app_release(module);
  }

  public static ApplicationModule_ProvidesContext$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesContext$app_releaseFactory(module);
  }

  public static Context providesContext$app_release(ApplicationModule module) {
    // The module method runs on every call, because this factory keeps no cached Context.
    return Preconditions.checkNotNull(
        module.providesContext$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
