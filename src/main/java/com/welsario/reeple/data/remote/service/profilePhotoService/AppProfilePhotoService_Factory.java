/*
 * Supplies AppProfilePhotoService objects, which have no dependencies. create() returns one shared
 * stateless factory, while get() and newInstance() each construct a new service.
 */
package com.welsario.reeple.data.remote.service.profilePhotoService;

import dagger.internal.Factory;

public final class AppProfilePhotoService_Factory implements Factory<AppProfilePhotoService> {
  private static final AppProfilePhotoService_Factory INSTANCE = new AppProfilePhotoService_Factory();

  @Override
  public AppProfilePhotoService get() {
    return new AppProfilePhotoService();
  }

  public static AppProfilePhotoService_Factory create() {
    return INSTANCE;
  }

  public static AppProfilePhotoService newInstance() {
    return new AppProfilePhotoService();
  }
}
