package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

/**
 * Error body of a rejected request: a list of violations, each with a code the app maps to a
 * message.
 */
class HTTPError {

    /**
     * Same violation shape as in validation responses.
     */
    @SerializedName("violations")
    val violations: List<ValidateResponse.Violation> = emptyList()

    /**
     * Only the first violation drives the message shown. This is null when the list is empty.
     */
    val firstViolationCode: String?
        get() = violations.firstOrNull()?.code

    /**
     * Error body carrying a message already translated by the server.
     */
    class LocalizedError {
        /**
         * Null when the body carries no message.
         */
        @SerializedName("message")
        val message: String? = null
    }

    /**
     * Error body of a service failure, identified by a code alone.
     */
    class ServiceError {
        @SerializedName("code")
        val code: String? = null
    }
}
