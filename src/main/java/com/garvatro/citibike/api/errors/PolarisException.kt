/*
 * Turns failures from networking, Retrofit HTTP responses, RxJava composite errors and location
 * lookups into one exception type whose fields say which kind of failure it was. makeException is
 * the main entry: it sorts the throwable by type and reads an HTTP error body once. It then tries
 * a chain of Gson parses joined by ?: fallbacks, where each parse returns null to pass control to
 * the next. Callers query the derived flags or isViolation and build a localized message with
 * toString(context, resourceId), filled from formatArgs. withArgs changes the instance in place,
 * while withTag returns a copy.
 */
package com.garvatro.citibike.api.errors

import android.content.Context
import android.util.Log

import com.garvatro.citibike.api.model.HTTPError
import com.google.gson.Gson
import com.google.gson.JsonParseException

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.LinkedList

import retrofit2.HttpException

import rx.exceptions.CompositeException

/**
 * The constructor is private, so instances come only from the factories and withTag; a status code
 * of 0 means the failure did not come from HTTP.
 */
class PolarisException private constructor(message: String? = null,
                                            cause: Throwable? = null,
                                            val isNetworkingError: Boolean = false,
                                            val httpStatusCode: Int = 0,
                                            val deviceChangeThreshold: Int = 0,
                                            val violationCode: String? = null,
                                            val tags: List<String> = emptyList(),
                                            val locationError: LocationError? = null,
                                            val formatArgs: MutableList<Any> = mutableListOf())
    : Exception(message, cause) {

    companion object {
        val TAG: String = PolarisException::class.java.simpleName

        /**
         * An existing instance passes through unchanged. A CompositeException yields its first
         * PolarisException if it holds one; otherwise its first inner exception is wrapped, or the
         * composite itself if it holds none.
         */
        fun asPolarisException(throwable: Throwable): PolarisException =
                when (throwable) {
                    is PolarisException -> throwable
                    is CompositeException -> throwable.exceptions.firstOrNull { it is PolarisException } as? PolarisException
                            ?: makeUnknownException(throwable.exceptions.firstOrNull() ?: throwable)
                    else -> makeUnknownException(throwable)
                }

        fun makeNetworkingException(): PolarisException {
            return PolarisException(isNetworkingError = true)
        }

        fun makeHttpStatusException(httpStatusCode: Int): PolarisException {
            return PolarisException(httpStatusCode = httpStatusCode)
        }

        fun makeViolationException(violationCode: String): PolarisException {
            return PolarisException(violationCode = violationCode)
        }

        fun makeLocationException(locationError: LocationError): PolarisException {
            return PolarisException(locationError = locationError)
        }

        fun makeUnknownException(): PolarisException {
            return PolarisException()
        }

        fun makeUnknownException(message: String) : PolarisException {
            return PolarisException(message = message)
        }

        fun makeUnknownException(throwable: Throwable): PolarisException {
            return PolarisException(cause = throwable)
        }

        fun makeApiException(gson: Gson, throwable: Throwable): PolarisException {
            return makeException(gson, throwable)
        }

        /**
         * Order of checks matters: a 400 body containing "401" anywhere becomes status 401, even
         * if it also contains "410" or DEVICE_ID_MISMATCH. Throwables that are neither networking
         * nor HTTP failures go to asPolarisException.
         */
        fun makeException(gson: Gson, throwable: Throwable): PolarisException {
            // Starts empty so that a failed read still leaves a string for the contains checks and
            // the messages below.
            var errorBody = ""
            return when (throwable) {
                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException -> {
                    // No internet connection
                    PolarisException(isNetworkingError = true, cause = throwable)
                }
                is HttpException -> {
                    // Reading the body consumes it, so it is read once here and the same string is
                    // reused for every check and parse.
                    try {
                        errorBody = throwable.response()?.errorBody()?.string() ?: ""
                    } catch (e: IOException) {
                        Log.e(TAG, "Failed to read login error body", e)
                    }
                    // Only 400 and 404 get body inspection; for example, a 503 drops to the final
                    // branch with its body as the message and its code as httpStatusCode.
                    if (throwable.code() == 400 || throwable.code() == 404) {
                        // This is most likely our error format.
                        if (errorBody.contains("401")) {
                            PolarisException(httpStatusCode = 401, message = errorBody)
                        } else if (errorBody.contains("410")) {
                            // A parsed LocalizedError with a message keeps that message. A null
                            // parse or a null message falls back to a bare 410. A JSON parse
                            // failure returns the parse-failure exception instead, which has no
                            // 410 status.
                            parseException(gson, throwable, errorBody, HTTPError.LocalizedError::class.java) {
                                if (it.message != null) {
                                    PolarisException(message = it.message, httpStatusCode = 410)
                                } else {
                                    null
                                }
                            } ?: PolarisException(httpStatusCode = 410)
                        } else if (errorBody.contains("DEVICE_ID_MISMATCH")) {
                            // Keeps the real status code, 400 or 404, next to the fixed violation
                            // code.
                            PolarisException(message = errorBody, httpStatusCode = throwable.code(), violationCode = "DEVICE_ID_MISMATCH")
                        } else if (errorBody.contains("invalid_grant") && errorBody.contains("Invalid username or password.")) {
                            PolarisException(message = errorBody, httpStatusCode = throwable.code(), violationCode = "PASSWORD_MISMATCH")
                        } else {
                            parseException(gson, throwable, errorBody, HTTPError::class.java) {
                                if (it.violations.isNotEmpty()) {
                                    // Built without a status code, so isHttpError is false here
                                    // and only isViolationError is true.
                                    PolarisException(violationCode = it.firstViolationCode)
                                } else {
                                    null
                                }
                            }
                                // Sometimes violations is zero. Fall back to service error
                                ?: parseException(gson, throwable, errorBody, HTTPError.ServiceError::class.java) {
                                    if (it.code != null) {
                                        PolarisException(violationCode = it.code)
                                    } else {
                                        null
                                    }
                                }
                                // There wasn't a violation or a service error, so keep the body and the status code
                                ?: PolarisException(message = errorBody, httpStatusCode = throwable.code())
                        }
                    } else if (throwable.code() == 500) {
                        // An empty body yields null here, so it falls back to the body and the
                        // status code; the violation code may still end up null if the body lacks
                        // a code.
                        parseException(gson, throwable, errorBody, HTTPError.ServiceError::class.java) {
                            // This is going to be an error code as well.
                            PolarisException(violationCode = it.code)
                        } ?: PolarisException(cause = throwable, message = errorBody, httpStatusCode = throwable.code())
                    } else {
                        // Do something else with a non-200
                        PolarisException(cause = throwable, message = errorBody, httpStatusCode = throwable.code())
                    }
                }
                else -> asPolarisException(throwable)
            }
        }

        /**
         * Returns null when the body parses to nothing or the conversion returns null, which lets callers chain ?:
         * fallbacks; a JSON parse failure never returns null and therefore stops the chain with a
         * parse-failure exception.
         */
        private inline fun <T> parseException(gson: Gson, e: HttpException, errorBody: String,
                                              errorBodyTClass: Class<T>,
                                              conversion: (error: T) -> PolarisException?):
                PolarisException? {
            return try {
                // Success! We've got an error we can use
                val t = gson.fromJson(errorBody, errorBodyTClass) ?: return null
                // The lambda is inlined, so a null it returns also passes to the caller's ?:
                // chain.
                conversion(t)
            } catch (parseError: JsonParseException) {
                // Fallback that keeps the parse failure as the message and the HTTP error as the cause.
                return PolarisException(
                        message = "Failed to parse ${e.code()} error body: ${parseError.message}",
                        cause = e)
            }
        }
    }

    /**
     * These flags are computed once at construction from immutable fields, so they always match
     * the values the instance was built with.
     */
    val isHttpError: Boolean = httpStatusCode > 0

    val isViolationError: Boolean = violationCode != null

    val isLocationError: Boolean = locationError != null

    /**
     * Leaves out the cause, tags, location error and format arguments.
     */
    override fun toString(): String = "PolarisException(message=$message, " +
            "isNetworkingError=$isNetworkingError, " +
            "httpStatusCode=$httpStatusCode, violationCode=$violationCode)"

    fun isTagged(tag: String) = tags.contains(tag)

    /**
     * True if at least one given tag is present; with no arguments it is always false.
     */
    fun isTaggedAnyOf(vararg tag: String) = tag.intersect(tags.toSet()).isNotEmpty()

    /**
     * With no format arguments the plain resource string is used. Otherwise the arguments are
     * spread into getString in the order they were added.
     */
    fun toString(context: Context, resourceId: Int): String {
        return if (formatArgs.isEmpty()) {
            context.getString(resourceId)
        } else {
            context.getString(resourceId, *formatArgs.toTypedArray())
        }
    }

    /**
     * Check if this exception matches a server error. Server errors are strings.
     *
     * @return True if this exception's [violationCode] equals [code]. False otherwise.
     */
    fun isViolation(code: String): Boolean = violationCode == code

    /**
     * Always returns this instance, whether or not the predicate matched, so it can be chained
     * after a factory call.
     */
    fun mutateIf(predicate: (PolarisException) -> Boolean, mutation: (PolarisException) -> Unit): PolarisException =
            apply { if (predicate.invoke(this)) mutation.invoke(this) }

    /**
     * Mutates the shared list and returns the same instance; calls accumulate, so withArgs(1)
     * followed by withArgs(2) gives [1, 2].
     */
    fun withArgs(vararg args: Any): PolarisException {
        formatArgs.addAll(args)
        return this
    }

    fun withTag(tag: String): PolarisException {
        // Copies tags into a new LinkedList so the original's tags are unchanged. formatArgs is
        // not passed, so the copy starts with an empty list, and withArgs called before withTag
        // does not carry over.
        return PolarisException(message, cause, isNetworkingError, httpStatusCode, deviceChangeThreshold, violationCode, LinkedList(tags).apply { add(tag) }, locationError)
    }

}
