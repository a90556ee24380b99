/*
 * Fills MainActivity's injected DataManager field. create wraps a Provider. injectMembers asks
 * that Provider for an instance and hands it to the static injectDataManager, which assigns the
 * field directly.
 */
package com.welsario.reeple.ui.mainActivity;

import com.welsario.reeple.manager.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of MainActivity. Each injectX also serves the component, which passes its
 * own cached instances.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DataManager> dataManagerProvider;

  public MainActivity_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<DataManager> dataManagerProvider) {
    return new MainActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // get() runs once per injectMembers call, so whether activities share one DataManager depends
    // only on the Provider.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(MainActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
