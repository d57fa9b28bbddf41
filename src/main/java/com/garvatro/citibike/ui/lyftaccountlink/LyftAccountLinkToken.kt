/*
 * Holds the account-linking token. An empty value means there is no token, and then no hash is
 * computed.
 */
package com.garvatro.citibike.ui.lyftaccountlink

data class LyftAccountLinkToken(
    var token: String = ""
)
