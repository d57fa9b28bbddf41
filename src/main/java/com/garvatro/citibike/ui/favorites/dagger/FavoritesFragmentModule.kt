/*
 * Builds the favorites fragment's presenter from the data manager, the user controller and the
 * model.
 */
package com.garvatro.citibike.ui.favorites.dagger

import com.garvatro.citibike.controllers.UserController
import com.garvatro.citibike.data.DataManager
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentMVP
import com.garvatro.citibike.ui.favorites.mvp.FavoritesFragmentPresenter

class FavoritesFragmentModule {
    /**
     * Each call makes a new presenter, and nothing is cached here.
     */
    fun providePresenter(dataManager: DataManager, userController: UserController, model: FavoritesFragmentMVP.Model) : FavoritesFragmentMVP.Presenter {
        return FavoritesFragmentPresenter(dataManager, userController, model)
    }
}
