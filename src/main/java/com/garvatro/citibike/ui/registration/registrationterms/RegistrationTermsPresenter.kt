/*
 * Steps a view through an ordered list of terms pages, one page at a time, using a shared index.
 * setTerms must be called first, and it resets the index to the first page. Moving past the last
 * page reports acceptance at once, or, after setUpdateAcceptanceTime(true), first records the
 * acceptance time through the API. Moving back from the first page reports a decline.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import android.util.Log
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import rx.subscriptions.CompositeSubscription

class RegistrationTermsPresenter(private val interactor: ApiInteractor, private val generalAnalyticsController: GeneralAnalyticsController) : RegistrationTermsMVP.Presenter {

    private val subscriptions: CompositeSubscription = CompositeSubscription()

    private var terms: List<RegistrationTermsMVP.TermsModel> = emptyList()
    private var currentTermIndex = 0
    private var view: RegistrationTermsMVP.View? = null
    private var updateAcceptanceTime = false

    companion object {
        private val TAG = RegistrationTermsPresenter::class.java.simpleName
    }

    override fun onCreateView(view: MVP.View) {
        this.view = view as RegistrationTermsMVP.View
    }

    override fun onDestroyView() {
        subscriptions.clear()
        view = null
    }

    override fun setUpdateAcceptanceTime(updateTime: Boolean) {
        updateAcceptanceTime = updateTime
    }

    /**
     * Expects at least one term, because on an empty list terms[0] throws.
     */
    override fun setTerms(terms: List<RegistrationTermsMVP.TermsModel>) {
        this.terms = terms
        currentTermIndex = 0
        view?.showTerms(terms[currentTermIndex])
    }

    override fun next() {
        // With three terms the last index is 2, so next() at index 2 finishes instead of
        // advancing.
        if (currentTermIndex >= terms.size - 1) {
            if (updateAcceptanceTime) {
                updateAcceptanceTime()
            } else {
                view?.termsAccepted()
            }
        } else {
            view?.showTerms(terms[++currentTermIndex])
        }
    }

    override fun previous() {
        if (currentTermIndex <= 0) {
            view?.termsDeclined()
        } else {
            view?.showTerms(terms[--currentTermIndex])
        }
    }

    /**
     * Steps back one page, so a network error on the first page counts as a decline.
     */
    override fun networkError() {
        previous()
    }

    private fun updateAcceptanceTime(){
        view?.showProgress()
        interactor.updateTermsAndConditionsAcceptanceTime().subscribe({
            view?.hideProgress()
            view?.termsAccepted()

        }, {
            error ->
            Log.e(TAG, "error updateTermsAndConditionsAcceptanceTime", error)
            view?.hideProgress()
            view?.showNetworkErrorMessage()
        }).apply {
            // Kept so that onDestroyView can clear it, which drops the callbacks once the view is
            // gone.
            subscriptions.add(this)
        }
    }
}
