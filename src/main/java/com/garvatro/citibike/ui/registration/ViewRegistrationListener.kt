/*
 * View contract for registration screens, with errors from text, a resource id or a
 * PolarisException, and progress toggling.
 */
package com.garvatro.citibike.ui.registration

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException

interface ViewRegistrationListener : MVP.View {
    fun showError(error: String)
    fun showError(messageId: Int)
    fun showError(exception: PolarisException)
    fun hideProgress()
    fun showProgress()
}
