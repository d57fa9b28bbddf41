/*
 * Handles link and unlink requests for the transit card screen. It keeps the view only between
 * onCreateView and onDestroyView. A single CompositeSubscription holds the one request that may be
 * in flight, so a new request is ignored while another is pending. Each result clears the
 * subscription, hides progress and reports back to the view.
 */
package com.garvatro.citibike.ui.transitcard

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.constants.AppConsts
import rx.subscriptions.CompositeSubscription

class TransitCardPresenter(
        val model: TransitCardMVP.Model,
        val interactor: ApiInteractor
) : TransitCardMVP.Presenter {

    var view: TransitCardMVP.View? = null

    /**
     * Having any subscription means a request is running; the success and error handlers clear it
     * so later requests can start.
     */
    val subscription = CompositeSubscription()


    override fun onCreateView(view: MVP.View) {
        // Throws ClassCastException if given a view that does not implement TransitCardMVP.View.
        this.view = view as TransitCardMVP.View
        this.view?.setTransitCardNumber(model.getTransitCardNumber())
    }

    override fun onDestroyView() {
        view = null
        // Clearing unsubscribes any pending request, so its callbacks cannot reach a view that has
        // gone.
        subscription.clear()
    }

    override fun unlinkTransitCard() {
        // This guard blocks a second tap on unlink, or an unlink while a link is pending.
        if (subscription.hasSubscriptions()) {
            return
        }

        view?.apply {
            showUnlinkingProgress(true)
        }

        subscription.add(interactor.unlinkTransitCard()
            .subscribe({
                subscription.clear()
                view?.apply {
                    showUnlinkingProgress(false)
                    showTransitCardUnlinkedMessage()
                    // Passing null resets the screen to the unlinked state, so cardLinked in the
                    // activity becomes false.
                    setTransitCardNumber(null)
                }
            }, { throwable ->
                subscription.clear()
                view?.apply {
                    showUnlinkingProgress(false)
                    showAssignTransitCardError(PolarisException.asPolarisException(throwable))
                }
            }))
    }

    override fun assignTransitCard(number: String) {
        if (subscription.hasSubscriptions()) {
            return
        }

        val validNumber = if (AppConsts.isMexico()) {
            // For example, "AB12CD34" passes, while "AB12CD3" (seven characters) or "AB12-D34"
            // fails.
            number.length == 8 && number.all { it.isLetterOrDigit() }
        } else {
              // Any length of digits passes here; because all is true for an empty string, "" is
              // accepted and sent.
              number.all { it.isDigit() }
        }

        // An invalid number only shows the error and makes no request, so the subscription stays
        // empty.
        if (validNumber.not()) {
            view?.apply {
                showInvalidTransitCardNumber(true)
            }
            return

        } else {

            view?.apply {
                showInvalidTransitCardNumber(false)
                showLinkingProgress(true)
            }

            subscription.add(interactor.associateTransitCard(number)
                    .subscribe({
                        view?.apply {
                            subscription.clear()
                            showLinkingProgress(false)
                            showTransitCardAssignedMessage()
                            // The number is read again from the model instead of using the typed
                            // value, and this runs after showLinkingProgress(false) so the button
                            // visibility set here takes effect last.
                            setTransitCardNumber(model.getTransitCardNumber())
                        }
                    }, {
                        view?.apply {
                            subscription.clear()
                            showLinkingProgress(false)
                            showAssignTransitCardError(PolarisException.asPolarisException(it))
                        }
                    }))
        }
    }
}
