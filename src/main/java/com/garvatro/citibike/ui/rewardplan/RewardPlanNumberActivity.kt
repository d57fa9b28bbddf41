/*
 * Lets the user type a reward plan number and submit it with the keyboard's done action, acting as
 * the view for the injected presenter. onCreate binds the views and sets the toolbar title, then
 * hands itself to the presenter. If a number is already stored, the presenter may fill in the
 * field and show the success dialog at once. The presenter then calls back to toggle progress, to
 * show or clear the invalid-number error, to show the success dialog, or to pass a failure on to
 * showError. The screen is opened through startForResult so the caller can react to the outcome.
 */
package com.garvatro.citibike.ui.rewardplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnEditorAction
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.showUrl
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.utils.AlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import javax.inject.Inject

class RewardPlanNumberActivity : BaseActivity(), RewardPlanNumberMVP.View {

    @BindView(R.id.reward_plan_number_editText)
    lateinit var numberEditText: EditText
    @BindView(R.id.reward_plan_number_input_layout)
    lateinit var numberTextInputLayout: TextInputLayout
    @BindView(R.id.reward_plan_number_instructions_label)
    lateinit var instructionsLabel: TextView
    @BindView(R.id.reward_plan_number_progress)
    lateinit var progressLayout: View
    @BindView(R.id.activity_reward_plan_number_toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.forgot_plan_number_textview)
    lateinit var forgotPlanText: TextView

    @Inject
    lateinit var presenter: RewardPlanNumberMVP.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_plan_number)
        // Views must be bound before presenter.onCreateView runs, since the presenter may call
        // setRewardPlanNumber straight away.
        ButterKnife.bind(this)
        onCreateActionBar(toolbar, getString(R.string.reward_plan_name))
        presenter.onCreateView(this)
        createForgotPlanTextView()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerRewardPlanComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(getApplication()))
                .rewardPlanModule(RewardPlanModule())
                .build()
                .apply { inject(this@RewardPlanNumberActivity) }
    }

    @OnEditorAction(R.id.reward_plan_number_editText)
    fun onNumberAction(actionId: Int) = if (actionId == EditorInfo.IME_ACTION_DONE) {
        presenter.assignRewardPlanNumber(numberEditText.text.toString())
        true
    } else {
        false
    }

    @OnClick(R.id.forgot_plan_number_textview)
    fun onClick() {
        val url = getString(R.string.reward_plan_forgot_plan_number_url)
        showUrl(this, url)
    }

    override fun setRewardPlanNumber(rewardPlanNumber: String?) {
        numberEditText.setText(rewardPlanNumber)
    }

    override fun showInvalidRewardPlanNumber(invalid: Boolean) {
        // When invalid is true, the error text goes on the input layout and the instructions label
        // is hidden; false clears the error with null and shows the label again.
        val error = if (invalid) getString(R.string.reward_plan_incorrect_number) else null
        numberTextInputLayout.error = error
        instructionsLabel.visible(!invalid)
    }

    override fun showProgress(show: Boolean) {
        // The presenter turns this on before a request starts and off in both its success and
        // error callbacks.
        progressLayout.visible(show)
    }

    /**
     * Reached both after a successful request and from onCreateView when a number is already
     * stored.
     */
    override fun showRewardPlanNumberAssignedMessage() {
        AlertDialogBuilder.with(this)
                .setMessage(R.string.reward_plan_number_assigned_success)
                .setPositiveBtnText(android.R.string.ok)
                .setPositiveBtnFinishActivityOk()
                .show()
    }

    override fun showAssignRewardPlanNumberError(polarisException: PolarisException) {
        showError(polarisException)
    }

    private fun createForgotPlanTextView() {
        val website = getString(R.string.reward_plan_website)
        val forgotPlan = getString(R.string.reward_plan_forgot_number_description, website)
        val spanText = SpannableStringBuilder(forgotPlan)
        // Same highlighting as on the join screen: the website text must occur in the formatted
        // description, or indexOf returns -1 and setSpan gets an invalid range.
        spanText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.reward_plan)),
                forgotPlan.indexOf(website),
                forgotPlan.indexOf(website) + website.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        forgotPlanText.text = spanText
    }

    companion object {
        /**
         * The requestCode is returned with the result to the caller's onActivityResult, which is
         * where the join screen checks it.
         */
        fun startForResult(from: Activity, requestCode: Int) {
            val intent = Intent(from, RewardPlanNumberActivity::class.java)
            from.startActivityForResult(intent, requestCode)
        }
    }
}
