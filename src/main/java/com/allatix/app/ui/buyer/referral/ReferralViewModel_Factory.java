/*
 * Builds ReferralViewModel from a single Retrofit provider that is stored at construction. Each
 * get() asks that provider for an instance and passes it to newInstance.
 */
package com.allatix.app.ui.buyer.referral;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ReferralViewModel_Factory implements Factory<ReferralViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  public ReferralViewModel_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Each call yields a new view model built around the provider's Retrofit instance.
   */
  @Override
  public ReferralViewModel get() {
    return newInstance(retrofitProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider before storing it.
   */
  public static ReferralViewModel_Factory create(
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ReferralViewModel_Factory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static ReferralViewModel_Factory create(Provider<Retrofit> retrofitProvider) {
    return new ReferralViewModel_Factory(retrofitProvider);
  }

  /**
   * Constructs the view model directly from a Retrofit instance the caller already holds.
   */
  public static ReferralViewModel newInstance(Retrofit retrofit) {
    return new ReferralViewModel(retrofit);
  }
}
