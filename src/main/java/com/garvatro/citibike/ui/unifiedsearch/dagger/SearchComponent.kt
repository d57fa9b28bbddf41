/*
 * Activity-scoped interface that extends the base activity component and adds an inject method
 * supplying SearchActivity's dependencies.
 */
package com.garvatro.citibike.ui.unifiedsearch.dagger

import com.garvatro.citibike.dagger.ActivityScope
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.ui.unifiedsearch.search.SearchActivity

@ActivityScope
interface SearchComponent: BaseActivityComponent {
    fun inject(searchActivity: SearchActivity)
}
