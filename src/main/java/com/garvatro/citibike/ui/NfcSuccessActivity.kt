/*
 * Shows a success screen that can appear over the lock screen and wake the display, then closes
 * itself after five seconds. onCreate starts a timer that calls finish on the main thread, and
 * onDestroy unsubscribes it. startNewTask launches the screen in a new task.
 */
package com.garvatro.citibike.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.garvatro.citibike.BaseActivity
import com.garvatro.citibike.PolarisApplication
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.dagger.DaggerBaseActivityComponent
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class NfcSuccessActivity : BaseActivity() {

    private lateinit var finishSubscription: Subscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These flags let the window show over the keyguard, turn the screen on and keep it on
        // while this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_nfc_success)

        // Close the screen automatically after a few seconds
        finishSubscription = Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, { })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels the pending timer when the screen is left before the five seconds pass, so
        // finish is not called again.
        finishSubscription.unsubscribe()
    }

    override fun createActivityComponent(): BaseActivityComponent {
        return DaggerBaseActivityComponent.builder()
                .appComponent(PolarisApplication.getInstance().appComponent)
                .build()
    }

    companion object {

        val TAG: String = NfcSuccessActivity::class.java.simpleName

        fun startNewTask(from: Context) {
            // FLAG_ACTIVITY_NEW_TASK is needed when the given context is not an activity, such as
            // an application or service context.
            from.startActivity(Intent(from, NfcSuccessActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
