package com.garvatro.citibike.ui.main

import com.garvatro.citibike.api.errors.PolarisException

/**
 * Shows QR code unlock errors on the view.
 */
internal class UnlockBikeWithQrCodeErrorHandler(val presenter: MainPresenter) :
    (PolarisException) -> Unit {
    /**
     * Drops the error silently when the view is detached.
     */
    override fun invoke(it: PolarisException) {
        presenter.view?.showError(it)
    }
}
