/*
 * Builds CheckoutViewModel objects for Dagger from four repositories: address, order, cart and
 * auth. The constructor only stores the providers. Each get call reads all four and hands them to
 * newInstance, which makes a new view model every time. The two static create overloads differ
 * only in the provider type they accept.
 */
package com.allatix.app.ui.buyer.checkout;

import com.allatix.app.data.repository.AddressRepository;
import com.allatix.app.data.repository.AuthRepository;
import com.allatix.app.data.repository.CartRepository;
import com.allatix.app.data.repository.OrderRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class CheckoutViewModel_Factory implements Factory<CheckoutViewModel> {
  /**
   * The four provider fields are final and set once in the constructor; get reads them in the
   * order the view model constructor takes its arguments.
   */
  private final Provider<AddressRepository> addressRepositoryProvider;

  private final Provider<OrderRepository> orderRepositoryProvider;

  private final Provider<CartRepository> cartRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public CheckoutViewModel_Factory(Provider<AddressRepository> addressRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.addressRepositoryProvider = addressRepositoryProvider;
    this.orderRepositoryProvider = orderRepositoryProvider;
    this.cartRepositoryProvider = cartRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CheckoutViewModel get() {
    // Reads the providers in order: address, order, cart, auth; if one throws, the later ones are
    // not read and no view model is returned.
    return newInstance(addressRepositoryProvider.get(), orderRepositoryProvider.get(), cartRepositoryProvider.get(), authRepositoryProvider.get());
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider before reaching
   * the constructor.
   */
  public static CheckoutViewModel_Factory create(
      javax.inject.Provider<AddressRepository> addressRepositoryProvider,
      javax.inject.Provider<OrderRepository> orderRepositoryProvider,
      javax.inject.Provider<CartRepository> cartRepositoryProvider,
      javax.inject.Provider<AuthRepository> authRepositoryProvider) {
    return new CheckoutViewModel_Factory(Providers.asDaggerProvider(addressRepositoryProvider), Providers.asDaggerProvider(orderRepositoryProvider), Providers.asDaggerProvider(cartRepositoryProvider), Providers.asDaggerProvider(authRepositoryProvider));
  }

  public static CheckoutViewModel_Factory create(
      Provider<AddressRepository> addressRepositoryProvider,
      Provider<OrderRepository> orderRepositoryProvider,
      Provider<CartRepository> cartRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new CheckoutViewModel_Factory(addressRepositoryProvider, orderRepositoryProvider, cartRepositoryProvider, authRepositoryProvider);
  }

  /**
   * Calls the constructor directly. The argument order, address, order, cart, auth, must match
   * CheckoutViewModel's constructor.
   */
  public static CheckoutViewModel newInstance(AddressRepository addressRepository,
      OrderRepository orderRepository, CartRepository cartRepository,
      AuthRepository authRepository) {
    return new CheckoutViewModel(addressRepository, orderRepository, cartRepository, authRepository);
  }
}
