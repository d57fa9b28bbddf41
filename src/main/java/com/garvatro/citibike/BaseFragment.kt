package com.garvatro.citibike

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.helpers.ErrorHelper
import rx.Observable
import rx.subjects.PublishSubject

/**
 * Base of the app's fragments: injects them from the hosting activity's component and binds their
 * ButterKnife views once the view exists.
 */
abstract class BaseFragment : Fragment() {

    /**
     * A PublishSubject keeps nothing, so a result that arrives before anyone subscribes is lost.
     */
    private val onActivityResultSubject = PublishSubject.create<ActivityResult>()

    /**
     * Builds this fragment's own component on top of the activity's and injects the fragment.
     * Subclasses cast the component to the activity component they expect.
     */
    abstract fun injectComponent(baseActivityComponent: BaseActivityComponent)

    /**
     * Injection happens on attach, before onCreate, so every later callback finds its injected
     * fields. The host's component exists by then because BaseActivity builds it before
     * super.onCreate.
     */
    override fun onAttach(context: Context) {
        // super.onAttach runs first. If the host is not a BaseActivity, the safe cast gives null
        // and the fragment is never injected.
        super.onAttach(context)
        (activity as? BaseActivity)?.activityComponent?.let { injectComponent(it) }
    }

    /**
     * Subclasses call super first, so bound views are ready for the rest of their onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the fragment's view is fully set up before its fields are bound to
        // it.
        ButterKnife.bind(this, view)
    }

    /**
     * Shown through the hosting activity, the same way BaseActivity shows it.
     */
    open fun showError(exception: PolarisException) = ErrorHelper.showPolarisException(requireActivity(), exception)

    /**
     * Every result is emitted, whatever its request or result code, and data may be null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Emitted after super, so the fragment's own handling runs before subscribers see the
        // result.
        onActivityResultSubject.onNext(ActivityResult(requestCode, resultCode, data))
    }

    /**
     * Results that reach this fragment, as events; like BaseActivity, nothing is replayed.
     */
    fun onActivityResult(): Observable<ActivityResult> = onActivityResultSubject.asObservable()
}
