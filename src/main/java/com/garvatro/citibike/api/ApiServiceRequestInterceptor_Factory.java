/*
 * Hands out new ApiServiceRequestInterceptor objects through one shared factory instance.
 */
package com.garvatro.citibike.api;

import dagger.internal.Factory;

public final class ApiServiceRequestInterceptor_Factory implements Factory<ApiServiceRequestInterceptor> {
  @Override
  public ApiServiceRequestInterceptor get() {
    // Every get builds a fresh interceptor; only the factory itself is shared.
    return newInstance();
  }

  public static ApiServiceRequestInterceptor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiServiceRequestInterceptor newInstance() {
    return new ApiServiceRequestInterceptor();
  }

  /**
   * The holder is initialised on first use of create, so the singleton needs no locking.
   */
  private static final class InstanceHolder {
    private static final ApiServiceRequestInterceptor_Factory INSTANCE = new ApiServiceRequestInterceptor_Factory();
  }
}
