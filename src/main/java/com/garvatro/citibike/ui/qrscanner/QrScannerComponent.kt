/*
 * Activity-scoped Dagger component that injects QrScannerActivity and exposes its single presenter
 * instance.
 */
package com.garvatro.citibike.ui.qrscanner

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent

@ActivityScope
interface QrScannerComponent : BaseActivityComponent {
    fun inject(activity: QrScannerActivity)
    fun presenter(): QrScannerMVP.Presenter
}
