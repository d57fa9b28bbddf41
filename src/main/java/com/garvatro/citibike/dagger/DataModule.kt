/*
 * Binds the map and favorites data providers as singletons. FavoritesDataProvider is given the
 * MapDataProvider built here, so within a component both paths to station data go through one
 * MapDataProvider instance.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.FavoritesDataProvider
import com.garvatro.citibike.data.FavoritesDataProviderImpl
import com.garvatro.citibike.data.MapDataProvider
import com.garvatro.citibike.data.MapDataProviderImpl
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import com.garvatro.citibike.ui.favorites.FavoriteIdsDataFetcher
import com.garvatro.citibike.ui.map.MapDataFetcher
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {

    /**
     * Wraps the injected MapDataFetcher.
     */
    @Provides
    @Singleton
    fun provideStationDataProvider(mapDataFetcher: MapDataFetcher): MapDataProvider =
            MapDataProviderImpl(mapDataFetcher)

    /**
     * Also needs GeneralAnalyticsController and UserController, so the component using this module
     * must provide those bindings as well, as ControllerModule does.
     */
    @Provides
    @Singleton
    fun provideFavoritesDataProvider(
            favoriteIdsDataFetcher: FavoriteIdsDataFetcher,
            mapDataProvider: MapDataProvider,
            interactor: ApiInteractor,
            generalAnalyticsController: GeneralAnalyticsController,
            userController: UserController
    ): FavoritesDataProvider = FavoritesDataProviderImpl(favoriteIdsDataFetcher, mapDataProvider,
            interactor, generalAnalyticsController, userController)
}
