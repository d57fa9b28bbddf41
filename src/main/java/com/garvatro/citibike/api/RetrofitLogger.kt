/*
 * Receives each log line from the HTTP logging interceptor and parses and re-serializes, with
 * indentation, the lines that look like JSON.
 */
package com.garvatro.citibike.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import okhttp3.logging.HttpLoggingInterceptor

class RetrofitLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        // Only lines opening with a brace or bracket count as JSON, and any containing
        // FeatureCollection are skipped, so those bodies are never parsed.
        if ((message.startsWith("{") || message.startsWith("[")) && !message.contains("FeatureCollection")) {
            try {
                GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(message))
            } catch (m: JsonSyntaxException) {
                // Not valid JSON; nothing to format.
            }
        }
    }
}
