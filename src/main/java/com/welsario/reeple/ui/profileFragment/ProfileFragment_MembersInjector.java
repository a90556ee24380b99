/*
 * Fills ProfileFragment's injected DataManager and MediaManager fields. create wraps one Provider
 * for each. injectMembers asks both Providers for instances and hands them to the static injectX
 * methods, which assign the fields directly.
 */
package com.welsario.reeple.ui.profileFragment;

import com.welsario.reeple.manager.DataManager;
import com.welsario.reeple.manager.MediaManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of ProfileFragment. Each injectX also serves the component, which passes its
 * own cached instances.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<MediaManager> mediaManagerProvider;

  public ProfileFragment_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<MediaManager> mediaManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.mediaManagerProvider = mediaManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(Provider<DataManager> dataManagerProvider, Provider<MediaManager> mediaManagerProvider) {
    return new ProfileFragment_MembersInjector(dataManagerProvider, mediaManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // DataManager is assigned before MediaManager. Both Providers are asked on every call, so each
    // Provider alone decides whether fragments share instances.
    injectDataManager(instance, dataManagerProvider.get());
    injectMediaManager(instance, mediaManagerProvider.get());
  }

  /**
   * Assigns the field directly, with no null check of the value passed in.
   */
  public static void injectDataManager(ProfileFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectMediaManager(ProfileFragment instance, MediaManager mediaManager) {
    instance.mediaManager = mediaManager;
  }
}
