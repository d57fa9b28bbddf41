/*
 * Dagger component for the crop screen; it provides the presenter and injects CropImageActivity,
 * which builds it from the app component.
 */
package com.garvatro.citibike.ui.menu.cropimage

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface CropImageActivityComponent : BaseActivityComponent {
    fun cropImagePresenter(): CropImageMVP.Presenter

    fun inject(activity: CropImageActivity)
}
