package com.garvatro.citibike.ui.main

/**
 * Tell the presenter to use Lyft to unlock the qr code.
 */
internal class MapClickLyftToQr(
    val presenter: MainPresenter
) : () -> Unit {
    /**
     * Delegates to the presenter; nothing is shown here.
     */
    override fun invoke() {
        presenter.useLyftToQrUnlock()
    }
}
