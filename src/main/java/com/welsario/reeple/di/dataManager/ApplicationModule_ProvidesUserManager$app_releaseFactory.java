/*
 * Wraps ApplicationModule's UserManager provider method as a Provider. Each get() calls the module
 * and throws NullPointerException if the result is null. In the component, UserSearchFragment
 * receives the DoubleCheck-wrapped form of this factory.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.manager.UserManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesUserManager$app_releaseFactory implements Factory<UserManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesUserManager$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public UserManager get() {
    return providesUserManager$app_release(module);
  }

  public static ApplicationModule_ProvidesUserManager$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesUserManager$app_releaseFactory(module);
  }

  public static UserManager providesUserManager$app_release(ApplicationModule module) {
    // The module method takes no arguments, so UserManager does not depend on any other binding in
    // this graph.
    return Preconditions.checkNotNull(
        module.providesUserManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
