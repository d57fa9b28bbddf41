/*
 * Builds and shows themed alert dialogs for an activity through a chain of setters, and defines
 * four custom dialogs whose views are bound with ButterKnife. Title, message and cancelable go
 * straight into the wrapped AlertDialog.Builder. Button texts, the positive handler and the
 * dismiss listener wait in fields until show() applies them. show() builds nothing and returns
 * null when the activity is finishing. Each nested dialog inflates a layout, binds its views and
 * clears the window background; on its button click it dismisses itself before running any
 * callback it was given.
 */
package com.garvatro.citibike.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.StringRes
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.garvatro.citibike.R

/**
 * Instances come only from with(activity). The activity supplies the builder's context and is the
 * target of the finish and start-activity handlers.
 */
class AlertDialogBuilder private constructor(private val activity: Activity) {

	private val builder = AlertDialog.Builder(activity, R.style.DialogTheme)
	/**
	 * Defaults to the platform OK label, so show() adds a positive button even when no text was
	 * set.
	 */
	private var positiveBtnText: String = activity.getString(android.R.string.ok)
	/**
	 * When this is null, the positive button only closes the dialog.
	 */
	private var positiveBtnHandler: (() -> Unit)? = null
	/**
	 * While this stays null, show() adds no negative button.
	 */
	private var negativeBtnText: String? = null
	private var onDismissListener: (() -> Unit)? = null

	companion object {
		fun with(activity: Activity): AlertDialogBuilder =
				AlertDialogBuilder(activity)
	}

	fun setTitle(@StringRes titleResId: Int): AlertDialogBuilder {
		builder.setTitle(titleResId)
		return this
	}

	fun setTitle(title: String): AlertDialogBuilder {
		builder.setTitle(title)
		return this
	}

	fun setMessage(@StringRes messageResId: Int): AlertDialogBuilder {
		builder.setMessage(messageResId)
		return this
	}

	fun setMessage(message: String): AlertDialogBuilder {
		builder.setMessage(message)
		return this
	}

	/** Set dialog positive button text */
	fun setPositiveBtnText(@StringRes textResId: Int): AlertDialogBuilder {
		// The text is resolved here against the builder's themed context, not later when show()
		// runs.
		positiveBtnText = builder.context.getString(textResId)
		return this
	}

	/** Set dialog positive button text */
	fun setPositiveBtnText(text: String): AlertDialogBuilder {
		positiveBtnText = text
		return this
	}

	/** Set dialog positive button click handler */
	fun setPositiveBtnHandler(handler: () -> Unit): AlertDialogBuilder {
		// Each positive-handler setter overwrites this field, so only the last of them called
		// before the click takes effect.
		positiveBtnHandler = handler
		return this
	}

	/** Close activity on positive button click */
	fun setPositiveBtnFinishActivity(): AlertDialogBuilder {
		positiveBtnHandler = {
			activity.finish()
		}
		return this
	}

	/** Close activity with `RESULT_OK` on positive button click */
	fun setPositiveBtnFinishActivityOk(): AlertDialogBuilder {
		positiveBtnHandler = {
			activity.setResult(Activity.RESULT_OK)
			activity.finish()
		}
		return this
	}

	/** Start new activity and close current one on positive button click */
	fun setPositiveBtnStartActivityFinishActivity(intent: Intent): AlertDialogBuilder {
		positiveBtnHandler = {
			activity.startActivity(intent)
			activity.finish()
		}
		return this
	}

	/** Start new activity and close current one and the activities below it
	 * with the same affinity in this task on positive button click */
	fun setPositiveBtnStartActivityFinishActivityAffinity(intent: Intent): AlertDialogBuilder {
		positiveBtnHandler = {
			activity.startActivity(intent)
			activity.finishAffinity()
		}
		return this
	}

	fun setNegativeBtnText(@StringRes textResId: Int): AlertDialogBuilder {
		negativeBtnText = builder.context.getString(textResId)
		return this
	}

	fun setNegativeBtnText(text: String): AlertDialogBuilder {
		negativeBtnText = text
		return this
	}

	fun setCancelable(cancelable: Boolean): AlertDialogBuilder {
		builder.setCancelable(cancelable)
		return this
	}

	fun setOnDismissListener(onDismissListener: () -> Unit): AlertDialogBuilder {
		this.onDismissListener = onDismissListener
		return this
	}

	fun show(): AlertDialog? {
		// When the activity is finishing, nothing is shown and null comes back, so callers have to
		// handle a null result.
		if (activity.isFinishing.not()) {
			// The lambda reads positiveBtnHandler at click time, not at the moment show() runs.
			builder.setPositiveButton(positiveBtnText) { _, _ -> positiveBtnHandler?.invoke() }
			negativeBtnText?.let {
				// The empty listener means a tap on the negative button does nothing beyond the
				// dialog's own dismissal.
				builder.setNegativeButton(it) { _, _ -> }
			}
			onDismissListener?.let {
				// The field is read again on dismissal, so a listener set after show() replaces
				// the one invoked, provided one was set before show().
				builder.setOnDismissListener { onDismissListener?.invoke() }
			}
			return builder.show()
		}
		return null
	}

	class OnBoardingDialog(context: Context, private val userName: String?, private val onStartClicked: () -> Unit) : Dialog(context) {

		@BindView(R.id.onboarding_line1) lateinit var line1: TextView

		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			setContentView(R.layout.layout_onboarding_dialog)
			ButterKnife.bind(this)
			// A transparent window background leaves only the inflated layout visible.
			window?.setBackgroundDrawableResource(android.R.color.transparent)
			// With a null name, line1 keeps the text it has in the layout.
			if (userName != null) {
				line1.text = context.getString(R.string.post_payment_hi_label, userName)
			}
		}

		@OnClick(R.id.onboarding_button)
		fun start() {
			// Dismissal comes first, so the callback runs after the dialog has been asked to
			// close.
			dismiss()
			onStartClicked()
		}
	}

	class HowToEndRideDialog(context: Context, private val onContinue: () -> Unit) : Dialog(context) {

		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			setContentView(R.layout.layout_onboarding_how_to_end_ride)
			ButterKnife.bind(this)
			window?.setBackgroundDrawableResource(android.R.color.transparent)
		}

		@OnClick(R.id.onboarding_button)
		fun start() {
			dismiss()
			onContinue()
		}
	}

	class BikeAngelsSignupConfirmationDialog(context: Context) : Dialog(context) {

		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			setContentView(R.layout.layout_bike_angels_signup_dialog)
			ButterKnife.bind(this)
			window?.setBackgroundDrawableResource(android.R.color.transparent)
		}

		@OnClick(R.id.start_button)
		fun start() {
			dismiss()
		}
	}

	class DialogOverlay(context: Context,
	                    private val title: String?,
	                    private val body: String?) : Dialog(context) {

		@BindView(R.id.title_text) lateinit var titleTextView: TextView
		@BindView(R.id.body_text) lateinit var bodyTextView: TextView

		override fun onCreate(savedInstanceState: Bundle?) {
			super.onCreate(savedInstanceState)
			setContentView(R.layout.dialog_overlay)
			ButterKnife.bind(this)
			window?.setBackgroundDrawableResource(android.R.color.transparent)
			// A null title or body leaves the matching text view empty.
			titleTextView.text = title
			bodyTextView.text = body
		}

		@OnClick(R.id.close_fab)
		fun closeAlert() {
			dismiss()
		}
	}
}
