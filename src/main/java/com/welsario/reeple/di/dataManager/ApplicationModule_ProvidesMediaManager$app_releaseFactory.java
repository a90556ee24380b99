/*
 * Wraps ApplicationModule's MediaManager provider method as a Provider. Each get() calls the
 * module and throws NullPointerException if the result is null. In the component, ProfileFragment
 * receives the DoubleCheck-wrapped form of this factory.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.manager.MediaManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesMediaManager$app_releaseFactory implements Factory<MediaManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesMediaManager$app_releaseFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public MediaManager get() {
    return providesMediaManager$app_release(module);
  }

  public static ApplicationModule_ProvidesMediaManager$app_releaseFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidesMediaManager$app_releaseFactory(module);
  }

  public static MediaManager providesMediaManager$app_release(ApplicationModule module) {
    // The module method takes no arguments, so MediaManager does not depend on any other binding
    // in this graph.
    return Preconditions.checkNotNull(
        module.providesMediaManager$app_release(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
