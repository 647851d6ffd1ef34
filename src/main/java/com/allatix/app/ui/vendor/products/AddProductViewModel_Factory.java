/*
 * Builds AddProductViewModel instances for dependency injection: the factory holds three providers
 * and, on each get call, pulls a VendorApi, an OkHttpClient and a Context from them and passes
 * them to the view model's constructor. The providers are only stored when the factory is built,
 * so no dependency is requested until get runs.
 */
package com.allatix.app.ui.vendor.products;

import android.content.Context;

import com.allatix.app.data.remote.api.VendorApi;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.OkHttpClient;

public final class AddProductViewModel_Factory implements Factory<AddProductViewModel> {
  private final Provider<VendorApi> vendorApiProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Context> contextProvider;

  public AddProductViewModel_Factory(Provider<VendorApi> vendorApiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    this.vendorApiProvider = vendorApiProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AddProductViewModel get() {
    // Each call asks every provider again and constructs a new view model, and the arguments must
    // follow the constructor's order of api, client, then context.
    return newInstance(vendorApiProvider.get(), okHttpClientProvider.get(), contextProvider.get());
  }

  public static AddProductViewModel_Factory create(Provider<VendorApi> vendorApiProvider,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Context> contextProvider) {
    return new AddProductViewModel_Factory(vendorApiProvider, okHttpClientProvider, contextProvider);
  }

  /**
   * Overload for javax.inject providers, which wraps each one as a Dagger provider so both
   * creation paths share one constructor.
   */
  public static AddProductViewModel_Factory create(
      javax.inject.Provider<VendorApi> vendorApiProvider,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<Context> contextProvider) {
    return new AddProductViewModel_Factory(Providers.asDaggerProvider(vendorApiProvider), Providers.asDaggerProvider(okHttpClientProvider), Providers.asDaggerProvider(contextProvider));
  }

  public static AddProductViewModel newInstance(VendorApi vendorApi, OkHttpClient okHttpClient,
      Context context) {
    return new AddProductViewModel(vendorApi, okHttpClient, context);
  }
}
