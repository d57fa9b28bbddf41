/*
 * Drives the logged-out app through the whole purchase path: the welcome screen, the pass list and
 * detail, promo codes, the multi-step sign-up, the summary with its three terms pages, and
 * payment. The helpers chain in that order, passList, openPass, buy or signUp, finishSignUp and
 * agreeToTerms, and each returns the next screen, so a test can stop at whichever step it checks.
 * Location permission and the onboarding flag are set in init, before any screen opens. One test
 * places Recorder between the app and the server to inspect request bodies exactly as sent. Where
 * it matters, tests read the server's view of the account back over HTTP.
 */
package com.garvatro.citibike.ui.registration

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.AppDriver
import com.garvatro.citibike.R
import com.garvatro.citibike.ShadowLocationFix
import com.garvatro.citibike.ShadowPlayServicesAvailable
import com.garvatro.citibike.api.ApiEnvironment
import com.garvatro.citibike.ui.main.MainActivity
import com.garvatro.citibike.ui.prepurchase.PrePurchaseActivity
import com.garvatro.citibike.ui.registration.payment.PaymentActivity
import com.garvatro.citibike.ui.registration.product.ProductActivity
import com.garvatro.citibike.ui.registration.signup.SignUpActivity
import com.garvatro.citibike.ui.registration.summary.SummaryActivity
import com.google.gson.JsonParser
import com.norvovio.sharedsecrets.SharedSecrets
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Logged out: pass list and detail, promo code, sign-up, summary and terms, payment, login-purchase, pre-purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServicesAvailable::class, ShadowLocationFix::class])
class SignUpPurchaseJobsTest {
    private val d = AppDriver()

