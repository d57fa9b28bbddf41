package com.garvatro.citibike.ui.main

/**
 * Show the dockless unlock button.
 */
internal class MapClickShowDocklessUnlock(
    val presenter: MainPresenter
) : () -> Unit {
    /**
     * Does nothing when the view is detached.
     */
    override fun invoke() {
        presenter.view?.showDocklessUnlockButton()
    }
}
