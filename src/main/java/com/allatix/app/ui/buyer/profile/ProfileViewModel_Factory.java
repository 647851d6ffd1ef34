/*
 * Builds ProfileViewModel from an AuthRepository provider and a VerifyApi provider, which are
 * stored at construction. Each get() asks both providers for a value and passes them to
 * newInstance in that order.
 */
package com.allatix.app.ui.buyer.profile;

import com.allatix.app.data.remote.api.VerifyApi;
import com.allatix.app.data.repository.AuthRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<VerifyApi> verifyApiProvider;

  public ProfileViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<VerifyApi> verifyApiProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.verifyApiProvider = verifyApiProvider;
  }

  /**
   * Each call yields a new view model. Its dependencies follow the scoping of their providers.
   */
  @Override
  public ProfileViewModel get() {
    return newInstance(authRepositoryProvider.get(), verifyApiProvider.get());
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider before storing them.
   */
  public static ProfileViewModel_Factory create(
      javax.inject.Provider<AuthRepository> authRepositoryProvider,
      javax.inject.Provider<VerifyApi> verifyApiProvider) {
    return new ProfileViewModel_Factory(Providers.asDaggerProvider(authRepositoryProvider), Providers.asDaggerProvider(verifyApiProvider));
  }

  public static ProfileViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<VerifyApi> verifyApiProvider) {
    return new ProfileViewModel_Factory(authRepositoryProvider, verifyApiProvider);
  }

  /**
   * Constructs the view model from dependencies that are already resolved.
   */
  public static ProfileViewModel newInstance(AuthRepository authRepository, VerifyApi verifyApi) {
    return new ProfileViewModel(authRepository, verifyApi);
  }
}
