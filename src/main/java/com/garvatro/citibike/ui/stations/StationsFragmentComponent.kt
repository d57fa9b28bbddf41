/*
 * Dagger component scoped to a fragment. It draws its bindings from StationsListComponent, injects
 * FavoritesFragment and exposes the favorites model.
 */
package com.garvatro.citibike.ui.stations

import com.garvatro.citibike.dagger.BaseFragmentComponent
import com.garvatro.citibike.dagger.FragmentScope
import com.garvatro.citibike.ui.favorites.FavoritesFragment
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.stations.dagger.StationsListComponent
import dagger.Component

@FragmentScope
@Component(
    dependencies = [
        (StationsListComponent::class)
    ]
)
interface StationsFragmentComponent : BaseFragmentComponent {
    fun inject(fragment: FavoritesFragment)
    fun getFavoritesModel(): FavoritesFragmentMVP.Model
}
