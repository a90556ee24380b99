/*
 * Wires the application's object graph from one ApplicationModule and injects it into
 * MainActivity, UserSearchFragment and ProfileFragment. The builder requires a module, and the
 * constructor runs initialize once. initialize wraps each module factory in DoubleCheck, so each
 * binding is created at most once per component and then shared. The three services feed
 * ApiHelper, ApiHelper feeds DataManager, and the inject methods take DataManager, plus
 * UserManager or MediaManager, from these providers. Module methods run lazily, only when an
 * inject call first needs a value.
 */
package com.welsario.reeple.di.dataManager;

import com.welsario.reeple.data.remote.ApiHelper;
import com.welsario.reeple.data.remote.service.locationMediaResultService.LocationMediaResultService;
import com.welsario.reeple.data.remote.service.profilePhotoService.ProfilePhotoService;
import com.welsario.reeple.data.remote.service.searchListService.SearchListService;
import com.welsario.reeple.manager.DataManager;
import com.welsario.reeple.manager.MediaManager;
import com.welsario.reeple.manager.UserManager;
import com.welsario.reeple.ui.mainActivity.MainActivity;
import com.welsario.reeple.ui.mainActivity.MainActivity_MembersInjector;
import com.welsario.reeple.ui.profileFragment.ProfileFragment;
import com.welsario.reeple.ui.profileFragment.ProfileFragment_MembersInjector;
import com.welsario.reeple.ui.userSearchFragment.UserSearchFragment;
import com.welsario.reeple.ui.userSearchFragment.UserSearchFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Each provider field is assigned once in initialize and is only read afterwards. Every field
   * holds a DoubleCheck wrapper, so its get() returns the same object for the component's
   * lifetime.
   */
  private Provider<ProfilePhotoService> providesProfilePhotoService$app_releaseProvider;

  private Provider<SearchListService> providesSearchListService$app_releaseProvider;

  private Provider<LocationMediaResultService> providesLocationMediaResultService$app_releaseProvider;

  private Provider<ApiHelper> providesApiHelper$app_releaseProvider;

  private Provider<DataManager> providesDataManager$app_releaseProvider;

  private Provider<UserManager> providesUserManager$app_releaseProvider;

  private Provider<MediaManager> providesMediaManager$app_releaseProvider;

  private DaggerApplicationComponent(ApplicationModule applicationModule) {
    initialize(applicationModule);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignment matters. The three service providers must exist before the ApiHelper
   * factory captures them, and ApiHelper's provider must exist before DataManager's. Moving a line
   * above its inputs would hand a null provider to create.
   */
  private void initialize(final ApplicationModule applicationModule) {

    this.providesProfilePhotoService$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesProfilePhotoService$app_releaseFactory.create(
                applicationModule));

    this.providesSearchListService$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSearchListService$app_releaseFactory.create(
                applicationModule));

    this.providesLocationMediaResultService$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesLocationMediaResultService$app_releaseFactory.create(
                applicationModule));

    // ApiHelper's factory receives the cached service providers rather than the raw factories. The
    // ApiHelper is therefore built from the same service instances that any other consumer of
    // these providers would get.
    this.providesApiHelper$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesApiHelper$app_releaseFactory.create(
                applicationModule,
                providesProfilePhotoService$app_releaseProvider,
                providesSearchListService$app_releaseProvider,
                providesLocationMediaResultService$app_releaseProvider));

    this.providesDataManager$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesDataManager$app_releaseFactory.create(
                applicationModule, providesApiHelper$app_releaseProvider));

    // UserManager and MediaManager take nothing from other bindings, so their position after
    // DataManager imposes no ordering requirement.
    this.providesUserManager$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesUserManager$app_releaseFactory.create(
                applicationModule));

    this.providesMediaManager$app_releaseProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesMediaManager$app_releaseFactory.create(
                applicationModule));
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(UserSearchFragment fragment) {
    injectUserSearchFragment(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectProfileFragment(fragment);
  }

  /**
   * MainActivity receives only DataManager. Because that provider is cached, the activity and both
   * fragments share one DataManager instance.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectDataManager(
        instance, providesDataManager$app_releaseProvider.get());
    return instance;
  }

  /**
   * UserSearchFragment receives the shared DataManager and UserManager. The first such call may
   * build ApiHelper and the three services through the DataManager chain.
   */
  private UserSearchFragment injectUserSearchFragment(UserSearchFragment instance) {
    UserSearchFragment_MembersInjector.injectDataManager(
        instance, providesDataManager$app_releaseProvider.get());
    UserSearchFragment_MembersInjector.injectUserManager(
        instance, providesUserManager$app_releaseProvider.get());
    return instance;
  }

  /**
   * ProfileFragment receives the shared DataManager and MediaManager. MediaManager is created on
   * its first use here.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectDataManager(
        instance, providesDataManager$app_releaseProvider.get());
    ProfileFragment_MembersInjector.injectMediaManager(
        instance, providesMediaManager$app_releaseProvider.get());
    return instance;
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected at the moment it is set, so the failure points at this caller
      // rather than at build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public ApplicationComponent build() {
      // checkBuilderRequirement throws IllegalStateException if applicationModule was never set.
      // Every binding in this component comes from that module.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      return new DaggerApplicationComponent(applicationModule);
    }
  }
}
