/*
 * Data holder giving a terms page its URL, plus an optional title, decline message and position
 * index.
 */
package com.garvatro.citibike.ui.registration.registrationterms

data class TermsModel(override val title: String? = null,
                      override val url: String,
                      override val disagreeMessage: String? = null,
                      override val index: Int = 0): RegistrationTermsMVP.TermsModel{
}
