/*
 * Confirms that a reset was requested and shows the email that startFragment placed in its
 * arguments under the EMAIL key. In onResume it retitles the action bar and uses a close icon as
 * the up indicator. Tapping the login button replaces the container with a new LoginFragment and
 * saves the displayed email to userPreferences.resetEmail. userPreferences is read at that point,
 * so it must be assigned before that click.
 */
package com.garvatro.citibike.ui.login.forgotPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.OnClick
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.login.LoginActivityComponent
import com.garvatro.citibike.ui.login.LoginFragment

class ForgotPasswordSuccessFragment : BaseFragment() {
    lateinit var userPreferences: UserPreferences

    @BindView(R.id.fragment_forgot_password_success_email_tv)
    lateinit var mEmailTv: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forgot_password_success, container, false)
    }

    override fun onResume() {
        super.onResume()

        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.forgot_password_title)
            // The drawable is looked up only while a context exists; otherwise null is passed as
            // the indicator.
            actionBar.setHomeAsUpIndicator(context?.let {
                ContextCompat.getDrawable(
                        it, R.drawable.ic_close)
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, the text view is left unchanged.
        arguments?.let {
            mEmailTv.text = it.getString(EMAIL)
        }
    }

    @OnClick(R.id.fragment_forgot_password_success_login_btn)
    fun onLoginButtonClicked() {
        val fragmentManager = fragmentManager
        fragmentManager?.beginTransaction()
                ?.replace(R.id.container, LoginFragment.newInstance())
                ?.commit()
        // The email comes from the text view, which holds the argument set in onViewCreated.
        userPreferences.resetEmail = mEmailTv.text.toString()
    }

    /**
     * This fragment is injected through LoginActivityComponent, the component of its host
     * LoginActivity
     */
    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        DaggerForgotPasswordSuccessFragmentComponent.builder()
                .loginActivityComponent(baseActivityComponent as LoginActivityComponent)
                .build()
                .inject(this)
    }

    companion object {
        private const val EMAIL = "email"

        /**
         * Builds the fragment with the email in a Bundle and replaces the container through the
         * given fragment's manager. If that fragment has no manager, nothing is committed.
         */
        fun startFragment(email: String, fragment: BaseFragment) {
            val fragmentManager = fragment.fragmentManager
            val transaction = fragmentManager?.beginTransaction()
            val forgotPasswordSuccessFragment = ForgotPasswordSuccessFragment()
            val bundle = Bundle()
            bundle.putString(EMAIL, email)
            forgotPasswordSuccessFragment.arguments = bundle
            transaction?.replace(R.id.container, forgotPasswordSuccessFragment, "")
            transaction?.commit()
        }
    }
}
