/*
 * Activity that hosts a TakeOverFragment for the TakeOver passed in its intent. newIntent stores
 * the TakeOver as a serializable extra, and onCreate reads it back and hands it to the fragment.
 * createActivityComponent builds the Dagger component from the application component and a new
 * TakeOverActivityModule, injecting the activity before returning it.
 */
package com.garvatro.citibike.ui.takeover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.DaggerTakeOverActivityComponent
import com.garvatro.citibike.dagger.TakeOverActivityModule
import com.garvatro.citibike.models.TakeOver

class TakeOverActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        // On recreation the fragment manager restores the existing fragment, so the fragment is
        // added only on first creation to avoid a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, TakeOverFragment.newInstance(
                            intent.getSerializableExtra(EXTRA_TAKE_OVER) as TakeOver))
                    .commit()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        val component = DaggerTakeOverActivityComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(this.application))
                .takeOverActivityModule(TakeOverActivityModule())
                .build()
        component.inject(this)
        return component
    }

    companion object {

        /**
         * Written by newIntent and read in onCreate. The extra must be present, since the cast to
         * a non-null TakeOver fails otherwise.
         */
        @JvmField val EXTRA_TAKE_OVER = "take_over"

        fun newIntent(from: Context, takeOver: TakeOver): Intent {
            val intent = Intent(from, TakeOverActivity::class.java)
            intent.putExtra(EXTRA_TAKE_OVER, takeOver)
            return intent
        }
    }
}
