/*
 * Contracts for the identity verification step: the view toggles its button and fills its fields
 * from the model, the presenter validates and submits, and the model holds the identification and
 * a first-visit flag.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.AdditionalField

interface IdentityVerificationMVP {

    interface View : MVP.View {
        fun enableButton(enabled: Boolean)

        fun setFieldValues(model: Model)
    }

    interface Presenter : MVP.Presenter {
        fun checkFields(identificationType: String?, identification: String?)

        fun submit(): Boolean
    }

    interface Model : MVP.Model {
        var isFirstTime: Boolean

        fun getIdentification(): AdditionalField

        fun setIdentification(identification: AdditionalField)
    }
}
