/*
 * Activity-scoped subcomponent without its own modules, used to inject WebViewActivity.
 */
package com.garvatro.citibike.dagger

import com.garvatro.citibike.views.WebViewActivity
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface WebViewActivityComponent : BaseActivityComponent {
    fun inject(activity: WebViewActivity)
}
