/*
 * Supplies the transit card presenter and model to the activity component. Because both are
 * @ActivityScope, each component builds one model and one presenter. The presenter is built from
 * that model and an ApiInteractor, and the model wraps MemberData.
 */
package com.garvatro.citibike.ui.transitcard

import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.data.providers.member.MemberData
import dagger.Module
import dagger.Provides

@Module
class TransitCardActivityModule {

    @Provides
    @ActivityScope
    fun provideTransitCardPresenter(model: TransitCardMVP.Model, interactor: ApiInteractor): TransitCardMVP.Presenter {
        return TransitCardPresenter(model, interactor)
    }

    @Provides
    @ActivityScope
    fun provideTransitCardModel(memberData: MemberData): TransitCardMVP.Model {
        return TransitCardModel(memberData)
    }

}
