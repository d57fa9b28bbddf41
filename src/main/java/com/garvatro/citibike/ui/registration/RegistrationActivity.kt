/*
 * Provides a shared base for registration screens. onCreate lets a subclass pick its layout
 * through onSetContentView, binds views, then registers the activity as a back-stack listener so
 * subclasses react to fragment changes in onBackStackChanged. Subclasses call onCreateActionBar
 * with their toolbar, after which setActionBarTitle and changeActionBarIcon work on the stored
 * action bar.
 */
package com.garvatro.citibike.ui.registration

import android.os.Bundle
import android.widget.ProgressBar

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import butterknife.BindView
import butterknife.ButterKnife

import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.setColor
import com.garvatro.citibike.extensions.whenTrue

abstract class RegistrationActivity : BaseActivity(), FragmentManager.OnBackStackChangedListener {
    @BindView(R.id.progress) lateinit var progressBar: ProgressBar
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    /**
     * Stays null until onCreateActionBar runs, so the title and icon helpers leave the bar
     * untouched before then.
     */
    protected var actionbar: ActionBar? = null
        private set
    private var actionBarIconColor = R.color.primary

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        onSetContentView()
        ButterKnife.bind(this)
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    open fun onSetContentView() {
        setContentView(R.layout.activity_registration_common)
    }

    abstract override fun onBackStackChanged()
    protected abstract fun getCurrentTitle(): String?

    protected fun setActionBarTitle(title: String?) {
        (title != null).whenTrue({
            actionbar?.setTitle(title)
            actionbar?.show()
        }, {
            actionbar?.hide()
        })
    }

    protected fun onCreateActionBar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        actionbar = supportActionBar
        actionbar?.let {
            changeActionBarIcon(R.drawable.ic_back)
            toolbar.setTitleTextAppearance(this, R.style.RegistrationActivityThemeTitle)
        }
    }

    protected fun changeActionBarIcon(iconId: Int) {
        // setColor applies actionBarIconColor to the drawable before it becomes the up indicator.
        val drawable = ContextCompat.getDrawable(this, iconId)
        drawable?.let {
            setColor(it, this, actionBarIconColor)
        }
        actionbar?.setHomeAsUpIndicator(drawable)
        actionbar?.setDisplayHomeAsUpEnabled(true)
    }
}
