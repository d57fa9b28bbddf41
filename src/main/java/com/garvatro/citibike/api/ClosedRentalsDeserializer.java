/*
 * Parses a JSON object keyed by member id into a Rentals wrapper that holds only the current
 * member's closed rentals.
 */
package com.garvatro.citibike.api;

import com.garvatro.citibike.api.model.ClosedRental;
import com.garvatro.citibike.api.model.ClosedRentalResponse;
import com.garvatro.citibike.prefs.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import dagger.Lazy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ClosedRentalsDeserializer implements JsonDeserializer<ClosedRentalResponse.Rentals> {

    private final Lazy<UserPreferences> lazyUserPreferences;

    public ClosedRentalsDeserializer(Lazy<UserPreferences> preferences) {
        lazyUserPreferences = preferences;
    }

    @Override
    public ClosedRentalResponse.Rentals deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // The member id is read on every call. The Lazy defers obtaining UserPreferences until the
        // first parse.
        String memberId = lazyUserPreferences.get().getMemberId();
        // If the object has no key for this member, rentalsJson is null and an empty list is
        // returned.
        JsonElement rentalsJson = json.getAsJsonObject().getAsJsonArray(memberId);

        // Example: for {"42":[...]} with member id "42", the array is decoded into the list; any
        // other id gives an empty list. A fresh default Gson decodes it, so adapters registered on
        // the calling Gson, and the context, are not used. A non-object root or a non-array value
        // for the key makes the Gson accessors throw.
        Type listType = new TypeToken<List<ClosedRental>>() {}.getType();
        List<ClosedRental> list = rentalsJson == null
                ? new ArrayList<ClosedRental>()
                : new Gson().<List<ClosedRental>>fromJson(rentalsJson.toString(), listType);

        return new ClosedRentalResponse.Rentals(list);
    }
}
