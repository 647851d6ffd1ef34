/*
 * Builds a ChatViewModel by taking a Retrofit from the stored provider on each get() call and
 * passing it to the constructor via newInstance.
 */
package com.allatix.app.ui.buyer.support;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<Retrofit> retrofitProvider;

  public ChatViewModel_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(retrofitProvider.get());
  }

  public static ChatViewModel_Factory create(javax.inject.Provider<Retrofit> retrofitProvider) {
    // Adapts a javax.inject.Provider to Dagger's Provider type, so both create overloads lead to
    // the same constructor.
    return new ChatViewModel_Factory(Providers.asDaggerProvider(retrofitProvider));
  }

  public static ChatViewModel_Factory create(Provider<Retrofit> retrofitProvider) {
    return new ChatViewModel_Factory(retrofitProvider);
  }

  public static ChatViewModel newInstance(Retrofit retrofit) {
    return new ChatViewModel(retrofit);
  }
}
