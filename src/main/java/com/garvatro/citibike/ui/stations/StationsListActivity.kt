/*
 * Activity that, when launched with the favorites flag, shows FavoritesFragment under a toolbar
 * titled with the favorites string and logs a favorites screen view. Its Dagger component is built
 * on the application component and injects the activity before being handed back to the base
 * class.
 */
package com.garvatro.citibike.ui.stations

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
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.favorites.FavoritesFragment
import com.garvatro.citibike.ui.stations.dagger.DaggerStationsListComponent

class StationsListActivity : BaseActivity() {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    lateinit var generalAnalyticsController: GeneralAnalyticsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container_with_toolbar)
        ButterKnife.bind(this)
        // Only intents from newFavoritesIntent set this extra. Without it the default false
        // applies and the container stays empty.
        if (intent.getBooleanExtra(FAVORITES, false)) {
            onCreateActionBar(toolbar, getString(R.string.favorites_title))
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, FavoritesFragment.newInstance())
                    .commit()
            generalAnalyticsController.logScreenViewFavorites()
        }
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val nearbyListComponent = DaggerStationsListComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(this.application))
                .build()
        // Injection runs here, before the component is returned, so injected members are filled
        // once this method completes.
        nearbyListComponent.inject(this)
        return nearbyListComponent
    }

    companion object {
        private const val FAVORITES = "favorites"

        @JvmStatic
        fun newFavoritesIntent(from: Context): Intent {
            val intent = Intent(from, StationsListActivity::class.java)
            intent.putExtra(FAVORITES, true)
            return intent
        }
    }
}
