package com.garvatro.citibike.ui.main

/**
 * Show the place detail card.
 */
internal class MapClickShowPlaceDetail(
    val presenter: MainPresenter
) : () -> Unit {
    /**
     * Does nothing when the view is detached.
     */
    override fun invoke() {
        presenter.view?.showPlaceDetail()
    }
}
