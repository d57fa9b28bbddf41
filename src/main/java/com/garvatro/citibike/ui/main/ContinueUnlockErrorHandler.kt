/*
 * Forwards a PolarisException from continueUnlock to the presenter's view, and does nothing while
 * no view is attached.
 */
package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.errors.PolarisException

/**
 * Error handler for continueUnlock.
 */
internal class ContinueUnlockErrorHandler(val presenter: MainPresenter) : (PolarisException) -> Unit {
    override fun invoke(it: PolarisException) {
        presenter.view?.showError(it)
    }
}
