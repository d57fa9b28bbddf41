/*
 * Collects an identification type and number during sign-up. The spinner lists a prompt entry
 * followed by the types from FirebaseInteractor. While the fragment is resumed, every spinner
 * selection and every text change sends the selected type id and the text to
 * presenter.checkFields. The presenter answers through enableButton. Continue asks
 * presenter.submit, and on success it closes the keyboard and tells the wrapper to move on.
 * setFieldValues restores saved values into both controls. Injection goes through a component
 * built on the sign-up activity component.
 */
package com.garvatro.citibike.ui.registration.signup.identityverification

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.garvatro.citibike.R
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.IdentityVerificationType
import com.garvatro.citibike.dagger.BaseActivityComponent
import com.garvatro.citibike.extensions.closeKeyboard
import com.garvatro.citibike.extensions.itemSelectedObservable
import com.garvatro.citibike.extensions.textChangedObservable
import com.garvatro.citibike.ui.registration.RegistrationFragment
import com.garvatro.citibike.ui.registration.signup.SignUpActivityComponent

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class IdentityVerificationFragment : RegistrationFragment(),
  IdentityVerificationMVP.View {

  private val subscriptions: CompositeSubscription = CompositeSubscription()

  /**
   * Kept in spinner order, shifted by one: spinner position n shows element n - 1.
   */
  private var mIdentityVerificationTypes = listOf<IdentityVerificationType>()

  @Inject lateinit var firebaseInteractor: FirebaseInteractor

  @Inject lateinit var wrapper: IdentityVerificationFragmentWrapper
  @Inject lateinit var presenter: IdentityVerificationMVP.Presenter

  private var mSelectedIdentificationType: String? = null

  @BindView(R.id.identification_type_spinner) lateinit var identificationTypeSpinner: Spinner
  @BindView(R.id.identification_edittext) lateinit var identificationEditText: EditText

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_identity_verification, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    retainInstance = false
    mIdentityVerificationTypes = firebaseInteractor.identityVerificationTypes
    // Position 0 holds the prompt text, so real types start at position 1.
    val list: MutableList<String> = mutableListOf(getString(R.string.identity_verification_type))
    val labels = mIdentityVerificationTypes.map { it.title.string }
    list.addAll(labels)
    val identificationTypeAdapter = object :
      ArrayAdapter<String>(view.context, R.layout.spinner_item_gender, list) {
      override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        // The prompt is greyed out, and isEnabled makes it impossible to pick from the dropdown.
        if (position == 0) {
          view.setTextColor(Color.GRAY)
        }
        return view
      }

      override fun isEnabled(position: Int): Boolean {
        return position != 0
      }
    }.apply {
      setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }
    identificationTypeSpinner.adapter = identificationTypeAdapter
    // The adapter is set first, so a selection made by the presenter has entries to point at.
    presenter.onCreateView(this)
  }

  override fun onResume() {
    super.onResume()

    // Maps spinner position to type id: position 0 gives getOrNull(-1), which is null, and
    // position 2 gives the id of element 1.
    subscriptions.add(identificationTypeSpinner.itemSelectedObservable().map { index ->
      mIdentityVerificationTypes.getOrNull(index - 1)?.id
    }.subscribe {
      // If unselected, it will notify null
      mSelectedIdentificationType = it
      validate()
    })
    subscriptions.add(identificationEditText.textChangedObservable().subscribe { validate() })

    // With no type chosen yet, the dropdown opens once the view has been laid out; otherwise the
    // text field gets focus.
    if (mSelectedIdentificationType == null) {
      view?.post {
        identificationTypeSpinner.performClick()
      }
    } else {
      identificationEditText.requestFocus()
    }
  }

  override fun onPause() {
    super.onPause()
    // clear() unsubscribes but leaves the composite usable, so onResume can add new subscriptions.
    subscriptions.clear()
  }

  override fun setFieldValues(fields: IdentityVerificationMVP.Model) {
    fields.getIdentification().code?.let { code ->
      if (code.isNotEmpty()) {
        // A code that is not in the list gives indexOfFirst -1, and -1 + 1 selects the prompt at
        // position 0.
        identificationTypeSpinner.setSelection(mIdentityVerificationTypes.indexOfFirst { it.id == fields.getIdentification().code } + 1)
      }
    }
    fields.getIdentification().value?.let { value ->
      if (value.isNotEmpty()) {
        identificationEditText.setText(fields.getIdentification().value)
      }
    }
  }

  override fun enableButton(enabled: Boolean) {
    buttonEnable(enabled)
  }

  @OnClick(R.id.continue_button)
  fun onContinueButtonPress() {
    if (presenter.submit()) {
      identificationEditText.closeKeyboard()
      wrapper.identityVerificationCreated()
    }
  }

  /**
   * Sends the current type id, which may be null, and the typed text to the presenter.
   */
  private fun validate() = presenter.checkFields(mSelectedIdentificationType, identificationEditText.text.toString())

  override fun injectComponent(baseActivityComponent: BaseActivityComponent) {
    DaggerIdentityVerificationFragmentComponent.builder()
      .signUpActivityComponent(baseActivityComponent as SignUpActivityComponent)
      .build()
      .inject(this)
  }

  data class IdentificationType (val id: String, val label: String)

  companion object {
    fun newInstance(): IdentityVerificationFragment {
      return IdentityVerificationFragment()
    }
  }
}
