/*
 * Gson maps the single login string to the JSON key "login".
 */
package com.garvatro.citibike.api.model

import com.google.gson.annotations.SerializedName

class ForgotPasswordRequest(

    @SerializedName("login")
    var login: String,
)
