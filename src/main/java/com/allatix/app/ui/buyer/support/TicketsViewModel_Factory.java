/*
 * Builds a TicketsViewModel from a Retrofit pulled from the stored provider whenever get() runs.
 * The create overloads accept either provider type, and the javax.inject one is wrapped first.
 */
package com.allatix.app.ui.buyer.support;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class TicketsViewModel_Factory implements Factory<TicketsViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  public TicketsViewModel_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TicketsViewModel get() {
    // The provider is queried again on every call, so each get() returns a new TicketsViewModel.
    return newInstance(retrofitProvider.get());
  }

  public static TicketsViewModel_Factory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    return new TicketsViewModel_Factory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static TicketsViewModel_Factory create(Provider<Retrofit> retrofitProvider) {
    return new TicketsViewModel_Factory(retrofitProvider);
  }

  public static TicketsViewModel newInstance(Retrofit retrofit) {
    return new TicketsViewModel(retrofit);
  }
}
