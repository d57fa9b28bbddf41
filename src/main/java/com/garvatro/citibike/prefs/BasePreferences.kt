/*
 * Stores typed values in a named SharedPreferences file as Gson JSON strings, with an in-memory
 * map in front of it. fromJson returns the cached value for a key when one exists; otherwise it
 * parses the stored string and caches the result. toJson updates the cache first and then saves
 * the serialized string. getEmptyJson picks the fallback text from the requested class.
 */
package com.garvatro.citibike.prefs

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.garvatro.citibike.dagger.ForApplication
import com.garvatro.citibike.extensions.applyString
import com.garvatro.citibike.extensions.emptyJson
import com.garvatro.citibike.extensions.emptyJsonArray
import com.garvatro.citibike.extensions.orElse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass

abstract class BasePreferences(@ForApplication private val context: Context, val gson: Gson, name: String) {
    val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Shared by fromJson and toJson. A key present here is served without touching preferences,
     * even when it maps to null.
     */
    var cache: MutableMap<String, Any?> = mutableMapOf()

    inline fun <reified T : Any> fromJson(key: String): T? {
        if (cache.containsKey(key)) {
            return cache[key] as T?
        }
        val json = preferences.getString(key, getEmptyJson(T::class)).orElse(getEmptyJson(T::class))
        return try {
            // The anonymous TypeToken keeps the full reified type, such as List<String>, so Gson
            // builds the right element type. T::class above drops the type arguments and only
            // separates List from everything else.
            val type = object : TypeToken<T>() {}.type
            val response = gson.fromJson<T>(json, type)
            cache.put(key, response)
            return response
        } catch (e: JsonParseException) {
            // The failed value is not cached, so the next read parses the reset empty JSON.
            Log.w(TAG, "failed to convert $key: ", e)
            // Reset the stored value so the next read starts from empty JSON
            preferences.applyString(key, getEmptyJson(T::class))
            null
        }
    }

    inline fun <reified T : Any> get(key: String): T? = fromJson<T>(key)

    fun <T> toJson(key: String, value: T) {
        cache.put(key, value)
        val json: String? = try {
            gson.toJson(value)
        } catch (e: JsonParseException) {
            Log.w(TAG, "failed to turn $key into json", e)
            null
        }
        preferences.applyString(key, json)
    }

    fun <T : Any> getEmptyJson(type: KClass<T>): String {
        val json = when (type) {
            List::class -> emptyJsonArray()
            else -> emptyJson()
        }
        return json
    }

    companion object {
        val TAG = BasePreferences::class.java.simpleName
    }
}
