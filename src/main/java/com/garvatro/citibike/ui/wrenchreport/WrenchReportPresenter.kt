/*
 * Drives the defective-bike report screen around the user's latest closed rental. On view creation
 * it reads the config once, loads that rental and tells the view to offer a report, show an
 * earlier success or show that there is no ride. reportBike submits the defect for the stored
 * rental, and reportBikeDetails then fills the report form URL from the stored defect response.
 * This order matters: reportBike shows a generic error until a rental has loaded, and
 * reportBikeDetails returns false until a report has succeeded. Every Rx subscription goes into
 * one CompositeSubscription, which onDestroyView ends.
 */
package com.garvatro.citibike.ui.wrenchreport

import android.util.Log
import com.garvatro.citibike.MVP
import com.garvatro.citibike.api.errors.PolarisException
import com.garvatro.citibike.api.firebase.FirebaseInteractor
import com.garvatro.citibike.api.model.BikeDefectResponse
import com.garvatro.citibike.api.model.ClosedRental
import com.garvatro.citibike.api.motivateLayer.ApiInteractor
import com.garvatro.citibike.extensions.emptyString
import com.garvatro.citibike.extensions.safeUnsubscribe
import com.garvatro.citibike.interfaces.ConfigDataProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import rx.subscriptions.CompositeSubscription

class WrenchReportPresenter(private val configDataProvider: ConfigDataProvider,
                            private val interactor: ApiInteractor,
                            private val firebaseInteractor: FirebaseInteractor,
                            private val userPreferences: WrenchReportMVP.Model) : WrenchReportMVP.Presenter {

  companion object {
    val TAG: String = WrenchReportPresenter::class.java.simpleName
    /**
     * The backslash escapes the dollar sign, so each token is the literal placeholder text in the
     * form URL and not a Kotlin string template.
     */
    const val MEMBER_ID_TOKEN = "\${publicAccountNumber}"
    const val EMAIL_TOKEN = "\${email}"
    const val BIKE_NUMBER_TOKEN = "\${bikeNumber}"
    const val STATION_NUMBER_TOKEN = "\${defectStationNumber}"
    const val RENTAL_ID_TOKEN = "\${rentalId}"
    const val DEFECT_DATE_TOKEN = "\${defectDate}"
    const val DEFECT_TIME_TOKEN = "\${defectTime}"
    const val LATITUDE_TOKEN = "\${latitude}"
    const val LONGITUDE_TOKEN = "\${longitude}"
    const val SMART_TOKEN = "\${smart}"
    const val E_BIKE_TOKEN = "\${electricPedalAssist}"
  }

  /**
   * Callbacks reach the view only through safe calls, so results that arrive after onDestroyView
   * are dropped.
   */
  var view: WrenchReportMVP.View? = null

  private var subscription = CompositeSubscription()

  /**
   * Set by subscribe and read by reportBike.
   */
  private var lastClosedRental: ClosedRental? = null
  /**
   * Set by reportBike and read by reportBikeDetails.
   */
  private var bikeDefectResponse: BikeDefectResponse? = null

  override fun onCreateView(view: MVP.View) {
    // The cast throws if the view does not implement WrenchReportMVP.View.
    this.view = view as WrenchReportMVP.View
    subscribe()
  }


  private fun subscribe() {
    // first() takes one config emission, so the rentals are fetched only once per subscribe.
    val rentalSubscription = configDataProvider.getConfig(false)
            .first()
            .flatMap {
              interactor.getClosedRentals(0, 1)
            }
            .map {
              // Null rentals or a null list yield null, which leads to showNoLastRide; an empty
              // list throws on it[0], and the error handler also shows no ride.
              it.rentals?.rentalsList?.let { it[0] }
            }
            .subscribe({
                         if (it != null) {
                           lastClosedRental = it
                           // If this rental was already reported, success is shown without a form
                           // URL, so it cannot be reported twice.
                           if (it.rentalId != userPreferences.lastWrenchReportRentalId) {
                             view?.showLastRide(it)
                           } else {
                             view?.showSuccess(null)
                           }
                         } else {
                           view?.showNoLastRide()
                         }
                       },
                       {
                         view?.showNoLastRide()
                       })
    subscription.add(rentalSubscription)
  }

  override fun reportBike() {
    // With no loaded rental or a null rentalId, the elvis branch shows a generic error.
    lastClosedRental?.rentalId?.let {
      val rentalSubscription = interactor.bikeDefect(it)
              .subscribe(
                      {
                        bikeDefectResponse = it
                        // This id lets a later subscribe see the rental as already reported.
                        userPreferences.lastWrenchReportRentalId = it.rentalId
                        view?.showSuccess(with(firebaseInteractor.reportFormUrl()) {
                          // A blank or null form URL is passed as null.
                          if (isNullOrBlank()) null else this
                        })
                      },
                      {
                        if (it is PolarisException) {
                          // Only this violation code gets the max-delay message with the
                          // configured delay in ms; other codes and non-Polaris errors show a
                          // generic error.
                          val maxDelay = it.violationCode == "ERROR_BIKE_DEFECTIVE_MAX_DELAY"
                          if (maxDelay) {
                            view?.showMaxDelay(configDataProvider.getMobileMaxDelayBetweenBikeDefectAndBikeInMs())
                          } else if (!maxDelay) {
                            view?.showGenericError()
                          }
                        } else {
                          view?.showGenericError()
                        }
                        Log.e(TAG, "Failed to report a defective bike", it)
                      })
      subscription.add(rentalSubscription)
    } ?: view?.showGenericError()
  }

  /**
   * Fills the tokens of the report form url from [FirebaseInteractor.reportFormUrl]
   * with the data of the last bike defect report and shows the result.
   */
  override fun reportBikeDetails(url: String): Boolean {
    // Gives false when the form URL is empty or no defect response is stored.
    with(firebaseInteractor.reportFormUrl()) {
      val d = bikeDefectResponse
      if (isNotEmpty() && d != null) {
        // A missing member id or email becomes an empty string. Date and time use the default time
        // zone. location is read as [longitude, latitude] and needs at least two elements.
        var detailsUrl = this.replace(MEMBER_ID_TOKEN, userPreferences.memberId ?: emptyString())
                .replace(EMAIL_TOKEN, userPreferences.member?.email ?: emptyString())
                .replace(RENTAL_ID_TOKEN, d.rentalId)
                .replace(DEFECT_DATE_TOKEN, SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(d.reportDateMs)))
                .replace(DEFECT_TIME_TOKEN, SimpleDateFormat("HH:mm", Locale.US).format(Date(d.reportDateMs)))
                .replace(BIKE_NUMBER_TOKEN, d.displayedNumber)
                .replace(STATION_NUMBER_TOKEN, d.stationNumber)
                .replace(LATITUDE_TOKEN, d.location[1].toFloat().toString())
                .replace(LONGITUDE_TOKEN, d.location[0].toFloat().toString())
                .replace(SMART_TOKEN, d.smart.toString())
                .replace(E_BIKE_TOKEN, d.electricPedalAssist.toString())
        view?.showReportBikeDetails(detailsUrl)
        return true
      }
      return false
    }
  }


  override fun onDestroyView() {
    // Cancels any pending rental or defect calls before the view is released.
    subscription.safeUnsubscribe()
    view = null
  }

}
