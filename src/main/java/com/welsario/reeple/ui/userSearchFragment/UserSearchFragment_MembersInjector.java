/*
 * Fills UserSearchFragment's injected DataManager and UserManager fields. create wraps one
 * Provider for each. injectMembers asks both Providers for instances and hands them to the static
 * injectX methods, which assign the fields directly.
 */
package com.welsario.reeple.ui.userSearchFragment;

import com.welsario.reeple.manager.DataManager;
import com.welsario.reeple.manager.UserManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the @Inject fields of UserSearchFragment. Each injectX also serves the component, which passes its
 * own cached instances.
 */
public final class UserSearchFragment_MembersInjector implements MembersInjector<UserSearchFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  public UserSearchFragment_MembersInjector(Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  public static MembersInjector<UserSearchFragment> create(Provider<DataManager> dataManagerProvider, Provider<UserManager> userManagerProvider) {
    return new UserSearchFragment_MembersInjector(dataManagerProvider, userManagerProvider);
  }

  @Override
  public void injectMembers(UserSearchFragment instance) {
    // DataManager is assigned before UserManager. Both Providers are asked on every call, so each
    // Provider alone decides whether fragments share instances.
    injectDataManager(instance, dataManagerProvider.get());
    injectUserManager(instance, userManagerProvider.get());
  }

  /**
   * Assigns the field directly, with no null check of the value passed in.
   */
  public static void injectDataManager(UserSearchFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectUserManager(UserSearchFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }
}
