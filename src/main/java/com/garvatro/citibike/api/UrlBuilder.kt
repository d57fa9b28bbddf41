/*
 * Assembles a URL string from a base, a path template with {name} placeholders and query
 * parameters, through chained calls that return the same builder. Path values are percent-encoded
 * with spaces as %20, while query values keep form encoding. A null or blank name or value is
 * ignored, and an encoding failure skips that parameter. build appends pending query parameters to
 * the path, then empties them.
 */
package com.garvatro.citibike.api

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class UrlBuilder(private val baseUrl: String, private var path: String = "") {

    /**
     * Null until the first query parameter is accepted; it holds the leading ? and the &
     * separators.
     */
    private var queryParams: StringBuilder? = null

    fun setPath(path:String): UrlBuilder {
        this.path = path
        return this
    }

    fun addPathParam(paramName:String?, value: String?): UrlBuilder {
        if(paramName == null || paramName.isBlank()) return this
        if(value == null || value.isBlank()) return this

        try {
            val encoded = URLEncoder.encode(value, "UTF-8")
            // Form encoding turns a space into +, which a path reads as a literal plus, so "Main
            // St" becomes Main%20St.
            val replacement = encoded.replace("+", "%20")
            // Replaces every occurrence of the placeholder; if none exists, the path is unchanged.
            path = path.replace("{$paramName}", replacement)
        } catch (exception: UnsupportedEncodingException) {
            // The parameter is skipped.
        }

        return this
    }

    fun addQueryParam(paramName: String?, value: String?): UrlBuilder {
        if(paramName == null || paramName.isBlank()) return this
        if(value == null || value.isBlank()) return this

        try {
            val encoded = URLEncoder.encode(value, "UTF-8")
            if(queryParams == null){
                queryParams = StringBuilder()
            }
            queryParams?.apply {
                // The first parameter opens with ? and later ones with &, so a=1 then b=2 gives
                // ?a=1&b=2.
                append(if(length > 0) '&' else '?')
                append(paramName).append('=').append(encoded)
            }
        } catch (exception: UnsupportedEncodingException) {
            // The parameter is skipped.
        }

        return this
    }

    fun addQueryParam(paramName: String?, value: Boolean?): UrlBuilder {
        // A null Boolean adds nothing; otherwise true or false is added as text.
        return value?.let { booleanValue ->
            addQueryParam(paramName, booleanValue.toString())
        } ?: this
    }

    fun build(): String {
        // The query moves into the path and the buffer is cleared, so calling build twice gives
        // the same URL without repeating the query.
        queryParams?.let {
            path += it
            it.clear()
        }
        return baseUrl + path
    }
}
