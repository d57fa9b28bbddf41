/*
 * Shows the reward plan join screen, where the user can open the enrollment web page, go on to
 * enter an existing plan number, or close the screen. Dagger injects the analytics controller
 * through the component built in createActivityComponent. ButterKnife binds the views and click
 * handlers once the layout is set. The number screen is started for a result under
 * REWARD_PLAN_NUMBER_REQUEST_CODE, and a RESULT_OK answer under that code finishes this screen as
 * well, so the user does not land back on it.
 */
package com.garvatro.citibike.ui.rewardplan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.showUrl
import com.garvatro.citibike.helpers.GeneralAnalyticsController
import javax.inject.Inject

class RewardPlanJoinActivity : BaseActivity() {

    companion object {
        /**
         * Request code that ties the number screen's launch in onClick to the check in
         * onActivityResult.
         */
        const val REWARD_PLAN_NUMBER_REQUEST_CODE = 200
        fun start(from: Context) {
            val intent = Intent(from, RewardPlanJoinActivity::class.java)
            from.startActivity(intent)
        }
    }

    @BindView(R.id.not_a_member_textview)
    lateinit var notAMemberText: TextView

    @Inject
    lateinit var generalAnalyticsController: GeneralAnalyticsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_plan_join)
        // generalAnalyticsController is lateinit, so the injection done by createActivityComponent
        // must already have run here, or this access throws.
        generalAnalyticsController.logScreenViewAlaskaDetails()
        // Binding has to come before createNotAMemberTextView, because that method writes to the
        // bound notAMemberText.
        ButterKnife.bind(this)
        createNotAMemberTextView()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerRewardPlanComponent.builder()
                .appComponent(PolarisApplication.getAppComponent(getApplication()))
                .rewardPlanModule(RewardPlanModule())
                .build()
                .apply { inject(this@RewardPlanJoinActivity) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, leaves this screen open.
        if (requestCode == REWARD_PLAN_NUMBER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    @OnClick(R.id.already_registered_login_tv)
    fun onClick() {
        RewardPlanNumberActivity.startForResult(this, REWARD_PLAN_NUMBER_REQUEST_CODE)
    }

    @OnClick(R.id.link_account_button)
    fun onLinkAccountClick() {
        // Tapping the link logs two events, the enroll screen view and the join menu event, before
        // the browser opens.
        generalAnalyticsController.logScreenViewAlaskaEnroll()
        generalAnalyticsController.logMenuEventRewardPlanJoin()
        val url = getString(R.string.reward_plan_join_url)
        showUrl(this, url)
    }

    @OnClick(R.id.close_button)
    fun onCloseClick() {
        finish()
    }

    private fun createNotAMemberTextView(){
        val website = getString(R.string.reward_plan_website)
        val notMember = getString(R.string.reward_plan_not_a_member_description, website)
        val spanText = SpannableStringBuilder(notMember)
        // Colours only the website part of the description. The formatted text must contain the
        // website string, because indexOf would return -1 and setSpan rejects a negative start.
        // For example, an 8-character website found at index 10 gives a span from 10 up to, but
        // not including, 18.
        spanText.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.reward_plan)),
                notMember.indexOf(website),
                notMember.indexOf(website) + website.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        notAMemberText.text = spanText
    }
}
