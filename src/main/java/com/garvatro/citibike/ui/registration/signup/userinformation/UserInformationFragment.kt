/*
 * Collects first name, last name, birth date and, when the presenter asks for it, gender during
 * sign-up. After layout, the fields are set up with defaults, and then the presenter is attached;
 * it may push saved values back through setFieldValues. While the fragment is resumed, each text
 * edit or gender pick sends all current values to presenter.checkFields, which turns the continue
 * button on or off through enableButton. The birth date is kept as separate ints with a 1-based
 * month, while the date picker works with a 0-based month. Continue calls presenter.submit, and
 * only on success is the wrapper told.
 */
package com.garvatro.citibike.ui.registration.signup.userinformation

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import butterknife.BindView
import butterknife.OnClick
import com.garvatro.citibike.R
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.showKeyboard
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent
import com.garvatro.citibike.utils.DialogUtils
import rx.Observable
import rx.subscriptions.CompositeSubscription

class UserInformationFragment : RegistrationFragment(), UserInformationMVP.View, DatePickerDialog.OnDateSetListener {

    companion object {
        /**
         * Marks that no gender position has been picked.
         */
        private val INVALID_VALUE = -1
        /**
         * Month, then day, then year, with month and day padded to two digits: 3, 7, 1990 gives
         * "03 07 1990".
         */
        private val FORMAT_BIRTH_DAY = "%02d %02d %d"
        fun newInstance(): UserInformationFragment {
            return UserInformationFragment()
        }
    }

    @BindView(R.id.first_name_textView) lateinit var firstNameTextView: EditText
    @BindView(R.id.last_name_textView) lateinit var lastNameTextView: EditText
    @BindView(R.id.date_textView) lateinit var birthDayTextView: EditText
    @BindView(R.id.gender_spinner) lateinit var genderSpinner: Spinner
    /**
     * Both must be assigned before onViewCreated or a continue press; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wrapper: UserInformationFragmentWrapper
    lateinit var presenter: UserInformationMVP.Presenter
    private var year: Int = 0
    /**
     * Holds 1-12, the picker's value plus one.
     */
    private var month: Int = 0
    private var day: Int = 0
    /**
     * A spinner position, or INVALID_VALUE while nothing has been picked.
     */
    private var genderSelected = INVALID_VALUE
    /**
     * Cleared on pause and refilled on resume, so validation only runs while the fragment is
     * resumed. clear keeps the composite usable, where unsubscribe would not.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retainInstance = false
        firstNameTextView.showKeyboard()

        // When gender is not required, the spinner gets no adapter or listener and genderSelected
        // stays at INVALID_VALUE.
        if (presenter.isGenderRequired) {
            val genderAdapter = ArrayAdapter.createFromResource(view.context,
                    R.array.gender, R.layout.spinner_item_gender)
            genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            genderSpinner.adapter = genderAdapter
            genderSpinner.onItemSelectedListener = GenderSpinnerOnItemSelect()
            genderSpinner.visible(true)
        }

        //Initialize the date
        year = DialogUtils.DEFAULT_YEAR
        month = DialogUtils.DEFAULT_MONTH
        day = DialogUtils.DEFAULT_DAY

        birthDayTextView.setOnClickListener {
            context?.let {
                // Turns the stored 1-based month into the picker's 0-based one, for example 3
                // becomes 2. The max keeps a month of 0 from becoming -1.
                DialogUtils.showDatePickerDialog(it, year, Math.max(month - 1, 0), day, this)
            }
        }
        // Called after the defaults are set, so values the presenter pushes through setFieldValues
        // replace them.
        presenter.onCreateView(this)
    }

    override fun onResume() {
        super.onResume()
        firstNameTextView.requestFocus()
        // Merging the three text streams means an edit in any field checks all of them together.
        subscriptions.add(
                Observable.merge(
                        firstNameTextView.textChangedObservable(),
                        lastNameTextView.textChangedObservable(),
                        birthDayTextView.textChangedObservable()
                ).subscribe { validate() }
        )
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun setFieldValues(fields: UserInformationMVP.Model) {
        if (fields.getUserFirstName().isNotEmpty()) {
            firstNameTextView.setText(fields.getUserFirstName())
        }
        if (fields.getUserLastName().isNotEmpty()) {
            lastNameTextView.setText(fields.getUserLastName())
        }
        // A value of -1 marks a part as unset; the date is shown only when all three parts are
        // set.
        if (fields.getUserDateOfBirthMonth() != -1 && fields.getUserDateOfBirthDay() != -1
                && fields.getUserDateOfBirthYear() != -1) {
            birthDayTextView.setText(String.format(FORMAT_BIRTH_DAY, fields.getUserDateOfBirthMonth()
                    , fields.getUserDateOfBirthDay(), fields.getUserDateOfBirthYear()))
            // Keeps the stored parts in step with the text, so the picker opens at the saved date.
            month = fields.getUserDateOfBirthMonth()
            day = fields.getUserDateOfBirthDay()
            year = fields.getUserDateOfBirthYear()
        }

        if (fields.getUserGender() > 0 && presenter.isGenderRequired) {
            genderSelected = fields.getUserGender()
            genderSpinner.setSelection(genderSelected)
        }
    }

    override fun showBelowMinimumAge(minAge: Int) {
        context?.let {
            DialogUtils.showBelowMinimumAgeDialog(it, minAge)
        }
    }

    override fun enableButton(enabled: Boolean) {
        buttonEnable(enabled)
    }

    @OnClick(R.id.continueButton)
    fun onContinueButtonPress() {
        // submit decides whether the step may finish; on false, the keyboard and the screen stay
        // as they are.
        if (presenter.submit()) {
            firstNameTextView.closeKeyboard()
            wrapper.userInformationCreated()
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.year = year
        // The picker gives a 0-based month, so March arrives as 2 and is stored as 3, giving the
        // text "03 dd yyyy". Setting the text also fires the text-change stream and so a
        // validation while resumed.
        this.month = monthOfYear + 1
        this.day = dayOfMonth

        birthDayTextView.setText(String.format(FORMAT_BIRTH_DAY, this.month, this.day, this.year))
    }

    /**
     * Sends the stored date parts, not the text of the date field, together with the gender
     * position or INVALID_VALUE.
     */
    private fun validate() =
            presenter.checkFields(
                    firstNameTextView.text.toString(), lastNameTextView.text.toString(),
                    month, day, year, genderSelected)

    override fun injectComponent(activityComponent: BaseActivityComponent) {
        // The cast throws ClassCastException if the activity component is not a
        // SignUpActivityComponent.
        DaggerUserInformationFragmentComponent.builder()
                .signUpActivityComponent(activityComponent as SignUpActivityComponent)
                .build().inject(this)
    }

    private inner class GenderSpinnerOnItemSelect : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
            genderSelected = position
            validate()
        }

        /**
         * Validates again without changing genderSelected.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {
            validate()
        }
    }
}
