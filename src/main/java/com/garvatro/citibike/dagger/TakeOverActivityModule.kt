/*
 * Binds the take-over presenter interface to a no-argument TakeOverPresenter, marked @Reusable, so
 * Dagger may cache it.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.ui.takeover.TakeOverMVP
import com.garvatro.citibike.ui.takeover.TakeOverPresenter
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class TakeOverActivityModule {

    @Provides @Reusable
    fun provideTakeOverPresenter() : TakeOverMVP.Presenter = TakeOverPresenter()

}
