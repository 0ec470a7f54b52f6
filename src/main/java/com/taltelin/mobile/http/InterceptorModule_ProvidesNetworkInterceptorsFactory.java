/*
 * Supplies the set of OkHttp network interceptors. It resolves nine interceptor providers and
 * passes them, with a stored InterceptorModule instance, to that module's
 * providesNetworkInterceptors method. The module is held directly instead of behind a Provider
 * because the provision is an instance method on it. Which interceptors end up in the set, and in
 * what arrangement, is decided entirely inside the module method; this factory only forwards
 * arguments and null-checks the result.
 */
package com.taltelin.mobile.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class InterceptorModule_ProvidesNetworkInterceptorsFactory implements Factory<Set<Interceptor>> {
  /**
   * The same module object is used for every get() call on this factory.
   */
  private final InterceptorModule module;

  private final Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider;

  private final Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider;

  private final Provider<AbacusHeaderInterceptor> abacusHeaderInterceptorProvider;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider;

  private final Provider<ModifyOrderIDInterceptor> modifyOrderIDInterceptorProvider;

  private final Provider<GeospoofingInterceptor> geospoofingInterceptorProvider;

  /**
   * Stores the module and the nine providers without resolving anything. Interceptors are only
   * created or fetched once get() runs.
   */
  public InterceptorModule_ProvidesNetworkInterceptorsFactory(InterceptorModule module,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider,
      Provider<AbacusHeaderInterceptor> abacusHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ModifyOrderIDInterceptor> modifyOrderIDInterceptorProvider,
      Provider<GeospoofingInterceptor> geospoofingInterceptorProvider) {
    this.module = module;
    this.commonHeaderInterceptorProvider = commonHeaderInterceptorProvider;
    this.virtualizedServiceInterceptorProvider = virtualizedServiceInterceptorProvider;
    this.authenticationFailedInterceptorProvider = authenticationFailedInterceptorProvider;
    this.abacusHeaderInterceptorProvider = abacusHeaderInterceptorProvider;
    this.tokenHeaderInterceptorProvider = tokenHeaderInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cannedResponseHeaderInterceptorProvider = cannedResponseHeaderInterceptorProvider;
    this.modifyOrderIDInterceptorProvider = modifyOrderIDInterceptorProvider;
    this.geospoofingInterceptorProvider = geospoofingInterceptorProvider;
  }

  @Override
  public Set<Interceptor> get() {
    // Each of the nine providers is resolved once per call, in parameter order, and the module
    // method is invoked again on every get(). Whether repeated calls see the same interceptor
    // objects depends on each provider's scoping, not on this factory.
    return providesNetworkInterceptors(module, commonHeaderInterceptorProvider.get(), virtualizedServiceInterceptorProvider.get(), authenticationFailedInterceptorProvider.get(), abacusHeaderInterceptorProvider.get(), tokenHeaderInterceptorProvider.get(), loggingInterceptorProvider.get(), cannedResponseHeaderInterceptorProvider.get(), modifyOrderIDInterceptorProvider.get(), geospoofingInterceptorProvider.get());
  }

  /**
   * Static factory used by generated components. It passes its arguments unchanged to the
   * constructor.
   */
  public static InterceptorModule_ProvidesNetworkInterceptorsFactory create(InterceptorModule module,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider,
      Provider<AbacusHeaderInterceptor> abacusHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ModifyOrderIDInterceptor> modifyOrderIDInterceptorProvider,
      Provider<GeospoofingInterceptor> geospoofingInterceptorProvider) {
    return new InterceptorModule_ProvidesNetworkInterceptorsFactory(module, commonHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider, abacusHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, modifyOrderIDInterceptorProvider, geospoofingInterceptorProvider);
  }

  /**
   * Static form taking resolved interceptors, so the provision can be run without providers. The
   * instance parameter must be non-null, because the call below dereferences it.
   */
  public static Set<Interceptor> providesNetworkInterceptors(InterceptorModule instance,
      CommonHeaderInterceptor commonHeaderInterceptor,
      VirtualizedServiceInterceptor virtualizedServiceInterceptor,
      AuthenticationFailedInterceptor authenticationFailedInterceptor,
      AbacusHeaderInterceptor abacusHeaderInterceptor,
      TokenHeaderInterceptor tokenHeaderInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CannedResponseHeaderInterceptor cannedResponseHeaderInterceptor,
      ModifyOrderIDInterceptor modifyOrderIDInterceptor,
      GeospoofingInterceptor geospoofingInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // injection target ever receives a null set. An empty set is not null and passes the check
    // unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkInterceptors(commonHeaderInterceptor, virtualizedServiceInterceptor, authenticationFailedInterceptor, abacusHeaderInterceptor, tokenHeaderInterceptor, loggingInterceptor, cannedResponseHeaderInterceptor, modifyOrderIDInterceptor, geospoofingInterceptor));
  }
}