    init {
        // This runs once for each test, because JUnit makes a fresh instance per test method, so
        // every launch starts with onboarding already marked as shown.
        d.prefs.setOnBoardingShown()
        // The pass list asks for location first; the device has granted it.
        shadowOf(d.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    @After fun stop() = d.stop()

    @Test
    fun registrationListAndPassDetail() {
        // Logged out, the list has four passes, including the Day Pass that the renewal list
        // lacks.
        val product = passList(d.launch())
        assertEquals(listOf("Annual Membership", "Monthly Membership", "Reduced Fare Membership", "Day Pass"), rows(product).map { d.texts(it).first() })
        openPass(product, "Annual Membership")
        // $238.44 is the single-bike annual price that the two-bike and promo-code checks compare
        // against.
        assertTrue(d.waitFor { price(product) == "$238.44" })
        // The annual pass takes at most 2 bikes: the second tap on + changes nothing.
        repeat(2) { d.click(product, R.id.bike_selector_add) }
        // Two bikes cost $476.87. If the wait fails, the message shows the price actually
        // displayed.
        assertTrue(price(product), d.waitFor { price(product) == "$476.87" })
        assertEquals("2 bikes", d.view<TextView>(product, R.id.bike_selector_number).text.toString())
        d.click(product, R.id.product_purchase_continue)
        d.click(product, R.id.product_purchase_go)
        // Logged out, going on from the detail leads to sign-up.
        assertEquals(SignUpActivity::class.java, d.follow().javaClass)
    }

    @Test
    fun promoCodeIsCheckedAndTheSummaryShowsIt() {
        val product = passList(d.launch())
        openPass(product, "Annual Membership")
        d.click(product, R.id.product_add_promo_code)
        // A code the server rejects brings up the invalid-code error dialog.
        d.type(product, R.id.gift_code_editText, "NOPE99")
        d.click(product, R.id.continue_button)
        assertTrue(d.waitFor { product.getString(R.string.promo_code_invalid_error) in d.dialogTexts() })
        // The error dialog is closed so the next code can be typed into the same field.
        d.latestDialog()!!.dismiss()
        d.type(product, R.id.gift_code_editText, "SAVE20")
        d.click(product, R.id.continue_button)
        // Success means the code field has closed and the price has dropped to $190.75. If neither
        // happens, the message lists the dialog texts.
        assertTrue("SAVE20: ${d.dialogTexts()}", d.waitFor { product.findViewById<View>(R.id.gift_code_editText) == null && price(product) == "$190.75" })
        assertTrue(d.view<TextView>(product, R.id.promo_code).text.startsWith("SAVE20 applied"))
        val summary = signUp(product)
        // The summary shows the discount, -$43.80, as its own gift-certificate line, and its total
        // matches the discounted price from the detail.
        assertTrue(d.texts(summary).toString(), d.texts(summary).containsAll(listOf(summary.getString(R.string.purchase_summary_gift_certificate), "-$43.80")))
        assertEquals("$190.75", d.view<TextView>(summary, R.id.total_amount_textView).text.toString())
    }

    @Test
    fun promoCodeNeedsThreeCharactersAndCanBeRemoved() {
        val product = passList(d.launch())
        openPass(product, "Annual Membership")
        d.click(product, R.id.product_add_promo_code)
        // Two characters are not enough, so Continue stays disabled without any request being
        // made.
        d.type(product, R.id.gift_code_editText, "SA")
        assertFalse(d.view<View>(product, R.id.continue_button).isEnabled)
        d.type(product, R.id.gift_code_editText, "SAVE20")
        d.click(product, R.id.continue_button)
        assertTrue(d.waitFor { price(product) == "$190.75" })
        // Removing the code brings back the full $238.44 and shows the add-code link again.
        d.click(product, R.id.product_applied_promo_code_remove)
        assertTrue(d.waitFor { price(product) == "$238.44" })
        assertTrue(d.view<View>(product, R.id.product_add_promo_code).isShown)
    }

    @Test
    fun signUpStepsCheckTheirInput() {
        val product = passList(d.launch())
        openPass(product, "Annual Membership")
        val signUp = buy(product)
        // The check reads the view afresh on each call, since the step's views change as the
        // sign-up moves on.
        val cont = { d.view<View>(signUp, R.id.continue_button).isEnabled }
        // An email with no top-level domain keeps Continue disabled even though the phone number
        // is valid.
        d.type(signUp, R.id.new_email, "jamie.chen@example")
        d.type(signUp, R.id.new_phone, "2125550199")
        assertFalse(cont())
        d.type(signUp, R.id.new_email, EMAIL)
        assertTrue(cont())
        d.click(signUp, R.id.continue_button)
        // The password step replaces the email step inside the same activity, so its field is
        // awaited rather than a new screen.
        assertTrue(d.waitFor { signUp.findViewById<View>(R.id.password_editText) != null })
        d.type(signUp, R.id.password_editText, "abc")
        // A weak password is rated 1 of 5, and Continue stays off.
        assertTrue(d.waitFor { "Password strength (1 of 5)" in d.texts(signUp) })
        assertFalse(cont())
        d.type(signUp, R.id.password_editText, PASSWORD)
        // Passing cont as the condition makes the wait poll exactly the check used above.
        assertTrue(d.waitFor(condition = cont))
        // Runs the remaining steps; sign-up ends on the summary.
        val summary = finishSignUp(signUp)
        assertEquals(SummaryActivity::class.java, summary.javaClass)
        // The stand-in does not know the member until the payment.
        assertEquals(401, d.loginStatus(EMAIL, PASSWORD))
    }

    @Test
    fun summaryAndTheThreeTermsPages() {
        val product = passList(d.launch())
        openPass(product, "Monthly Membership")
        val summary = signUp(product)
        // $20.50 plus $1.82 gives the $22.32 total. On failure, the message prints the summary's
        // texts.
        assertTrue(d.texts(summary).toString(), d.texts(summary).containsAll(listOf("Monthly Membership", "$20.50", "$1.82")))
        assertEquals("$22.32", d.view<TextView>(summary, R.id.total_amount_textView).text.toString())
        // Agreeing to all three terms pages opens payment.
        assertEquals(PaymentActivity::class.java, agreeToTerms(summary).javaClass)
    }

    @Test
    fun newMemberPaysByCardThatLeavesEncrypted() {
        // The recorder forwards to the driver's server URL. The app is then switched to the
        // recorder's URL, so every request passes through it and is logged.
        val sent = Recorder(d.url)
        try {
            d.component.getApiEnvironmentHolder().changeEnvironment(ApiEnvironment(sent.url))
            val product = passList(d.launch())
            openPass(product, "Annual Membership")
            val payment = agreeToTerms(signUp(product))
            val cont = { d.view<View>(payment, R.id.continue_button).isEnabled }
            // This number differs from the valid one below only in its last digit. With every
            // other field filled in, Continue stays off once the screen has settled.
            d.type(payment, R.id.credit_card_form, "4111 1111 1111 1112")
            d.type(payment, R.id.expirationMonthEditText, "08")
            d.type(payment, R.id.expirationYearEditText, "30")
            d.type(payment, R.id.securityCodeEditText, "123")
            d.type(payment, R.id.card_holder_editText, "Jamie Chen")
            d.type(payment, R.id.zipCodeEditText, "10038")
            d.settle()
            assertFalse(cont())
            // The card field is held so the test can watch its enabled state, which the check
            // turns off and back on.
            val card = d.view<View>(payment, R.id.credit_card_form)
            d.type(payment, R.id.credit_card_form, "4111 1111 1111 1111")
            // A valid number is checked against the stand-in's quotation first, with the field locked; Continue waits for it.
            assertTrue(d.waitFor { card.isEnabled && cont() })

            d.click(payment, R.id.continue_button)
            // Sign-up, login and the purchase, one after another.
            val paymentRequired = payment.getString(R.string.credit_card_error_payment_required)
            // The wait is allowed 20 seconds because three calls run in sequence. On failure, the
            // message lists the paths that reached the recorder.
            assertTrue("sent: ${sent.bodies.map { it.first }}", d.waitFor(20_000) { paymentRequired in d.dialogTexts() })
            val account = d.http("GET", "mobile/v1/{sc}/account").second!!.asJsonObject
            val member = account.getAsJsonObject("member")
            // The member exists but is partial and has no pass: sign-up went through, and only the
            // purchase was refused.
            assertTrue(member.get("partial").asBoolean)
            assertFalse(member.has("currentSubscription"))
            // What the sign-up steps and the terms took reached the stand-in.
            assertTrue(member.get("hasAcceptedTermsAndConditions").asBoolean)
            assertEquals("10038", member.getAsJsonObject("shippingAddress").get("postalCode").asString)
            // This is the identification number typed in finishSignUp.
            assertEquals("D1234567", member.getAsJsonArray("additionalFields")[0].asJsonObject.get("value").asString)
            // The server keeps the card number with its first six and last four digits.
            assertEquals("411111XXXXXX1111", account.getAsJsonObject("billing").getAsJsonObject("creditCard").get("number").asString)
            // The number and the security code left the app encrypted with the stand-in's public key.
            val (signUpBody, purchaseBody) = listOf("/signup", "/subscription").map { path ->
                JsonParser.parseString(sent.bodies.single { it.first.endsWith(path) }.second).asJsonObject
            }
            // Each of the two paths must have been requested exactly once, since single() fails on
            // none or several. The expected prefix is the library's payload scheme followed by a
            // colon.
            val encrypted = SharedSecrets.V1_FACTORY.payloadScheme + ":"
            listOf(signUpBody, purchaseBody).forEach { body ->
                assertTrue(body.getAsJsonObject("billing").getAsJsonObject("creditCard").get("number").asString.startsWith(encrypted))
            }
            assertTrue(purchaseBody.get("creditCardSecurityCode").asString.startsWith(encrypted))

            d.latestDialog()!!.dismiss()
            // Retried with purchases paid, Continue finishes payment and opens the map. The pass
            // is then the annual one with status "a".
            d.server.setPurchasesPaid(true)
            d.click(payment, R.id.continue_button)
            assertTrue(d.waitFor { payment.isFinishing })
            assertEquals(MainActivity::class.java, d.follow().javaClass)
            val pass = d.http("GET", "mobile/v1/{sc}/account").second!!.asJsonObject.getAsJsonObject("member").getAsJsonObject("currentSubscription")
            assertEquals("annual-membership", pass.getAsJsonObject("type").get("id").asString)
            assertEquals("a", pass.get("status").asString)
        } finally {
            // In finally, so the recorder's server stops even when an assertion fails.
            sent.stop()
        }
    }

    @Test
    fun emailInUseSignsInAndOffersRenewal() {
        val product = passList(d.launch())
        openPass(product, "Day Pass")
        val signUp = buy(product)
        // A lapsed member's email, which the sign-up step reports as already in use.
        d.type(signUp, R.id.new_email, "lapsed@example.com")
        d.type(signUp, R.id.new_phone, "7185550178")
        d.click(signUp, R.id.continue_button)
        // The in-use message must hold exactly one ClickableSpan. Its onClick is called directly,
        // and single() fails if there is none or more than one.
        val used = d.view<TextView>(signUp, R.id.used_email_textview)
        assertTrue(d.waitFor { used.isShown })
        (used.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(used) }
        d.idle()
        // The link switches the step to a login form with the email already filled in.
        assertEquals("lapsed@example.com", d.view<TextView>(signUp, R.id.email_editText).text.toString())
        // A wrong password is tried first, so the login error can be checked.
        d.type(signUp, R.id.password_editText, "Bikes4Al")
        d.click(signUp, R.id.button_continue)
        val error = d.view<TextView>(signUp, R.id.login_error_textview)
        assertTrue(d.waitFor { error.isShown })
        assertEquals(signUp.getString(R.string.login_view_incorrect_email_password), error.text.toString())
        d.type(signUp, R.id.password_editText, "Bikes4All")
        d.click(signUp, R.id.button_continue)
        assertTrue(d.waitFor { signUp.isFinishing })
        assertTrue(d.prefs.isLoggedIn)
        // After login the app opens the renewal list, not the rest of the sign-up.
        val renewal = d.follow()
        assertEquals(ProductActivity::class.java, renewal.javaClass)
        // The wait treats a missing adapter as zero rows. The renewal list has three passes, none
        // of them the Day Pass.
        assertTrue(d.waitFor { (list(renewal).adapter?.itemCount ?: 0) == 3 })
        assertFalse("Day Pass" in rows(renewal).flatMap { d.texts(it) })
    }

    @Test
    fun prePurchaseOnboardingEndsOnThePassList() {
        val welcome = d.launch()
        val button = d.view<View>(welcome, R.id.button_welcome_onboarding)
        // The A/B flag keeps the button hidden; its own click handler opens the onboarding.
        assertFalse(button.isShown)
        d.click(button)
        val onboarding = d.follow()
        assertEquals(PrePurchaseActivity::class.java, onboarding.javaClass)
        val web = d.find(onboarding.window.decorView, WebView::class.java)!!
        // Location was granted in init, so the page loaded is the one for users who already have
        // that permission.
        assertEquals(onboarding.getString(R.string.pre_purchase_onboarding_already_has_location_permissions_url), shadowOf(web).lastLoadedUrl)
        // The remote page's last link, handed to the app's own WebViewClient.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "action:endOnboarding"))
        d.idle()
        assertTrue(onboarding.isFinishing)
        val product = d.follow()
        // The pass list is told that it was entered from the welcome screen.
        assertEquals("Welcome", product.intent.getStringExtra(ProductActivity.ENTRY_POINT_EXTRA))
        assertTrue(d.waitFor { (list(product).adapter?.itemCount ?: 0) == 4 })
    }

    /** Follows the next activity that the app starts, once it has started it (some start after an answer from the stand-in). */
    private fun next(): Activity {
        // peekNextStartedActivity only looks, leaving the started intent in the queue for follow()
        // to take.
        assertTrue(d.waitFor { shadowOf(d.app).peekNextStartedActivity() != null })
        return d.follow()
    }

    private fun list(product: Activity) = d.view<RecyclerView>(product, R.id.recyclerview)

    private fun passList(welcome: Activity): Activity {
        // The pass list is reached by the button's text. It is returned only once its adapter is
        // the pass list adapter, so rows() sees real passes.
        d.clickText(welcome, "Get a pass")
        val product = d.follow()
        assertTrue(d.waitFor { list(product).adapter?.javaClass?.simpleName == "ProductListAdapter" })
        return product
    }

    /** The pass rows, laid out on a tall screen so that each has its view. */
    private fun rows(product: Activity): List<View> {
        product.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 2400)
        }
        val list = list(product)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun openPass(product: Activity, title: String) {
        d.click(rows(product).first { title in d.texts(it) })
        // The safe calls cover the moment after the click when the detail's price view may not
        // exist yet.
        assertTrue(d.waitFor { product.findViewById<TextView>(R.id.product_price)?.text?.isNotEmpty() == true })
        // The detail asks for its price more than once; the answers that are still on their way come in first.
        d.settle()
        // The title confirms that the row clicked opened the pass asked for.
        assertEquals(title, d.view<TextView>(product, R.id.product_title).text.toString())
    }

    private fun price(product: Activity) = d.view<TextView>(product, R.id.product_price).text.toString()

    private fun buy(product: Activity): Activity {
        // Continue and then Go on the detail. The screen returned is whatever the app starts next,
        // which is sign-up when logged out.
        d.click(product, R.id.product_purchase_continue)
        d.click(product, R.id.product_purchase_go)
        return d.follow()
    }

    /** Buys the open pass as a new member: the sign-up steps with valid input, up to the summary. */
    private fun signUp(product: Activity): Activity {
        // Uses the same valid email and phone as signUpStepsCheckTheirInput, so that the later
        // loginStatus and account checks find this member.
        val signUp = buy(product)
        d.type(signUp, R.id.new_email, EMAIL)
        d.type(signUp, R.id.new_phone, "2125550199")
        d.click(signUp, R.id.continue_button)
        assertTrue(d.waitFor { signUp.findViewById<View>(R.id.password_editText) != null })
        d.type(signUp, R.id.password_editText, PASSWORD)
        assertTrue(d.waitFor { d.view<View>(signUp, R.id.continue_button).isEnabled })
        return finishSignUp(signUp)
    }

    /** From the password step: user information, identity, and the address when the pass needs one. */
    private fun finishSignUp(signUp: Activity): Activity {
        // Continue from the password step opens the user-information form.
        d.click(signUp, R.id.continue_button)
        assertTrue(d.waitFor { signUp.findViewById<View>(R.id.first_name_textView) != null })
        d.type(signUp, R.id.first_name_textView, "Jamie")
        d.type(signUp, R.id.last_name_textView, "Chen")
        // DatePickerDialog months count from 0, so the month argument of 2 is the third month. The
        // positive button confirms the date.
        d.click(signUp, R.id.date_textView)
        (d.latestDialog() as DatePickerDialog).apply { updateDate(1992, 2, 9); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        d.view<Spinner>(signUp, R.id.gender_spinner).setSelection(2)
        // Lets the spinner's new selection reach its listener before Continue is tapped.
        d.idle()
        d.click(signUp, R.id.continueButton)
        assertTrue(d.waitFor { signUp.findViewById<View>(R.id.identification_edittext) != null })
        // A dialog may cover the identification step; it is dismissed when there is one.
        d.latestDialog()?.dismiss()
        d.view<Spinner>(signUp, R.id.identification_type_spinner).setSelection(1)
        d.type(signUp, R.id.identification_edittext, "D1234567")
        d.click(signUp, R.id.continue_button)
        // Only passes that need an address show this step. Otherwise the previous Continue already
        // leads on to the summary.
        if (signUp.findViewById<View>(R.id.address_line1_editText) != null) {
            // The form is filled in once the stand-in's countries have come.
            assertTrue(d.waitFor { d.view<TextView>(signUp, R.id.countryEditText).text.isNotEmpty() })
            d.type(signUp, R.id.address_line1_editText, "200 Water St")
            d.type(signUp, R.id.address_city_editText, "New York")
            d.type(signUp, R.id.address_zipcode_editText, "10038")
            assertTrue(d.texts(signUp).toString(), d.waitFor { d.view<View>(signUp, R.id.continue_button).isEnabled })
            d.click(signUp, R.id.continue_button)
        }
        // next() waits, since the summary may open only after the server answers.
        val summary = next()
        // The total is awaited too, so callers can read it as soon as the summary is returned.
        assertTrue(d.waitFor { summary.findViewById<TextView>(R.id.total_amount_textView)?.text?.isNotEmpty() == true })
        return summary
    }

    /** Summary → the terms pages, each loaded and agreed to → the payment screen. */
    private fun agreeToTerms(summary: Activity): Activity {
        d.click(summary, R.id.continue_button)
        // The terms screen is started for a result. Its intent is opened here, and its result is
        // handed back below.
        val request = shadowOf(summary).nextStartedActivityForResult
        val terms = d.open(request.intent)
        val urls = mutableListOf<String>()
        // Each Agree either loads the next page or finishes the terms screen. The size check ends
        // the loop with a failure if the screen never finishes.
        while (!terms.isFinishing) {
            val web = d.find(terms.window.decorView, WebView::class.java)!!
            val url = shadowOf(web).lastLoadedUrl
            urls += url
            // The remote terms page finishes loading.
            shadowOf(web).webViewClient.onPageFinished(web, url)
            d.click(terms, R.id.agree_button)
            assertTrue(urls.size <= 3)
        }
        // All three pages shown were different.
        assertEquals(3, urls.distinct().size)
        // The terms screen was opened apart from the summary, so its result code and data are
        // passed to the summary here. idle then lets the summary go on to payment.
        shadowOf(summary).receiveResult(request.intent, shadowOf(terms).resultCode, shadowOf(terms).resultIntent)
        d.idle()
        return d.follow()
    }

    /** A loopback pass-through in front of the stand-in that keeps each request's path and body, as the app sent them. */
    private class Recorder(target: String) {
        /**
         * Holds the path and body of each request. The server's threads write it while the test
         * reads it, hence a thread-safe list.
         */
        val bodies = CopyOnWriteArrayList<Pair<String, String>>()
        /**
         * Port 0 lets the system pick a free port, and binding to loopback keeps the server local
         * to the machine.
         */
        private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        /**
         * Built from the address actually bound, so it carries the port that was picked.
         */
        val url = "http://${http.address.address.hostAddress}:${http.address.port}/"

        init {
            http.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes()
                // The raw path is recorded, the body is read once and both logged and forwarded,
                // and the full URI including any query goes on to the target.
                val path = exchange.requestURI.rawPath
                bodies += path to String(body)
                // The target's trailing slash is dropped because the request URI already starts
                // with one.
                val forward = URL(target.removeSuffix("/") + exchange.requestURI.toString()).openConnection() as HttpURLConnection
                forward.requestMethod = exchange.requestMethod
                // Only Authorization and Content-Type go on. Both spellings of Content-Type are
                // listed, since either may be the key in the header map.
                exchange.requestHeaders.filterKeys { it in listOf("Authorization", "Content-type", "Content-Type") }
                        .forEach { (k, v) -> forward.setRequestProperty(k, v.first()) }
                // Output is enabled only when there is a body, so requests without one go out
                // without a body.
                if (body.isNotEmpty()) forward.apply { doOutput = true }.outputStream.use { it.write(body) }
                val status = forward.responseCode
                // HttpURLConnection gives error bodies through errorStream, which may be null;
                // that case becomes an empty body.
                val answer = (if (status < 400) forward.inputStream else forward.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
                // Every answer is labelled as UTF-8 JSON, whatever the target sent.
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                // For HttpServer, -1 means no response body; otherwise the exact length is
                // declared.
                exchange.sendResponseHeaders(status, if (answer.isEmpty()) -1 else answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            }
            // A cached pool serves requests concurrently, so the app's overlapping calls do not
            // wait on each other.
            http.executor = Executors.newCachedThreadPool()
            http.start()
        }

        /**
         * stop(0) closes the server at once, without waiting for open exchanges.
         */
        fun stop() = http.stop(0)
    }

    private companion object {
        /**
         * Used by signUp and by signUpStepsCheckTheirInput, and checked against the server with
         * loginStatus.
         */
        const val EMAIL = "jamie.chen@example.com"
        const val PASSWORD = "Pedal2Work!x"
    }
}
