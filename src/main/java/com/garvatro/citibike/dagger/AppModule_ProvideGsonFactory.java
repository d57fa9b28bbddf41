/*
 * Produces Gson through AppModule.provideGson. Each time get() runs, it feeds the module a
 * ClosedRentalsDeserializer and a LocationSerializer resolved from their providers. The static
 * provideGson null-checks the module's return value.
 */
package com.garvatro.citibike.dagger;

import com.garvatro.citibike.api.ClosedRentalsDeserializer;
import com.garvatro.citibike.api.LocationSerializer;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;

  private final Provider<ClosedRentalsDeserializer> closedRentalsDeserializerProvider;

  private final Provider<LocationSerializer> locationSerializerProvider;

  public AppModule_ProvideGsonFactory(AppModule module,
      Provider<ClosedRentalsDeserializer> closedRentalsDeserializerProvider,
      Provider<LocationSerializer> locationSerializerProvider) {
    this.module = module;
    this.closedRentalsDeserializerProvider = closedRentalsDeserializerProvider;
    this.locationSerializerProvider = locationSerializerProvider;
  }

  @Override
  public Gson get() {
    // Following Java's left-to-right argument evaluation, the deserializer provider is called
    // before the serializer provider.
    return provideGson(module, closedRentalsDeserializerProvider.get(), locationSerializerProvider.get());
  }

  public static AppModule_ProvideGsonFactory create(AppModule module,
      Provider<ClosedRentalsDeserializer> closedRentalsDeserializerProvider,
      Provider<LocationSerializer> locationSerializerProvider) {
    return new AppModule_ProvideGsonFactory(module, closedRentalsDeserializerProvider, locationSerializerProvider);
  }

  /**
   * The serializer arrives here under the name locationSerializerConverter and is passed unchanged
   * as the module's second argument. A null Gson from the module throws NullPointerException.
   */
  public static Gson provideGson(AppModule instance,
      ClosedRentalsDeserializer closedRentalsDeserializer,
      LocationSerializer locationSerializerConverter) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson(closedRentalsDeserializer, locationSerializerConverter));
  }
}
