/*
 * Hosts the logged-in menu screens as fragments swapped inside one container under a toolbar.
 * onCreate picks the first fragment from the launch intent: the ride detail when a rental id extra
 * is present, otherwise the logged-in menu. Fragments then call startProfileFragment or
 * startRideDetailFragment, which replace the container and push onto the back stack, and they
 * control toolbar visibility through showToolbar. Back presses go first to the current fragment
 * when it implements OnBackPressed. The Dagger component built in createActivityComponent injects
 * userPreferences.
 */
package com.garvatro.citibike.ui.menu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.menu.dagger.DaggerMenuComponent
import com.garvatro.citibike.ui.menu.dagger.MenuActivityModule
import com.garvatro.citibike.ui.menu.dagger.MenuComponent
import javax.inject.Inject

class MenuActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key. onCreate only checks whether it is present and never reads its value.
         */
        const val RENTAL_ID = "rentalId"

        fun newIntent(from: Context): Intent {
            return Intent(from, MenuActivity::class.java)
        }

        /**
         * Passing a null rentalId still adds the extra, but getStringExtra then returns null, so
         * the activity opens the plain menu instead of the ride detail.
         */
        fun newRideDetailIntent(from: Context, rentalId: String?): Intent {
            val intent = newIntent(from)
            intent.putExtra(RENTAL_ID, rentalId)
            return intent
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @Inject
    lateinit var userPreferences: UserPreferences


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_toolbar)
        ButterKnife.bind(this)

        onCreateActionBar(toolbar, null)
        // The toolbar starts hidden. Only startProfileFragment shows it again, and
        // startRideDetailFragment hides it.
        toolbar.visible(false)

        // The initial fragment is not added to the back stack, so pressing back from it leaves the
        // activity.
        if (intent?.getStringExtra(RENTAL_ID) != null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, LastRideDetailFragment.newInstance(true)).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, MenuLoggedInFragment.newInstance()).commit()
        }
    }

    /**
     * Checks whichever fragment currently fills the container. The default back behaviour runs
     * only when that fragment does not implement OnBackPressed or returns false.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        if (fragment is OnBackPressed) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    fun startProfileFragment() {
        setTitle(R.string.menu_edit_profile)
        showToolbar(true)

        // Adding to the back stack lets back pop to the previous fragment instead of closing the
        // activity. The title and toolbar set above are not reverted when it pops.
        supportFragmentManager.beginTransaction()
                .replace(R.id.container, ProfileFragment.newInstance())
                .addToBackStack(ProfileFragment.TAG)
                .commit()
    }

    fun startRideDetailFragment() {
        showToolbar(false)

        supportFragmentManager.beginTransaction()
                .replace(R.id.container, LastRideDetailFragment.newInstance())
                .addToBackStack(LastRideDetailFragment.TAG)
                .commit()
    }

    fun showToolbar(show: Boolean) {
        toolbar.visible(show)
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerMenuComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(application))
                .menuActivityModule(MenuActivityModule())
                .build()

        // Fields must be injected before the component is returned so that userPreferences is
        // ready for use.
        component.inject(this)

        return component
    }

    /**
     * Implemented by fragments that handle back themselves. Return true when the press was
     * consumed.
     */
    interface OnBackPressed {
        fun onBackPressed(): Boolean
    }
}
