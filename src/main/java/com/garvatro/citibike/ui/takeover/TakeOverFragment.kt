/*
 * Fragment that shows a take-over image and lets the user continue to a target screen or close. It
 * reads its TakeOver from arguments, registers itself with the presenter and passes the TakeOver
 * on. The presenter then calls back setView with the image URI, and onContinue with the target
 * activity and extras when continue is clicked. Glide requests are paused and resumed along with
 * the fragment.
 */
package com.garvatro.citibike.ui.takeover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import butterknife.BindView
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.garvatro.citibike.BaseFragment
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.DaggerTakeOverFragmentComponent
import com.garvatro.citibike.dagger.TakeOverActivityComponent
import com.garvatro.citibike.models.TakeOver

class TakeOverFragment : BaseFragment(), TakeOverMVP.View {

    @BindView(R.id.take_over_image) lateinit var imageView: ImageView

    lateinit var presenter: TakeOverMVP.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_take_over, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps this fragment instance across configuration changes.
        retainInstance = true
        val takeOver = arguments?.getSerializable(EXTRA_TAKE_OVER) as TakeOver
        // The view must be registered before setTakeOver, because the presenter sends the image
        // through its view reference and skips the call while that reference is null.
        presenter.onCreateView(this)
        presenter.setTakeOver(takeOver)
    }

    override fun onResume() {
        super.onResume()
        Glide.with(this).resumeRequestsRecursive()
    }

    override fun onPause() {
        super.onPause()
        Glide.with(this).pauseRequestsRecursive()
    }

    override fun setView(uri: String?) {
        Glide.with(this)
                .load(uri)
                .into(imageView)
    }

    override fun onContinue(targetActivity: Class<*>, args: Bundle?) {
        val intent = Intent(activity, targetActivity)
        if (args != null)
            intent.putExtras(args)
        startActivity(intent)
        // Finishing the host after starting the target keeps the take-over out of the back stack.
        activity?.finish()
    }

    override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
        // Works only when the host's component is a TakeOverActivityComponent, as TakeOverActivity
        // supplies. Any other host makes the cast throw.
        DaggerTakeOverFragmentComponent.builder()
                .takeOverActivityComponent(baseActivityComponent as TakeOverActivityComponent)
                .build()
                .inject(this)
    }

    @OnClick(R.id.take_over_continue_button)
    fun onContinueClicked() {
        presenter.onContinue()
    }

    @OnClick(R.id.take_over_close_button)
    fun onClose() {
        activity?.finish()
    }

    companion object {

        /**
         * Same key string as TakeOverActivity.EXTRA_TAKE_OVER, used here for the fragment's
         * arguments.
         */
        @JvmField val EXTRA_TAKE_OVER = "take_over"

        fun newInstance(takeOver: TakeOver?): TakeOverFragment {
            val args = Bundle()
            val fragment = TakeOverFragment()
            args.putSerializable(EXTRA_TAKE_OVER, takeOver)
            fragment.arguments = args
            return fragment
        }
    }
}
