// Stand-in for Firebase Realtime Database (not served by any registry):
// com.google.firebase.database.DataSnapshot, a copy of one node of the in-memory tree. Values map
// to classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final JsonElement node;

    private final Gson gson;

    DataSnapshot(JsonElement node, Gson gson) {
        this.node = node;
        this.gson = gson;
    }

    /**
     * As the real SDK: Boolean, Long, Double, String, Map<String, Object> or List<Object>, or null
     * when the node does not exist.
     */
    public Object getValue() {
        return toPlainValue(node);
    }

    /** Null when the node does not exist; DatabaseException when it does not fit the class. */
    public <T> T getValue(Class<T> valueType) {
        return convert(valueType);
    }

    public <T> T getValue(GenericTypeIndicator<T> typeIndicator) {
        Type superclass = typeIndicator.getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new DatabaseException("GenericTypeIndicator must be subclassed with a type argument");
        }
        return convert(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    private <T> T convert(Type type) {
        if (node == null) return null;
        try {
            // Gson reads fields by name and ignores getters, setters and @PropertyName, which the
            // real SDK honours.
            return gson.fromJson(node, type);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value to " + type, e);
        }
    }

    private static Object toPlainValue(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        // An object is always a Map here; the real SDK gives a List for array-like integer keys.
        if (element.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toPlainValue(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(toPlainValue(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        double number = primitive.getAsDouble();
        // Whole numbers come back as Long, others as Double.
        if (number == Math.rint(number) && !Double.isInfinite(number) && Math.abs(number) < 0x1p63) {
            return primitive.getAsLong();
        }
        return number;
    }
}
