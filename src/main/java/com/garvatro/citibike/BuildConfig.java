package com.garvatro.citibike;

/**
 * Build constants of the prodRelease variant (module polaris_mexProdRelease). Only PROD is read:
 * it hides the build label on the login screen. The API environment does not depend on it; it is
 * switched at runtime through ApiEnvironmentHolder.
 */
public final class BuildConfig {
  public static final boolean PROD = true;

  private BuildConfig() {
  }
}
