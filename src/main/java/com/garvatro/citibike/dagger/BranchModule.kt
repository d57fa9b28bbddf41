/*
 * Binds the Branch SDK's shared instance, from Branch.getInstance(), as an app-wide singleton.
 */
package com.garvatro.citibike.dagger

import dagger.Module
import dagger.Provides
import io.branch.referral.Branch
import javax.inject.Singleton

@Module
class BranchModule {

    @Singleton
    @Provides
    fun provideBranchInstance(): Branch {
        return Branch.getInstance()
    }
}
