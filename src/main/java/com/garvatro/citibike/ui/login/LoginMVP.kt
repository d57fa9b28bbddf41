package com.garvatro.citibike.ui.login

import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException

interface LoginMVP {
    interface View : MVP.View {
        fun showProgress(show: Boolean)

        /**
         * Reports which of the login input fields are empty
         * @param usernameIsEmtpy Is empty flag for username field
         * @param passwordIsEmtpy Is empty flag for password field
         */
        fun areInputsEmpty(usernameIsEmtpy: Boolean, passwordIsEmtpy: Boolean)

        fun onLoginError(exception: PolarisException)

        fun onLoginComplete()

        /**
         * Called with the submitted values only after both are confirmed non-empty, just before
         * the login request starts.
         */
        fun setFields(username: String, password: String)

        fun onBecomeMember()
    }

    interface Presenter : MVP.Presenter {
        fun login(username: String, password: String)
    }
}
