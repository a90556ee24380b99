/*
 * Supplies AppSearchListService objects, which have no dependencies. create() returns one shared
 * stateless factory, while get() and newInstance() each construct a new service.
 */
package com.welsario.reeple.data.remote.service.searchListService;

import dagger.internal.Factory;

public final class AppSearchListService_Factory implements Factory<AppSearchListService> {
  private static final AppSearchListService_Factory INSTANCE = new AppSearchListService_Factory();

  @Override
  public AppSearchListService get() {
    return new AppSearchListService();
  }

  public static AppSearchListService_Factory create() {
    return INSTANCE;
  }

  public static AppSearchListService newInstance() {
    return new AppSearchListService();
  }
}
