/*
 * Registration presenter contract that adds a configuration-change hook receiving the view.
 */
package com.garvatro.citibike.ui.registration

import com.garvatro.citibike.MVP

interface RegistrationActivityPresenter : MVP.Presenter {
    fun onConfigurationChange(view: MVP.View)
}
