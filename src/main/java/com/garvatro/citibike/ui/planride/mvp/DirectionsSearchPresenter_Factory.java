/*
 * Creates DirectionsSearchPresenter, which takes no dependencies. create() returns one shared
 * factory, while get() still returns a new presenter on each call.
 */
package com.garvatro.citibike.ui.planride.mvp;

import dagger.internal.Factory;

public final class DirectionsSearchPresenter_Factory implements Factory<DirectionsSearchPresenter> {
  @Override
  public DirectionsSearchPresenter get() {
    return newInstance();
  }

  public static DirectionsSearchPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DirectionsSearchPresenter newInstance() {
    return new DirectionsSearchPresenter();
  }

  /**
   * The JVM initializes this holder only on first access, so the shared factory is created lazily
   * and only once.
   */
  private static final class InstanceHolder {
    private static final DirectionsSearchPresenter_Factory INSTANCE = new DirectionsSearchPresenter_Factory();
  }
}
