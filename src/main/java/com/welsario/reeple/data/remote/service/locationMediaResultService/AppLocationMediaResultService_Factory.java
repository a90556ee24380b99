/*
 * Supplies AppLocationMediaResultService objects, which have no dependencies. Every caller of
 * create() shares one factory object, and its get() builds a fresh service on each call.
 */
package com.welsario.reeple.data.remote.service.locationMediaResultService;

import dagger.internal.Factory;

public final class AppLocationMediaResultService_Factory implements Factory<AppLocationMediaResultService> {
  private static final AppLocationMediaResultService_Factory INSTANCE = new AppLocationMediaResultService_Factory();

  @Override
  public AppLocationMediaResultService get() {
    return new AppLocationMediaResultService();
  }

  public static AppLocationMediaResultService_Factory create() {
    // create() always returns the same INSTANCE. Sharing it is harmless because the factory holds
    // no instance fields.
    return INSTANCE;
  }

  public static AppLocationMediaResultService newInstance() {
    return new AppLocationMediaResultService();
  }
}
