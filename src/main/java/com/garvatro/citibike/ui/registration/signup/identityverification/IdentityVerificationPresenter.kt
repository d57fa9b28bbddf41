/*
 * Keeps the identification type and value last typed in the view, and enables the view's button
 * only when both are non-empty. On submit, it writes them into the model as an AdditionalField.
 * The view is bound in onCreateView and released in onDestroyView. checkFields does nothing while
 * no view is bound, so submit sees only values passed while a view was attached.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.model.AdditionalField

class IdentityVerificationPresenter(private val model: IdentityVerificationMVP.Model) : IdentityVerificationMVP.Presenter {

    private var mView: IdentityVerificationMVP.View? = null
    private var mIdentificationType: String? = null
    private var mIdentification: String? = null

    override fun onCreateView(view: MVP.View) {
        // Throws ClassCastException if given a view of another type.
        mView = view as IdentityVerificationMVP.View

        // On a return visit the view is refilled from the model instead of starting with the
        // button off.
        if (!model.isFirstTime) {
            mView?.setFieldValues(model)
        } else {
            mView?.enableButton(false)
        }
    }

    override fun onDestroyView() {
        mView = null
    }

    override fun checkFields(identificationType: String?, identification: String?) {

        mView ?: return

        mIdentificationType = identificationType
        mIdentification = identification

        mView?.enableButton(validate())
    }

    override fun submit(): Boolean {

        return if (validate()) {
            model.setIdentification(AdditionalField(mIdentificationType, mIdentification))
            true
        } else false
    }

    /**
     * Both must be non-null and non-empty: ("id", "") fails and ("id", "123") passes.
     */
    private fun validate() = !mIdentificationType.isNullOrEmpty() && !mIdentification.isNullOrEmpty()
}
