/*
 * Produces a TransitCardMVP.Model by handing MemberData to the module's provideTransitCardModel.
 * get() pulls member data from its provider on each call, while the static method serves callers
 * that already hold the data.
 */
package com.garvatro.citibike.ui.transitcard;

import com.garvatro.citibike.data.providers.member.MemberData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransitCardActivityModule_ProvideTransitCardModelFactory implements Factory<TransitCardMVP.Model> {
  private final TransitCardActivityModule module;

  private final Provider<MemberData> memberDataProvider;

  public TransitCardActivityModule_ProvideTransitCardModelFactory(
      TransitCardActivityModule module, Provider<MemberData> memberDataProvider) {
    this.module = module;
    this.memberDataProvider = memberDataProvider;
  }

  @Override
  public TransitCardMVP.Model get() {
    // Resolves the provider on each get(), so each model is built from the member data current at
    // that call.
    return provideTransitCardModel(module, memberDataProvider.get());
  }

  public static TransitCardActivityModule_ProvideTransitCardModelFactory create(
      TransitCardActivityModule module, Provider<MemberData> memberDataProvider) {
    return new TransitCardActivityModule_ProvideTransitCardModelFactory(module, memberDataProvider);
  }

  public static TransitCardMVP.Model provideTransitCardModel(TransitCardActivityModule instance,
      MemberData memberData) {
    // A null from the module throws a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideTransitCardModel(memberData));
  }
}
