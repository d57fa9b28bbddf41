/*
 * Hosts the registration terms flow: it builds a list of terms pages from parallel string arrays
 * of URLs, titles and disagree messages, and hands the list to an injected presenter that decides
 * which page is shown. The presenter calls back through the View methods to swap in a
 * RegistrationTermsFragment per page, toggle the progress bar, and finish with RESULT_OK or
 * RESULT_CANCELED. The activity also acts as the fragment's wrapper, so Agree presses and page
 * load failures in the fragment go back to the presenter through next and networkError.
 */
package com.garvatro.citibike.ui.registration.registrationterms

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.ui.registration.RegistrationActivity
import javax.inject.Inject

class RegistrationTermsActivity : RegistrationActivity(), RegistrationTermsMVP.View, RegistrationTermsFragmentWrapper {

    @Inject lateinit var presenter: RegistrationTermsMVP.Presenter

    /**
     * Kept so onBackStackChanged can put back the title that the last showTerms set.
     */
    private var currentTitle = emptyString()
        private set
    override fun getCurrentTitle() = currentTitle

    companion object {
        /**
         * Boolean extra that onCreate reads and forwards to the presenter.
         */
        const val EXTRA_UPDATE_ACCEPTANCE_TIME = "extra-update-acceptance-time"

        @JvmStatic
        fun newIntent(context: Context, updateAcceptanceTime: Boolean) =
                Intent(context, RegistrationTermsActivity::class.java).apply {
                    putExtra(EXTRA_UPDATE_ACCEPTANCE_TIME, updateAcceptanceTime)
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreateActionBar(toolbar)
        presenter.onCreateView(this)

        // A null intent or extras gives false, and getBoolean also gives false when the key is
        // absent.
        val updateAcceptanceTime = intent?.extras?.getBoolean(EXTRA_UPDATE_ACCEPTANCE_TIME) ?: false
        presenter.setUpdateAcceptanceTime(updateAcceptanceTime)
        val termsList = ArrayList<TermsModel>()
        val termUrls = resources.getStringArray(R.array.terms_urls)
        val termsTitles = resources.getStringArray(R.array.terms_titles)
        val disagreeMessages = resources.getStringArray(R.array.terms_disagree_messages)
        // The three arrays are read in parallel, and a blank URL drops that entry. The original
        // index i is still stored, so URLs ["a", "", "c"] give two models with indexes 0 and 2. A
        // title or message array shorter than the URL array gives null through getOrNull.
        termUrls.forEachIndexed { i, s ->
            if (!s.isBlank())
                termsList.add(TermsModel(termsTitles.getOrNull(i), s, disagreeMessages.getOrNull(i), i))
        }
        presenter.setTerms(termsList)
    }

    /**
     * Back goes to the presenter instead of the default behaviour, so the presenter decides
     * whether to step back a page or leave.
     */
    override fun onBackPressed() {
        presenter.previous()
    }

    override fun onBackStackChanged() {
        setActionBarTitle(currentTitle)
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroyView()
    }

    /**
     * Builds the activity component from the app component plus a module wrapping this activity,
     * and injects the presenter as part of building it.
     */
    override fun createActivityComponent(): BaseActivityComponent =
            DaggerRegistrationTermsActivityComponent.builder()
                    .appComponent(PolarisApplication.getAppComponent(application))
                    .registrationTermsActivityModule(RegistrationTermsActivityModule(this)).build()
                    .also { it.inject(this) }

    /**
     * Each page replaces whatever is in R.id.container without adding to the back stack, and the
     * title is saved for onBackStackChanged.
     */
    override fun showTerms(terms: RegistrationTermsMVP.TermsModel) {
        currentTitle = terms.title.orEmpty()
        setActionBarTitle(terms.title.orEmpty())
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, RegistrationTermsFragment.newInstance(terms.url, terms.disagreeMessage))
                .commit()
    }

    /**
     * Progress is shown by making the bar indeterminate and hidden by turning that off.
     */
    override fun showProgress() {
        progressBar.isIndeterminate = true
    }

    override fun hideProgress() {
        progressBar.isIndeterminate = false
    }

    override fun showNetworkErrorMessage() {
        Toast.makeText(this, R.string.alert_message_generic_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The result code tells the caller whether the terms were accepted or declined.
     */
    override fun termsAccepted() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun termsDeclined() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun next() {
        presenter.next()
    }

    override fun networkError() {
        presenter.networkError()
    }
}
