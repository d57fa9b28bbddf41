// Stand-in for the bike-share API server behind api/motivateLayer/ApiService.kt (it commands the
// docks and bikes and can't be reached here). A small HTTP server on 127.0.0.1 that answers every
// ApiService endpoint at its path and method, in the JSON shapes of api/model, from in-memory
// state seeded by bikeshare.json: members and passwords, sessions, billing, rentals, favorites,
// transit cards, defect reports and push tokens. Errors are an HTTP status with the body that
// PolarisException parses. Purchases and renewals are a billing step: they answer 402 unless a
// test has called setPurchasesPaid(true).
package com.garvatro.citibike.stubs.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.norvovio.sharedsecrets.SharedSecrets
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.time.Instant
import java.util.Base64
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

class BikeShareApiServer {

    private class Call(val exchange: HttpExchange, val params: Map<String, String>, val query: Map<String, List<String>>, val body: ByteArray) {
        val json: JsonObject by lazy {
            if (body.isEmpty()) JsonObject()
            else JsonParser.parseString(String(body, Charsets.UTF_8)) as? JsonObject ?: throw JsonParseException("The body is not a JSON object")
        }
        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun q(name: String): String? = query[name]?.firstOrNull()
    }

    private class Reply(val status: Int, val type: String, val bytes: ByteArray)

    private class ApiError(val status: Int, val body: JsonObject, val code: String? = null) : RuntimeException()

    private class Route(val method: String, path: String, val handler: (Call) -> Any) {
        val names = Regex("\\{(\\w+)}").findAll(path).map { it.groupValues[1] }.toList()
        val regex = Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)"))
    }

    private class Session(val token: String, val memberId: String, var expiresMs: Long)

    private class Pin(val code: String, val riderId: String, val stationId: String, val expiresMs: Long)

    /** start and end are [lon, lat]; each path point is [lon, lat, timestamp]. */
    private class Rental(val id: String, val memberId: String, val bikeId: String, val startStation: JsonObject?, val startMs: Long, val start: DoubleArray) {
        val path = mutableListOf<DoubleArray>()
        var endStation: JsonObject? = null
        var endMs = 0L
        var end = start
        var distance = 0
        var cost = 0
        var scores = intArrayOf(0, 0, 0)
        var reported = false
        val open get() = endMs == 0L
    }

    /** Price of one subscription line; share() splits an amount into what is paid now. */
    private class Quote(val product: JsonObject, val cfg: JsonObject, val bikes: Int, val region: String, val rate: Double,
                        val original: Int, val discount: Int, val tax: Int, val detail: JsonObject?) {
        val total get() = original - discount + tax
        fun share(amount: Int) = when (cfg.str("paymentStrategy")) { "m" -> amount / 12; "t" -> amount / 3; else -> amount }
    }

    private val lock = Any()
    private val stations = LinkedHashMap<String, JsonObject>()
    private val bikes = LinkedHashMap<String, JsonObject>()
    private val products = LinkedHashMap<String, JsonObject>()
    private val members = LinkedHashMap<String, JsonObject>()
    private val passwords = HashMap<String, String>()
    private val billing = HashMap<String, JsonObject>()
    private val favorites = HashMap<String, MutableList<String>>()
    private val groupRides = HashMap<String, JsonObject>()
    private val devices = HashMap<String, String>()
    private val pictures = HashMap<String, Pair<String, ByteArray>>()
    private val pushTokens = HashMap<String, MutableSet<String>>()
    private val sessions = HashMap<String, Session>()
    private val vouchers = HashMap<String, String>()
    private val pins = HashMap<String, Pin>()
    private val rentals = mutableListOf<Rental>()
    private val defects = mutableListOf<JsonObject>()
    private var counter = 1000L
    private var nextMemberId = 0L
    @Volatile private var purchasesPaid = false
    private var server: HttpServer? = null

    private val data = javaClass.getResourceAsStream("bikeshare.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }
    private val config = data.node("config")!!
    private val rules = data.node("rules")!!
    private val discounts = data.arr("discounts").map { it.asJsonObject }.associateBy { it.str("code")!! }
    private val taxesIncluded = config.bool("TAX.TAXES_INCLUDED")
    private val includedMs = rules.long("includedRideMinutes") * MINUTE
    // The server's side of the card-data protocol: the app encrypts card numbers and security
    // codes with this public key, which the config hands out.
    private val keys = SharedSecrets.V1_FACTORY.createKeyPair()
    private val publicKey = SharedSecrets.V1_FACTORY.createPublicKeyURI(keys.public).toString()

    init {
        data.arr("stations").forEach { e ->
            val station = e.asJsonObject
            stations[station.str("id")!!] = station
            station.arr("bikes").forEach { addBike(it.asJsonObject, station) }
        }
        data.arr("docklessBikes").forEach { addBike(it.asJsonObject.apply { addProperty("lockable", true); addProperty("dockable", false) }, null) }
        data.arr("products").forEach { products[it.asJsonObject.str("id")!!] = it.asJsonObject }
        data.arr("members").forEach { e ->
            val seed = e.asJsonObject
            val member = seed.node("member")!!.deepCopy()
            val id = member.str("id")!!
            members[id] = member
            passwords[id] = seed.str("password")!!
            billing[id] = seed.node("billing")?.deepCopy() ?: JsonObject()
            favorites[id] = seed.arr("favorites").map { it.asString }.toMutableList()
            seed.node("subscription")?.let {
                val product = products.getValue(it.str("product")!!)
                subscribe(id, product, product.arr("configurations")[0].asJsonObject, max(1, it.int("bikes")), now() - it.long("startedDaysAgo") * DAY, null)
            }
            seed.arr("rides").map { it.asJsonObject }.forEach { ride ->
                val from = stations.getValue(ride.str("from")!!)
                val startMs = now() - ride.long("daysAgo") * DAY
                val rental = Rental(newId("R"), id, ride.str("bike")!!, from, startMs, pt(from))
                rentals += rental
                finish(rental, stations[ride.str("to")], startMs + ride.long("minutes") * MINUTE, false)
            }
        }
        nextMemberId = members.keys.maxOf { it.toLong() } + 1
    }

    private val routes = listOf(
            Route("POST", "/mobile/v1/{sc}/login", this::login),
            Route("POST", "/mobile/v2/{sc}/check-login", this::checkLogin),
            Route("POST", "/mobile/v1/{sc}/logout", this::logout),
            Route("POST", "/v1/{sc}/forgot_pass/request_voucher", this::forgotPassword),
            Route("POST", "/v1/{sc}/forgot_pass/change_password", this::resetPassword),
            Route("POST", "/mobile/v1/{sc}/signup", this::signUp),
            Route("PUT", "/v1/{sc}/member/validate/add/password", this::passwordStrength),
            Route("POST", "/v1/{sc}/member/password", this::changePassword),
            Route("GET", "/mobile/v1/{sc}/account", this::memberAccount),
            Route("GET", "/v2/{sc}/account", this::account),
            Route("PUT", "/v1/{sc}/member", this::updateMember),
            Route("PUT", "/v1/{sc}/member/{memberId}/additionalfields", this::additionalFields),
            Route("GET", "/v3/{sc}/account/billing", this::accountBilling),
            Route("PUT", "/v1/{sc}/account/billing", this::updateBilling),
            Route("POST", "/mobile/v1/{sc}/account/delete", this::deleteAccount),
            Route("PUT", "/v1/{sc}/member/{memberId}/termsandconditions", this::termsAndConditions),
            Route("PUT", "/v1/{sc}/member/{memberId}/rideinsightsconfiguration", this::rideInsights),
            Route("POST", "/v1/{sc}/flex/rent", this::flexRent),
            Route("GET", "/v1/{sc}/rental/open", this::openRentals),
            Route("GET", "/mobile/v1/{sc}/rental/closed", this::closedRentals),
            Route("GET", "/v1/{sc}/member/{memberId}/statistics", this::statistics),
            Route("GET", "/v1/{sc}/country/shipping", this::countries),
            Route("GET", "/v1/{sc}/country/billing", this::countries),
            Route("POST", "/mobile/v2/{sc}/rent", this::rent),
            Route("POST", "/mobile/v2/{sc}/renew", this::renew),
            Route("POST", "/bikeangels/v2/{sc}/members/add", this::bikeAngels),
            Route("POST", "/v1/{sc}/rental/location", this::rentalLocations),
            Route("GET", "/map/v1/{sc}/map-inventory", this::mapInventory),
            Route("GET", "/map/v1/{sc}/directions", this::directions),
            Route("POST", "/v1/{sc}/bike/defect", this::bikeDefect),
            Route("PUT", "/v1/{sc}/quotation", this::quotation),
            Route("GET", "/v1/{sc}/config", this::configuration),
            Route("GET", "/map/v1/{sc}/alerts", this::alerts),
            Route("PUT", "/v1/{sc}/associateTransitCard", this::associateTransitCard),
            Route("PUT", "/v1/{sc}/unlinkTransitCard", this::unlinkTransitCard),
            // validateMemberAddress and validateMemberEmail share this route.
            Route("PUT", "/v1/{sc}/member/validate/add", this::validateMember),
            Route("GET", "/mobile/v1/{sc}/subscription/types", this::subscriptionTypes),
            Route("POST", "/v2/{sc}/getDiscount", this::getDiscount),
            Route("PUT", "/v1/{sc}/member/{memberId}/apply/discount", this::applyDiscount),
            Route("POST", "/mobile/v1/{sc}/subscription", this::purchase),
            Route("GET", "/mobile/v1/{sc}/product/{productId}", this::product),
            Route("POST", "/mobile/v1/{sc}/purchase-group-ride", this::purchaseGroupRide),
            Route("POST", "/v1/{sc}/notificationToken", this::notificationToken),
            Route("GET", "/v2/{sc}/favoritestation", this::favoriteStations),
            Route("PUT", "/v2/{sc}/favoritestation", this::saveFavorites),
            Route("POST", "/v2/{sc}/favoritestation/{stationId}", this::addFavorite),
            Route("DELETE", "/v2/{sc}/favoritestation/{stationId}", this::deleteFavorite),
            Route("GET", "/mobile/v1/{sc}/profile-picture", this::profilePicture),
            Route("POST", "/mobile/v1/{sc}/profile-picture", this::saveProfilePicture),
            Route("GET", "/mobile/v1/{sc}/get-account-linking-jwt", this::accountLinkingToken),
            Route("POST", "/v1/{sc}/rent", this::rideCode)
    )

    /** Starts on a free port of the loopback address and returns the base url, ending in "/". */
    fun start(): String {
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { handle(it) }
        // Each request is answered on its own thread, without waiting for the next one to arrive.
        http.executor = Executors.newCachedThreadPool()
        http.start()
        server = http
        return "http://${http.address.address.hostAddress}:${http.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? ExecutorService)?.shutdown()
        server = null
    }

    // -- Test hooks: only tests call these ---------------------------------------------------------

    /** Purchases, renewals and group rides answer 402 until a test sets them paid. */
    fun setPurchasesPaid(paid: Boolean) {
        purchasesPaid = paid
    }

    /** Docks an open rental at a station (a docked bike needs one with a free dock) or, for a smart bike, where it was last seen. */
    fun endRental(rentalId: String, stationId: String?): Boolean = synchronized(lock) {
        val rental = rentals.firstOrNull { it.id == rentalId && it.open } ?: return false
        val station = stationId?.let { stations[it] ?: return false }
        val lockable = bikes.getValue(rental.bikeId).bool("lockable")
        if (station == null && !lockable) return false
        if (station != null && (docksFree(station) == 0 || !station.bool("accepts_${if (lockable) "lockable" else "dockable"}_bikes", !lockable))) return false
        finish(rental, station, now(), true)
        true
    }

    /** Keys a ride code into its station's dock, which releases a bike; returns the rental id. */
    fun enterRideCode(pin: String): String? = synchronized(lock) {
        val code = pins.remove(pin)?.takeIf { it.expiresMs > now() } ?: return null
        val bike = docked(stations.getValue(code.stationId)).firstOrNull { !it.bool("disabled") } ?: return null
        open(code.riderId, bike).id
    }

    /** The voucher that a forgot-password request e-mailed to this login. */
    fun voucherFor(login: String): String? = synchronized(lock) {
        val id = memberIdByLogin(login)
        vouchers.entries.firstOrNull { it.value == id }?.key
    }

    /** Ends every session, so the next authorized call answers 401. */
    fun expireSessions() = synchronized(lock) {
        sessions.values.forEach { it.expiresMs = 0 }
    }

    // -- Dispatch ----------------------------------------------------------------------------------

    private fun handle(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            val matches = routes.mapNotNull { route -> route.regex.matchEntire(path)?.let { route to it } }
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                    ?: if (matches.isEmpty()) fail(404, "NOT_FOUND") else fail(405, "METHOD_NOT_ALLOWED")
            val params = route.names.zip(match.groupValues.drop(1).map(this::decode)).toMap()
            if (params["sc"] != data.str("systemCode")) fail(404, "NOT_FOUND", "system_code")
            val call = Call(exchange, params, query(exchange.requestURI.rawQuery), exchange.requestBody.readBytes())
            when (val result = synchronized(lock) { route.handler(call) }) {
                is Reply -> result
                else -> Reply(200, JSON, result.toString().toByteArray())
            }
        } catch (e: ApiError) {
            Reply(e.status, JSON, e.body.toString().toByteArray())
        } catch (e: JsonParseException) {
            Reply(400, JSON, violation("UNEXPECTED_VALUE", "body").toString().toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, JSON, obj("code" to "INTERNAL_ERROR").toString().toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, reply.bytes.size.toLong())
        exchange.responseBody.use { it.write(reply.bytes) }
    }

    private fun query(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .map { it.split('=', limit = 2) }.groupBy({ decode(it[0]) }, { decode(it.getOrElse(1) { "" }) })

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")

    private fun violation(code: String, field: String?) = obj("violations" to listOf(obj("code" to code, "field" to field)))

    /** 400 and 404 bodies carry violations, which PolarisException turns into a violation code. */
    private fun fail(status: Int, code: String, field: String? = null): Nothing = throw ApiError(status, violation(code, field), code)

    private fun unauthorized(): Nothing =
            throw ApiError(401, obj("error" to "invalid_token", "error_description" to "The access token is invalid or has expired."))

    /** The app shows its wrong-credentials message for a 401. */
    private fun wrongPassword(): Nothing =
            throw ApiError(401, obj("error" to "invalid_grant", "error_description" to "Invalid username or password."))

    private fun session(c: Call, token: String? = c.header("Authorization")): Session {
        val key = token?.removePrefix("Bearer ")?.trim()
        val session = sessions[key] ?: unauthorized()
        if (session.expiresMs < now()) {
            sessions.remove(key)
            unauthorized()
        }
        return session
    }

    /** Calls that also run before login take the token when it is valid and ignore it otherwise. */
    private fun optionalSession(c: Call): Session? = sessions[c.header("Authorization")?.removePrefix("Bearer ")?.trim()]?.takeIf { it.expiresMs > now() }

    private fun ownMember(c: Call, s: Session) {
        if (c.params["memberId"] != s.memberId) fail(404, "NOT_FOUND", "member_id")
    }

    private fun riders(s: Session) = setOfNotNull(s.memberId, groupRides[s.memberId]?.str("id"))

    // -- Authentication ----------------------------------------------------------------------------

    private fun login(c: Call): Any {
        val body = c.json
        val id = memberIdByLogin(body.str("username")?.trim()) ?: wrongPassword()
        if (passwords[id] != body.str("password")) wrongPassword()
        devices[id] = body.str("deviceId") ?: ""
        return obj("firebaseToken" to "custom-" + UUID.randomUUID(), "memberAccessToken" to tokenJson(newSession(id)), "member" to memberJson(id))
    }

    private fun checkLogin(c: Call): Any {
        val s = session(c)
        if (devices[s.memberId] != c.json.str("deviceId")) fail(400, "DEVICE_ID_MISMATCH", "deviceId")
        return JsonObject()
    }

    private fun logout(c: Call): Any {
        val s = session(c, c.json.str("memberAccessToken"))
        sessions.remove(s.token)
        return JsonObject()
    }

    private fun forgotPassword(c: Call): Any {
        val id = memberIdByLogin(c.json.str("login")?.trim()) ?: fail(404, "EMAIL_WAS_NOT_FOUND", "login")
        vouchers.values.remove(id)
        vouchers[UUID.randomUUID().toString().replace("-", "")] = id
        return JsonObject()
    }

    private fun resetPassword(c: Call): Any {
        val body = c.json
        val id = vouchers[body.str("voucher")]?.takeIf { it == memberIdByLogin(body.str("login")?.trim()) } ?: fail(400, "VOUCHER_IS_INVALID", "voucher")
        val password = body.str("password") ?: ""
        checkNewPassword(password, members.getValue(id).str("email"))
        passwords[id] = password
        vouchers.values.remove(id)
        return JsonObject()
    }

    private fun signUp(c: Call): Any {
        val body = c.json
        val holder = body.node("accountHolder") ?: fail(400, "UNEXPECTED_VALUE", "accountHolder")
        val email = holder.str("email")?.trim() ?: ""
        checkEmail(email, null)
        holder.str("phoneNumber")?.let { checkPhone(it) }
        val password = holder.str("password") ?: ""
        checkNewPassword(password, email)
        holder.node("shippingAddress")?.let { checkAddress(it) }
        val card = body.node("billing")?.node("creditCard")?.let { card(it) }
        val id = (nextMemberId++).toString()
        members[id] = holder.deepCopy().apply {
            remove("password")
            remove("externalId")
            addProperty("id", id)
            addProperty("username", email)
            addProperty("email", email)
            if (!has("type")) addProperty("type", "h")
            addProperty("partial", true)
            addProperty("memberSinceMs", now())
            addProperty("hasAcceptedTermsAndConditions", holder.long("termsAndConditionsAcceptanceDateMs") > 0)
            addProperty("canPurchaseSubscription", true)
            addProperty("canActivateBikeKey", true)
            addProperty("hasPassword", true)
            add("notificationConfiguration", obj("bikeReturnEmail" to true, "overageFeesEmail" to true))
            add("bikeangel", obj("memberNumber" to "", "bikeAngelSinceMs" to 0, "pointsCurrentMonth" to 0, "pointsCurrentYear" to 0, "pointsLifetime" to 0))
        }
        passwords[id] = password
        billing[id] = obj("creditCard" to card, "address" to body.node("billing")?.node("address"))
        favorites[id] = mutableListOf()
        return JsonObject()
    }

    private fun passwordStrength(c: Call): Any {
        val password = c.json.str("password") ?: ""
        val classes = listOf("[a-z]", "[A-Z]", "[0-9]", "[^A-Za-z0-9]").count { Regex(it).containsMatchIn(password) }
        val common = COMMON_PASSWORDS.any { password.lowercase().contains(it) }
        val score = if (common) 0 else (password.length / 4 + classes - 3).coerceIn(0, 4)
        val suggestions = listOfNotNull(
                "Add another word or two.".takeIf { password.length < 12 },
                "Mix in capital letters, digits and symbols.".takeIf { classes < 4 })
        val valid = score > 0 && passwordRulesMet(password)
        return obj("responseObject" to obj("warning" to (if (common) "This is similar to a commonly used password." else ""),
                "suggestions" to suggestions, "strength" to STRENGTHS[score], "isValid" to valid))
    }

    private fun changePassword(c: Call): Any {
        val s = session(c)
        val body = c.json
        val current = body.str("currentPassword")
        val newPassword = body.str("newPassword") ?: ""
        if (current != passwords[s.memberId]) fail(400, "PASSWORD_MISMATCH", "currentPassword")
        if (newPassword == current) fail(400, "PASSWORD_IS_LIKE_OLD_PASSWORD", "newPassword")
        checkNewPassword(newPassword, members.getValue(s.memberId).str("email"))
        passwords[s.memberId] = newPassword
        // The old token is replaced by a new one.
        sessions.remove(s.token)
        return obj("access_token" to newSession(s.memberId).token)
    }

    // -- Member ------------------------------------------------------------------------------------

    private fun memberAccount(c: Call): Any {
        val id = session(c).memberId
        return accountJson(id).apply {
            add("member", memberJson(id))
            add("billing", billing[id] ?: JsonObject())
            add("entitlements", obj("mobileUnlock" to true, "hiddenFeatures" to false, "skipCheckLogin" to false))
            add("groupRide", groupRides[id]?.deepCopy()?.also { refresh(it.node("currentSubscription")) } ?: JsonObject())
        }
    }

    private fun account(c: Call): Any = accountJson(session(c).memberId)

    private fun updateMember(c: Call): Any {
        val s = session(c)
        val body = c.json
        val member = members.getValue(s.memberId)
        body.str("email")?.let { email ->
            checkEmail(email, s.memberId)
            if (member.str("username") == member.str("email")) member.addProperty("username", email)
        }
        body.str("phoneNumber")?.let { checkPhone(it) }
        body.node("shippingAddress")?.let { checkAddress(it) }
        listOf("firstName", "lastName", "email", "phoneNumber", "shippingAddress").forEach { key -> body.get(key)?.let { member.add(key, it) } }
        return JsonObject()
    }

    private fun additionalFields(c: Call): Any {
        val s = session(c)
        ownMember(c, s)
        val fields = c.json.arr("additionalFields").map { it.asJsonObject }
        val member = members.getValue(s.memberId)
        fields.forEach { field ->
            val taken = members.filterKeys { it != s.memberId }.values.any { other ->
                other.arr("additionalFields").any { it.asJsonObject.str("code") == field.str("code") && it.asJsonObject.str("value") == field.str("value") }
            }
            if (taken) fail(400, "DUPLICATE", "additionalFields")
        }
        val kept = member.arr("additionalFields").filter { old -> fields.none { it.str("code") == old.asJsonObject.str("code") } }
        member.add("additionalFields", json(kept + fields))
        return JsonObject()
    }

    private fun accountBilling(c: Call): Any = billing[session(c).memberId] ?: JsonObject()

    private fun updateBilling(c: Call): Any {
        val s = session(c)
        val body = c.json
        val account = billing.getOrPut(s.memberId) { JsonObject() }
        val holder = members.getValue(s.memberId).let { "${it.str("firstName")} ${it.str("lastName")}" }
        body.node("creditCard")?.let { account.add("creditCard", card(it, holder)) }
        body.node("address")?.let { account.add("address", it) }
        return JsonObject()
    }

    private fun deleteAccount(c: Call): Any {
        val s = session(c)
        if (c.json.str("password") != passwords[s.memberId]) wrongPassword()
        if (rentals.any { it.open && it.memberId in riders(s) }) fail(400, "BIKE_IN_RENTAL")
        listOf(members, passwords, billing, favorites, groupRides, devices, pictures, pushTokens).forEach { it.remove(s.memberId) }
        sessions.values.removeIf { it.memberId == s.memberId }
        vouchers.values.remove(s.memberId)
        return JsonObject()
    }

    private fun termsAndConditions(c: Call): Any {
        val s = session(c)
        ownMember(c, s)
        members.getValue(s.memberId).apply {
            addProperty("termsAndConditionsAcceptanceDateMs", c.json.long("acceptanceDateMs"))
            addProperty("hasAcceptedTermsAndConditions", true)
        }
        return JsonObject()
    }

    private fun rideInsights(c: Call): Any {
        val s = session(c)
        ownMember(c, s)
        members.getValue(s.memberId).addProperty("rideInsightsEnabled", c.json.bool("rideInsightsEnabled"))
        return JsonObject()
    }

    private fun bikeAngels(c: Call): Any {
        val s = session(c)
        val number = c.json.str("memberNumber")?.takeIf { it.isNotBlank() } ?: fail(400, "UNEXPECTED_VALUE", "memberNumber")
        val member = members.getValue(s.memberId)
        val angel = member.node("bikeangel") ?: JsonObject().also { member.add("bikeangel", it) }
        if (!angel.str("memberNumber").isNullOrEmpty()) fail(400, "DUPLICATE", "memberNumber")
        if (member.node("currentSubscription")?.let { it.long("endDateMs") > now() } != true) fail(400, "INVALID_SUBSCRIPTION")
        angel.addProperty("memberNumber", number)
        angel.addProperty("bikeAngelSinceMs", now())
        return JsonObject()
    }

    private fun associateTransitCard(c: Call): Any {
        val s = session(c)
        val body = c.json
        if (body.str("memberId").let { it != null && it != s.memberId }) fail(400, "UNEXPECTED_VALUE", "memberId")
        val number = body.node("transitCard")?.str("number")?.trim()?.takeIf { it.matches(Regex("\\d{8,20}")) } ?: fail(400, "INVALID_FORMAT", "number")
        val member = members.getValue(s.memberId)
        if (!member.node("currentTransitCard")?.str("number").isNullOrEmpty()) fail(400, "MEMBER_HAS_AN_ACTIVE_TRANSIT_CARD", "number")
        if (members.values.any { it.node("currentTransitCard")?.str("number") == number }) fail(400, "TRANSIT_CARD_CURRENTLY_ACTIVE", "number")
        member.add("currentTransitCard", obj("number" to number))
        return JsonObject()
    }

    private fun unlinkTransitCard(c: Call): Any {
        members.getValue(session(c).memberId).remove("currentTransitCard") ?: fail(404, "NOT_FOUND", "transitCard")
        return JsonObject()
    }

    private fun validateMember(c: Call): Any {
        val body = c.json
        body.str("email")?.let { checkEmail(it.trim(), optionalSession(c)?.memberId) }
        body.node("shippingAddress")?.let { checkAddress(it) }
        return obj("violations" to emptyList<Any>())
    }

    private fun notificationToken(c: Call): Any {
        val token = c.json.str("token")?.takeIf { it.isNotBlank() } ?: fail(400, "UNEXPECTED_VALUE", "token")
        pushTokens.getOrPut(session(c).memberId) { mutableSetOf() } += token
        return JsonObject()
    }

    private fun profilePicture(c: Call): Any {
        val (type, bytes) = pictures[session(c).memberId] ?: fail(404, "NOT_FOUND")
        return Reply(200, type, bytes)
    }

    /** Keeps the first file part of the multipart body. */
    private fun saveProfilePicture(c: Call): Any {
        val s = session(c)
        val boundary = c.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: fail(400, "UNEXPECTED_VALUE", "file")
        // ISO-8859-1 maps each byte to one char, so string offsets are byte offsets.
        val text = String(c.body, Charsets.ISO_8859_1)
        val headersEnd = text.indexOf("\r\n\r\n", text.indexOf("--$boundary").takeIf { it >= 0 } ?: fail(400, "UNEXPECTED_VALUE", "file"))
        val end = text.indexOf("\r\n--$boundary", headersEnd)
        if (headersEnd < 0 || end < 0) fail(400, "UNEXPECTED_VALUE", "file")
        val type = Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(text.substring(0, headersEnd))?.groupValues?.get(1)?.takeIf { '*' !in it }
        pictures[s.memberId] = (type ?: "application/octet-stream") to c.body.copyOfRange(headersEnd + 4, end)
        return JsonObject()
    }

    /** An unsigned token that names the member for the partner app. */
    private fun accountLinkingToken(c: Call): Any {
        val s = session(c)
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString(obj("alg" to "none", "typ" to "JWT").toString().toByteArray())
        val claims = encoder.encodeToString(obj("sub" to s.memberId, "iat" to now() / 1000, "exp" to now() / 1000 + 300).toString().toByteArray())
        return obj("token" to "$header.$claims.")
    }

    // -- Rentals -----------------------------------------------------------------------------------

    private fun rent(c: Call): Any {
        val s = session(c)
        val qr = c.json.node("qrCode") ?: fail(400, "UNEXPECTED_VALUE", "qrCode")
        // The code printed on a bike or dock ends with the bike's number.
        val bike = bikes[qr.str("qrCode")?.trim()?.substringAfterLast('/')?.substringAfterLast('=')] ?: fail(404, "NOT_FOUND", "qrCode")
        val riderId = qr.str("memberId")?.takeIf { it == groupRides[s.memberId]?.str("id") } ?: s.memberId
        if (inRental(bike)) fail(400, "BIKE_IN_RENTAL")
        if (bike.bool("disabled")) fail(400, "BIKE_DECOMMISSIONED")
        bike.str("station")?.let { stations.getValue(it) }?.let { if (!it.bool("installed", true) || !it.bool("renting", true)) fail(400, "ERR_STATION_UNAVAILABLE") }
        checkRider(s, riderId, "ERR_SUBSCRIPTION_IS_EXPIRED")
        val rental = open(riderId, bike)
        return obj("rentalId" to rental.id, "bikeDisplayId" to rental.bikeId)
    }

    private fun flexRent(c: Call): Any {
        val s = session(c)
        val body = c.json
        val number = body.str("displayNumber") ?: body.str("nfcTagNumber")
        val bike = bikes[number]?.takeIf { it.bool("lockable") } ?: fail(404, "NOT_FOUND", "displayNumber")
        if (inRental(bike)) fail(400, "BIKE_IN_RENTAL")
        if (bike.bool("disabled")) fail(400, "UNCOMMISSIONED_BIKE")
        checkRider(s, s.memberId, "ERR_SUBSCRIPTION_IS_EXPIRED")
        return obj("rentalId" to open(s.memberId, bike).id)
    }

    /** Each subscription asked for gets a pin to key in at the station's dock, or the reasons it can't. */
    private fun rideCode(c: Call): Any {
        val s = session(c)
        val body = c.json
        val station = stations[body.str("stationId")] ?: fail(404, "NOT_FOUND", "stationId")
        val available = docked(station).count { !it.bool("disabled") }
        val own = members.getValue(s.memberId).node("currentSubscription")?.str("id")
        val group = groupRides[s.memberId]
        return obj("rentals" to body.arr("subscriptions").map { it.asJsonObject }.map { request ->
            val subscriptionId = request.str("id")
            val riderId = when (subscriptionId) {
                null -> null
                own -> s.memberId
                group?.node("currentSubscription")?.str("id") -> group.str("id")
                else -> null
            }
            val errors = mutableListOf<String>()
            if (riderId == null) errors += "INVALID_SUBSCRIPTION"
            else try {
                checkRider(s, riderId, "SUBSCRIPTION_EXPIRED", max(1, request.int("numberOfBikes")))
            } catch (e: ApiError) {
                errors += if (e.code == "MIN_TIME_BETWEEN_RENTALS") "MINIMUM_WAIT_TIME_BETWEEN_RENTALS" else e.code ?: "ACCESS_METHOD_BLOCKED"
            }
            if (!station.bool("installed", true) || !station.bool("renting", true)) errors += "STATION_OUT_OF_SERVICE"
            else if (available < max(1, request.int("numberOfBikes"))) errors += "NO_BIKE_AVAILABLE"
            val pin = if (errors.isEmpty()) newPin(riderId!!, station.str("id")!!) else null
            obj("errors" to errors, "subscription" to obj("id" to (subscriptionId ?: "0")),
                    "rentalPin" to obj("pin" to (pin?.code ?: "0"), "pinDurationMs" to (if (pin != null) rules.long("pinDurationMs") else 0).toString(), "eligibleBikeCount" to available),
                    "result" to if (errors.isEmpty()) "a" else "r")
        })
    }

    /** Grouped by the kind of bike: "dockable" or "lockable" (smart bikes). */
    private fun openRentals(c: Call): Any {
        val riders = riders(session(c))
        return obj("rentals" to rentals.filter { it.open && it.memberId in riders }
                .groupBy { if (bikes.getValue(it.bikeId).bool("lockable")) "lockable" else "dockable" }
                .mapValues { (_, list) -> list.map(this::openJson) })
    }

    /** Newest first; pageOffset counts rentals to skip. Keyed by member id, as ClosedRentalsDeserializer reads it. */
    private fun closedRentals(c: Call): Any {
        val s = session(c)
        val riders = riders(s)
        val from = c.q("startDateMs")?.toLongOrNull() ?: 0
        val list = rentals.filter { !it.open && it.memberId in riders && it.startMs >= from }.sortedByDescending { it.endMs }
        val page = list.drop(max(0, c.q("pageOffset")?.toIntOrNull() ?: 0)).take(c.q("pageSize")?.toIntOrNull() ?: 50)
        return obj("dataWarehouseAvailable" to true, "rentals" to mapOf(s.memberId to page.map(this::closedJson)))
    }

    private fun statistics(c: Call): Any {
        val s = session(c)
        ownMember(c, s)
        val all = rentals.filter { !it.open && it.memberId == s.memberId }
        val year = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0) }.timeInMillis
        fun totals(list: List<Rental>) = mapOf(
                "totalRentalDurationMs" to list.sumOf { it.endMs - it.startMs },
                "totalRentalDistanceInMetersBasedOnCyclistAverageSpeed" to list.sumOf { ((it.endMs - it.startMs) / 1000.0 * CYCLING_SPEED).toLong() },
                "totalRentalDistanceInMeters" to list.sumOf { it.distance },
                "rentalCount" to list.size)
        return json(totals(all) + mapOf("currentSeason" to totals(all.filter { it.startMs >= year }), "dataWarehouseAvailable" to true))
    }

    private fun rentalLocations(c: Call): Any {
        val s = session(c)
        val body = c.json
        val rental = rentals.firstOrNull { it.id == body.str("rentalId") && it.memberId in riders(s) } ?: fail(404, "NOT_FOUND", "rentalId")
        val points = body.arr("rentalPath").mapNotNull { location(it) }
        val fresh = points.filter { p -> rental.path.none { it[2] == p[2] } }
        if (points.isNotEmpty() && fresh.isEmpty()) fail(400, "DUPLICATE", "rentalPath")
        rental.path += fresh
        // A path that arrives after the ride ended (the app sends it on the ride-end push) gives the ride its distance.
        if (!rental.open) rental.distance = pathMeters(rental)
        return JsonObject()
    }

    private fun bikeDefect(c: Call): Any {
        val s = session(c)
        val rental = rentals.firstOrNull { it.id == c.json.str("rentalId") && !it.open && it.memberId in riders(s) } ?: fail(404, "NOT_FOUND", "rentalId")
        if (now() - rental.endMs > config.node("MOBILE_RENTAL")!!.long("mobileMaxDelayBetweenBikeDefectAndBikeInMs")) fail(400, "ERROR_BIKE_DEFECTIVE_MAX_DELAY", "rentalId")
        if (rental.reported) fail(400, "DUPLICATE", "rentalId")
        rental.reported = true
        // The reported bike is taken out of service.
        val bike = bikes.getValue(rental.bikeId).apply { addProperty("disabled", true) }
        val report = obj("reportDateMs" to now(), "displayedNumber" to rental.bikeId, "electricPedalAssist" to bike.bool("pedal_assist"),
                "rentalId" to rental.id, "smart" to bike.bool("lockable"), "stationNumber" to (rental.endStation?.str("id_public") ?: ""),
                "location" to listOf(rental.end[0], rental.end[1]))
        defects += report
        return report
    }

    // -- Map -----------------------------------------------------------------------------------------

    /** A GeoJSON FeatureCollection: one feature per station with its docked bikes, one per free-floating bike. */
    private fun mapInventory(c: Call): Any {
        val stationFeatures = stations.values.map { station ->
            val docked = docked(station)
            val free = docked.count { !it.bool("disabled") }
            feature(pt(station), obj(
                    "station" to obj("id" to station.str("id"), "id_public" to station.str("id_public"), "name" to station.str("name"),
                            "lat" to station.dbl("lat"), "lon" to station.dbl("lon"), "capacity" to station.int("capacity"),
                            "bikes_available" to free, "ebikes_available" to docked.count { !it.bool("disabled") && it.bool("pedal_assist") },
                            "bikes_disabled" to docked.size - free, "docks_available" to docksFree(station), "docks_disabled" to station.int("docks_disabled"),
                            "installed" to station.bool("installed", true), "renting" to station.bool("renting", true),
                            "returning" to station.bool("returning", true), "last_reported" to now() / 1000, "ba_score" to station.int("ba_score"),
                            "accepts_dockable_bikes" to station.bool("accepts_dockable_bikes", true),
                            "accepts_lockable_bikes" to station.bool("accepts_lockable_bikes")),
                    "bikes" to docked.map(this::bikeJson),
                    "icon_dot_dock_layer" to when { free > 2 -> "dot-green"; free > 0 -> "dot-yellow"; else -> "dot-red" }))
        }
        val loose = bikes.values.filter { !it.has("station") && !inRental(it) }.map { feature(doubleArrayOf(it.dbl("lon"), it.dbl("lat")), obj("bikes" to listOf(bikeJson(it)))) }
        return obj("type" to "FeatureCollection", "features" to stationFeatures + loose)
    }

    /** Walk to the nearest station with a bike, ride to the nearest one with a free dock, walk on; straight legs with one corner. */
    private fun directions(c: Call): Any {
        fun coordinate(prefix: String) = doubleArrayOf(
                c.q(prefix + "Lon")?.toDoubleOrNull() ?: directionsError("MISSING_QUERY_PARAMS"),
                c.q(prefix + "Lat")?.toDoubleOrNull() ?: directionsError("MISSING_QUERY_PARAMS"))
        val from = coordinate("start")
        val to = coordinate("end")
        val startType = c.q("startType") ?: directionsError("MISSING_QUERY_PARAMS")
        val endType = c.q("endType") ?: directionsError("MISSING_QUERY_PARAMS")
        if (meters(from, to) < 20 || (startType == "station" && endType == "station" && c.q("startId") == c.q("endId"))) directionsError("START_EQUALS_END")
        val riding = c.q("openRideType")
        val canPick = { st: JsonObject -> st.bool("installed", true) && st.bool("renting", true) && docked(st).any { !it.bool("disabled") } }
        val canDrop = { st: JsonObject -> st.bool("installed", true) && st.bool("returning", true) && st.bool("accepts_dockable_bikes", true) && docksFree(st) > 0 }
        val pickup = when {
            riding != null -> null
            startType == "station" -> stations[c.q("startId")]?.takeIf(canPick) ?: directionsError("START_STATION_UNAVAILABLE")
            else -> stations.values.filter(canPick).minByOrNull { meters(from, pt(it)) } ?: directionsError("NO_STATIONS_AVAILABLE")
        }
        val dropoff = when {
            riding == "lockable" -> null
            endType == "station" -> stations[c.q("endId")]?.also { if (!it.bool("accepts_dockable_bikes", true)) directionsError("END_STATION_NOT_DOCKABLE") }
                    ?.takeIf(canDrop) ?: directionsError("END_STATION_UNAVAILABLE")
            else -> stations.values.filter(canDrop).minByOrNull { meters(to, pt(it)) } ?: directionsError("NO_STATIONS_AVAILABLE")
        }
        if (pickup != null && pickup === dropoff) directionsError("CLOSEST_STATIONS_ARE_EQUAL")
        // Legs as (type, from, to, turn at its end, place at its end).
        val legs = mutableListOf<List<Any>>()
        var cyclingFrom = from
        pickup?.let { legs.add(listOf("walking", from, pt(it), "get bike", it.str("name")!!)); cyclingFrom = pt(it) }
        val cyclingTo = dropoff?.let { pt(it) } ?: to
        legs.add(listOf("cycling", cyclingFrom, cyclingTo, if (dropoff != null) "return bike" else "arrive", dropoff?.str("name") ?: c.q("endName") ?: "your destination"))
        dropoff?.let { legs.add(listOf("walking", cyclingTo, to, "arrive", c.q("endName") ?: "your destination")) }
        val routes = legs.map { leg ->
            val a = leg[1] as DoubleArray
            val b = leg[2] as DoubleArray
            val distance = meters(a, b) * DETOUR
            obj("duration" to distance / (if (leg[0] == "cycling") CYCLING_SPEED else WALKING_SPEED), "distance" to distance, "directionType" to leg[0],
                    "geometry" to obj("type" to "LineString", "coordinates" to listOf(listOf(a[0], a[1]), listOf(b[0], a[1]), listOf(b[0], b[1]))))
        }
        val steps = listOf(obj("turnType" to "depart", "distance" to 0, "description" to "Head out from ${c.q("startName") ?: "your location"}")) +
                legs.mapIndexed { i, leg -> obj("turnType" to leg[3], "distance" to routes[i].dbl("distance"), "description" to "${leg[3].toString().replaceFirstChar { it.uppercase() }} at ${leg[4]}") }
        fun waypoint(type: String, point: DoubleArray, id: String?, name: String?) =
                obj("type" to type, "coordinates" to obj("long" to point[0], "lat" to point[1]), "id" to (id ?: ""), "name" to name)
        val cycling = routes.first { it.str("directionType") == "cycling" }
        return obj("waypoints" to listOfNotNull(waypoint(startType, from, c.q("startId"), c.q("startName")),
                pickup?.let { waypoint("station", pt(it), it.str("id"), it.str("name")) },
                dropoff?.let { waypoint("station", pt(it), it.str("id"), it.str("name")) },
                waypoint(endType, to, c.q("endId"), c.q("endName"))),
                "duration" to routes.sumOf { it.dbl("duration") }, "distance" to routes.sumOf { it.dbl("distance") },
                "steps" to steps, "routes" to routes,
                "warnings" to listOfNotNull("LONG_TRIP_WARNING".takeIf { cycling.dbl("duration") > includedMs / 1000 }),
                "isSmartBikeRide" to (riding == "lockable"))
    }

    /** The body DirectionsErrorResponse reads; this call is not mapped through PolarisException. */
    private fun directionsError(code: String): Nothing =
            throw ApiError(400, obj("error" to code, "violations" to listOf(code), "message" to code.lowercase().replace('_', ' ')), code)

    /** Newest first, without the ones the app says it has shown. */
    private fun alerts(c: Call): Any {
        val seen = c.query["viewedAlertIds[]"].orEmpty().toSet()
        return obj("alerts" to data.arr("alerts").map { it.asJsonObject }.filter { it.str("alert_id") !in seen }.sortedByDescending { it.long("last_updated") })
    }

    private fun countries(c: Call): Any = data.get("countries")

    private fun configuration(c: Call): Any = obj("keyValues" to config.deepCopy().apply { addProperty("SECURITY.PUBLIC_KEY", publicKey) })

    // -- Favorites ---------------------------------------------------------------------------------

    private fun favoriteStations(c: Call): Any = obj("ids" to favorites.getOrPut(session(c).memberId) { mutableListOf() })

    private fun saveFavorites(c: Call): Any {
        val s = session(c)
        val ids = c.json.arr("ids").map { it.asString }
        if (ids.any { it !in stations }) fail(404, "NOT_FOUND", "ids")
        favorites[s.memberId] = ids.distinct().toMutableList()
        return JsonObject()
    }

    private fun addFavorite(c: Call): Any {
        val list = favorites.getOrPut(session(c).memberId) { mutableListOf() }
        val id = c.params.getValue("stationId").takeIf { it in stations } ?: fail(404, "NOT_FOUND", "station_id")
        if (id !in list) list += id
        return JsonObject()
    }

    private fun deleteFavorite(c: Call): Any {
        val list = favorites.getOrPut(session(c).memberId) { mutableListOf() }
        list.remove(c.params.getValue("stationId").takeIf { it in stations } ?: fail(404, "NOT_FOUND", "station_id"))
        return JsonObject()
    }

    // -- Products and billing ----------------------------------------------------------------------

    private fun subscriptionTypes(c: Call): Any {
        val type = c.q("type") ?: fail(400, "UNEXPECTED_VALUE", "type")
        return obj("types" to products.values.filter { p -> p.arr("listings").any { it.asString == type } }.map { p ->
            p.deepCopy().apply { remove("listings"); remove("durationDays") }
        })
    }

    private fun product(c: Call): Any {
        val product = products[c.params["productId"]] ?: fail(404, "NOT_FOUND", "product_id")
        val card = optionalSession(c)?.let { billing[it.memberId]?.node("creditCard")?.str("number") } ?: ""
        return obj("currency" to config.str("CURRENCY"), "subscriptionType" to subscriptionTypeJson(product),
                "prices" to (1..product.int("maximumNumberOfConcurrentBikes")).map { n ->
                    obj("totalAmount" to quote(obj("typeId" to product.str("id"), "numberOfConcurrentBikes" to n), null).total, "numberOfConcurrentBikes" to n)
                },
                "creditCardDetails" to obj("brand" to brand(card), "lastFourDigits" to card.takeLast(4)))
    }

    private fun quotation(c: Call): Any {
        val body = c.json
        val region = body.node("taxRegion")?.str("code")
        val lines = body.arr("lines").map { it.asJsonObject }.map { line -> line to quote(line.node("subscription") ?: fail(400, "UNEXPECTED_VALUE", "subscription"), region) }
        if (lines.isEmpty()) fail(400, "UNEXPECTED_VALUE", "lines")
        return orderJson(null, null, lines.map { it.second }).apply {
            add("lines", json(lines.map { (line, q) ->
                obj("subscription" to obj("type" to obj("name" to q.product.str("name"), "id" to q.product.str("id")), "numberOfConcurrentBikes" to q.bikes),
                        "amount" to q.total, "originalNowAmount" to q.share(q.original), "discount" to q.discount, "discountDetails" to listOfNotNull(q.detail),
                        "nowAmount" to q.share(q.total), "originalAmount" to q.original, "lineTax" to obj("code" to q.region, "amount" to q.tax, "nowAmount" to q.share(q.tax)),
                        "externalId" to line.str("externalId"))
            }))
        }
    }

    private fun getDiscount(c: Call): Any {
        val discount = discounts[c.json.str("code")?.trim()?.uppercase()] ?: fail(404, "DISCOUNT_NON_REDEEMABLE", "code")
        return obj("discount" to obj("type" to discount.str("type"), "amount" to discount.int("amount"),
                "productTypes" to discount.arr("productTypes").map { obj("id" to it.asString) }))
    }

    /** Ride discounts go on the member and count down with each ride. */
    private fun applyDiscount(c: Call): Any {
        val s = session(c)
        if (c.params["memberId"] != s.memberId) fail(400, "CANNOT_REDEEM_DISCOUNT_FOR_MEMBER", "member_id")
        val discount = discounts[c.json.node("discountCode")?.str("code")?.trim()?.uppercase()]?.takeIf { it.int("totalRides") > 0 }
                ?: fail(400, "DISCOUNT_NON_REDEEMABLE", "code")
        val member = members.getValue(s.memberId)
        if ((member.node("discount")?.int("remainingRides") ?: 0) > 0) fail(400, "MEMBER_WITH_ACTIVE_DISCOUNT", "code")
        member.add("discount", obj("friendlyName" to discount.str("friendlyName"), "friendlyDescription" to discount.str("friendlyDescription"),
                "totalRides" to discount.int("totalRides"), "remainingRides" to discount.int("totalRides")))
        return JsonObject()
    }

    /** Purchase takes the member from the body: its access token, or the line's member id. */
    private fun purchase(c: Call): Any {
        val body = c.json
        val line = body.arr("lines").firstOrNull()?.asJsonObject ?: fail(400, "UNEXPECTED_VALUE", "lines")
        val memberId = body.str("memberAccessToken")?.let { session(c, it).memberId } ?: line.str("memberId")?.takeIf { it in members } ?: unauthorized()
        return buy(memberId, body, line)
    }

    private fun renew(c: Call): Any {
        val body = c.json
        return buy(session(c).memberId, body, body.arr("lines").firstOrNull()?.asJsonObject ?: fail(400, "UNEXPECTED_VALUE", "lines"))
    }

    private fun buy(memberId: String, body: JsonObject, line: JsonObject): Any {
        val request = line.node("subscription") ?: fail(400, "UNEXPECTED_VALUE", "subscription")
        val q = quote(request, body.node("taxRegion")?.str("code"))
        if (q.product.arr("listings").size() == 0) fail(400, "CANNOT_PURCHASE_SUBSCRIPTION_FOR_MEMBER", "typeId")
        val member = members.getValue(memberId)
        val current = member.node("currentSubscription")?.takeIf { it.long("endDateMs") > now() }
        if (current != null && current.node("type")?.str("id") != q.product.str("id") && current.long("endDateMs") - now() > 30 * DAY) {
            fail(400, "CANNOT_PURCHASE_SUBSCRIPTION_FOR_MEMBER", "typeId")
        }
        val account = billing.getOrPut(memberId) { JsonObject() }
        body.node("billing")?.let { newBilling ->
            newBilling.node("creditCard")?.let { account.add("creditCard", card(it)) }
            newBilling.node("address")?.let { account.add("address", it) }
        }
        if (account.node("creditCard") == null) fail(400, "NOT_FOUND", "creditCard")
        body.str("creditCardSecurityCode")?.let { checkSecurityCode(it) }
        if (!purchasesPaid) fail(402, "PAYMENT_REQUIRED", "billing")
        // A renewal of the same product runs on from the current end date.
        val renewing = current?.takeIf { it.node("type")?.str("id") == q.product.str("id") }
        val bought = subscribe(memberId, q.product, q.cfg, q.bikes, renewing?.long("endDateMs") ?: now(),
                request.get("enableRenewalOnSubscriptionExpiry")?.takeIf { it.isJsonPrimitive }?.asBoolean)
        return orderJson(newId("SO"), memberId, listOf(q), listOf(bought))
    }

    private fun purchaseGroupRide(c: Call): Any {
        val s = session(c)
        val q = quote(c.json.node("subscription") ?: fail(400, "UNEXPECTED_VALUE", "subscription"), null)
        if (billing[s.memberId]?.node("creditCard") == null) fail(400, "NOT_FOUND", "creditCard")
        if (!purchasesPaid) fail(402, "PAYMENT_REQUIRED", "billing")
        val group = groupRides.getOrPut(s.memberId) { obj("id" to newId("G")) }
        val bought = subscription(q.product, q.cfg, q.bikes, now())
        group.add("currentSubscription", bought)
        return orderJson(newId("SO"), group.str("id"), listOf(q), listOf(bought))
    }

    private fun quote(request: JsonObject, taxRegion: String?): Quote {
        val product = products[request.str("typeId")] ?: fail(404, "NOT_FOUND", "typeId")
        val configurations = product.arr("configurations").map { it.asJsonObject }
        val cfg = request.str("paymentStrategy")?.let { strategy -> configurations.firstOrNull { it.str("paymentStrategy") == strategy } ?: fail(400, "UNEXPECTED_VALUE", "paymentStrategy") }
                ?: configurations.first()
        val bikeCount = max(1, request.int("numberOfConcurrentBikes"))
        if (bikeCount > product.int("maximumNumberOfConcurrentBikes")) fail(400, "UNEXPECTED_VALUE", "numberOfConcurrentBikes")
        val region = taxRegion ?: config.arr("TAX.TAX_REGIONS").first().asJsonObject.str("code")!!
        val rate = rules.node("taxRates")!!.get(region)?.asDouble ?: fail(400, "UNEXPECTED_VALUE", "taxRegion")
        val original = cfg.int("price") * bikeCount
        val code = request.node("promotion")?.str("promotionCode") ?: request.str("giftCertificateRedemptionNumber")
        val discount = code?.let { discounts[it.trim().uppercase()] }?.takeIf { d -> d.arr("productTypes").any { it.asString == product.str("id") } }
        val amount = when (discount?.str("type")) {
            "PERCENT" -> original * discount.int("amount") / 100
            "AMOUNT" -> min(original, discount.int("amount"))
            else -> 0
        }
        val tax = if (taxesIncluded) 0 else ((original - amount) * rate).roundToInt()
        val detail = code?.let {
            obj("type" to (discount?.str("type") ?: "PROMOTION"), "errors" to listOf("DISCOUNT_NON_REDEEMABLE").takeIf { discount == null },
                    "amount" to amount, "promotion" to obj("name" to (discount?.str("friendlyName") ?: it), "type" to discount?.str("type"), "code" to it))
        }
        return Quote(product, cfg, bikeCount, region, rate, original, amount, tax, detail).also { q -> detail?.addProperty("nowAmount", q.share(amount)) }
    }

    /** Totals and taxes of a quotation or an order; an order also numbers its lines. */
    private fun orderJson(orderId: String?, memberId: String?, quotes: List<Quote>, subscriptions: List<JsonObject> = emptyList()) = obj(
            "salesOrderId" to orderId, "accountNumber" to memberId,
            "totalOriginalAmount" to quotes.sumOf { it.original }, "totalDiscount" to quotes.sumOf { it.discount },
            "totalTaxableAmount" to quotes.sumOf { it.original - it.discount }, "totalTaxAmount" to quotes.sumOf { it.tax },
            "totalAmount" to quotes.sumOf { it.total }, "nowAmount" to quotes.sumOf { it.share(it.total) },
            "laterAmount" to quotes.sumOf { it.total - it.share(it.total) },
            "taxes" to quotes.groupBy { it.region }.map { (region, list) ->
                obj("name" to "Sales tax", "code" to region, "rate" to list.first().rate,
                        "taxableAmount" to list.sumOf { it.original - it.discount }, "taxAmount" to list.sumOf { it.tax },
                        "taxableNowAmount" to list.sumOf { it.share(it.original - it.discount) }, "taxNowAmount" to list.sumOf { it.share(it.tax) })
            },
            "lines" to subscriptions.mapIndexed { i, subscription ->
                val q = quotes[i]
                obj("lineNumber" to (i + 1).toString(), "memberId" to memberId,
                        "subscription" to obj("id" to subscription.str("id"), "numberOfConcurrentBikes" to q.bikes, "type" to obj("name" to q.product.str("name"), "id" to q.product.str("id"))),
                        "originalAmount" to q.original, "discount" to q.discount, "amount" to q.total, "nowAmount" to q.share(q.total),
                        "originalNowAmount" to q.share(q.original), "discountDetails" to listOfNotNull(q.detail), "tax" to obj("code" to q.region))
            })

    // -- State helpers -----------------------------------------------------------------------------

    private fun now() = System.currentTimeMillis()

    private fun newId(prefix: String) = prefix + counter++

    private fun newSession(memberId: String) = Session(UUID.randomUUID().toString().replace("-", ""), memberId, now() + rules.long("sessionDays") * DAY)
            .also { sessions[it.token] = it }

    private fun tokenJson(s: Session) = obj("access_token" to s.token, "expires_on" to Instant.ofEpochMilli(s.expiresMs).toString(), "expiresOnMs" to s.expiresMs.toString())

    private fun memberIdByLogin(login: String?): String? =
            members.entries.firstOrNull { it.value.str("username").equals(login, true) || it.value.str("email").equals(login, true) }?.key

    private fun memberJson(id: String) = members.getValue(id).deepCopy().also { refresh(it.node("currentSubscription")) }

    /** A subscription past its end date reads as expired. */
    private fun refresh(subscription: JsonObject?) {
        if (subscription != null && subscription.long("endDateMs") < now()) subscription.addProperty("status", "e")
    }

    private fun accountJson(id: String) = obj("status" to if (members.getValue(id).bool("partial")) "p" else "o", "suspensionReasons" to emptyList<Any>(),
            "taxRegion" to config.arr("TAX.TAX_REGIONS").first())

    private fun subscription(product: JsonObject, cfg: JsonObject, bikeCount: Int, startMs: Long) = obj(
            "id" to newId("S"), "status" to "a", "activationStrategy" to product.str("activationStrategy"), "numberOfConcurrentBikes" to bikeCount,
            "startDateMs" to startMs, "endDateMs" to startMs + product.long("durationDays") * DAY,
            "type" to obj("id" to product.str("id"), "name" to product.str("name"), "description" to product.str("description"),
                    "activationStrategy" to product.str("activationStrategy"), "configuration" to cfg,
                    "minimumDelayBetweenRentalsMs" to product.long("minimumDelayBetweenRentalsMs")))

    /** Makes the product the member's current subscription. */
    private fun subscribe(memberId: String, product: JsonObject, cfg: JsonObject, bikeCount: Int, startMs: Long, renew: Boolean?): JsonObject {
        val renewal = product.node("renewalConfiguration")?.str("renewal") ?: ""
        return subscription(product, cfg, bikeCount, startMs).also {
            members.getValue(memberId).apply {
                add("currentSubscription", it)
                addProperty("partial", false)
                add("subscriptionRenewalConfiguration", obj("canToggleRenewal" to (renewal == "s"), "enabled" to (renew ?: (renewal == "s")),
                        "renewal" to renewal, "subscriptionType" to subscriptionTypeJson(product)))
            }
        }
    }

    private fun subscriptionTypeJson(product: JsonObject) = JsonObject().apply {
        listOf("id", "externalId", "name", "description", "firstBikeKeyFree", "requiredMemberFields", "configurations", "additionalFields", "maximumNumberOfConcurrentBikes")
                .forEach { key -> product.get(key)?.let { add(key, it) } }
    }

    private fun addBike(bike: JsonObject, station: JsonObject?) {
        bikes[bike.str("id")!!] = obj("id" to bike.str("id"), "pedal_assist" to bike.bool("pedal_assist"), "charge" to bike.int("charge"),
                "lockable" to bike.bool("lockable"), "dockable" to bike.bool("dockable", true), "disabled" to bike.bool("disabled"),
                "station" to station?.str("id"), "lat" to (station ?: bike).dbl("lat"), "lon" to (station ?: bike).dbl("lon"))
    }

    private fun bikeJson(bike: JsonObject) = obj("id" to bike.str("id"), "lat" to bike.dbl("lat"), "lon" to bike.dbl("lon"), "reserved" to false,
            "disabled" to bike.bool("disabled"), "lockable" to bike.bool("lockable"), "dockable" to bike.bool("dockable"), "charge" to bike.int("charge"),
            "pedal_assist" to bike.bool("pedal_assist"), "renting" to !bike.bool("disabled"))

    private fun docked(station: JsonObject) = bikes.values.filter { it.str("station") == station.str("id") }

    private fun docksFree(station: JsonObject) = max(0, station.int("capacity") - docked(station).size - station.int("docks_disabled"))

    private fun inRental(bike: JsonObject) = rentals.any { it.open && it.bikeId == bike.str("id") }

    /** The rider needs a running subscription with a bike to spare, accepted terms, and a pause since the last ride. */
    private fun checkRider(s: Session, riderId: String, expired: String, wanted: Int = 1) {
        val subscription = (members[riderId] ?: groupRides.values.firstOrNull { it.str("id") == riderId })?.node("currentSubscription")
                ?.takeIf { it.long("endDateMs") > now() } ?: fail(400, expired)
        if (!members.getValue(s.memberId).bool("hasAcceptedTermsAndConditions")) fail(400, "TERMS_AND_CONDITIONS_NOT_ACCEPTED")
        if (rentals.count { it.open && it.memberId == riderId } + wanted > subscription.int("numberOfConcurrentBikes")) fail(400, "MAX_RENTALS_REACHED")
        val lastEnd = rentals.filter { !it.open && it.memberId == riderId }.maxOfOrNull { it.endMs } ?: 0
        if (now() - lastEnd < (subscription.node("type")?.long("minimumDelayBetweenRentalsMs") ?: 0)) fail(400, "MIN_TIME_BETWEEN_RENTALS")
    }

    private fun newPin(riderId: String, stationId: String): Pin {
        var code: String
        do {
            code = (1..5).map { "123".random() }.joinToString("")
        } while (code in pins)
        return Pin(code, riderId, stationId, now() + rules.long("pinDurationMs")).also { pins[code] = it }
    }

    /** A smart bike's rental has no start station, which is how the app tells it apart. */
    private fun open(riderId: String, bike: JsonObject): Rental {
        val station = bike.str("station")?.let { stations[it] }?.takeIf { !bike.bool("lockable") }
        val rental = Rental(newId("R"), riderId, bike.str("id")!!, station, now(), doubleArrayOf(bike.dbl("lon"), bike.dbl("lat")))
        bike.remove("station")
        rentals += rental
        return rental
    }

    private fun finish(rental: Rental, station: JsonObject?, endMs: Long, moveBike: Boolean) {
        val bike = bikes.getValue(rental.bikeId)
        rental.endStation = station
        rental.endMs = endMs
        rental.end = station?.let { pt(it) } ?: rental.path.lastOrNull()?.copyOf(2) ?: rental.start
        rental.distance = pathMeters(rental)
        rental.cost = if (bike.bool("pedal_assist")) ((endMs - rental.startMs) / MINUTE).toInt() * rules.int("ebikeSurchargePerMinute") else 0
        rental.scores = intArrayOf(rental.startStation?.int("ba_score") ?: 0, station?.int("ba_score") ?: 0, 0)
        val member = members[rental.memberId]
        member?.node("bikeangel")?.takeIf { !it.str("memberNumber").isNullOrEmpty() }?.let { angel ->
            rental.scores[2] = max(0, -rental.scores[0]) + max(0, rental.scores[1])
            listOf("pointsCurrentMonth", "pointsCurrentYear", "pointsLifetime").forEach { angel.addProperty(it, angel.int(it) + rental.scores[2]) }
        }
        member?.node("discount")?.takeIf { it.int("remainingRides") > 0 }?.let { it.addProperty("remainingRides", it.int("remainingRides") - 1) }
        if (moveBike) {
            if (station != null) bike.addProperty("station", station.str("id")) else bike.remove("station")
            bike.addProperty("lat", rental.end[1])
            bike.addProperty("lon", rental.end[0])
        }
    }

    private fun pathMeters(r: Rental) = (listOf(r.start) + r.path + listOf(r.end)).zipWithNext { a, b -> meters(a, b) }.sum().roundToInt()

    private fun openJson(r: Rental) = obj("rentalId" to r.id, "ss" to r.startStation?.str("name"), "sd" to r.startMs, "ti" to taxesIncluded,
            "ov" to (now() - r.startMs > includedMs), "bike" to obj("displayedNumber" to r.bikeId), "feesStartDateMs" to r.startMs + includedMs,
            "baStartPeriodId" to 0, "memberId" to r.memberId)

    private fun closedJson(r: Rental) = obj("rentalId" to r.id,
            "bikeAngel" to obj("startScore" to r.scores[0], "endScore" to r.scores[1], "tripScore" to r.scores[2]),
            "ss" to r.startStation?.str("name"), "es" to r.endStation?.str("name"), "bike" to obj("displayedNumber" to r.bikeId),
            "sd" to r.startMs, "ed" to r.endMs, "co" to r.cost, "ti" to taxesIncluded, "distanceInMeters" to r.distance,
            "electricBikeSurchargeFee" to r.cost, "startLocation" to listOf(r.start[0], r.start[1]), "endLocation" to listOf(r.end[0], r.end[1]))

    // -- Validation --------------------------------------------------------------------------------

    private fun checkEmail(email: String, memberId: String?) {
        if (!EMAIL.matches(email)) fail(400, "INVALID_EMAIL", "email")
        if (memberIdByLogin(email).let { it != null && it != memberId }) fail(400, "EMAIL_ALREADY_USED", "email")
    }

    private fun checkPhone(phone: String) {
        if (phone.isNotEmpty() && !PHONE.matches(phone)) fail(400, "INVALID_PHONE_NUMBER", "phoneNumber")
    }

    private fun passwordRulesMet(password: String) = password.length in 8..64 && password.any { it.isUpperCase() } &&
            password.any { it.isLowerCase() } && password.any { it.isDigit() } && password.none { it.isWhitespace() }

    private fun checkNewPassword(password: String, email: String?) {
        if (!password.matches(Regex("[\\x21-\\x7E]*"))) fail(400, "PASSWORD_INVALID_CHARSET", "password")
        if (email != null && (password.equals(email, true) || password.equals(email.substringBefore('@'), true))) fail(400, "PASSWORD_IS_LIKE_EMAIL", "password")
        if (!passwordRulesMet(password)) fail(400, "INVALID_FORMAT", "password")
    }

    private fun checkAddress(address: JsonObject) {
        val country = data.arr("countries").map { it.asJsonObject }.firstOrNull { it.str("code") == (address.str("country") ?: "US") }
                ?: fail(400, "UNEXPECTED_VALUE", "country")
        if (address.str("street").isNullOrBlank() || address.str("city").isNullOrBlank()) fail(400, "UNEXPECTED_VALUE", "street")
        val postalCode = address.str("postalCode") ?: ""
        if ((country.bool("mandatoryPostalCode") || postalCode.isNotEmpty()) && !Regex(country.str("postalCodePattern") ?: ".*").matches(postalCode)) {
            fail(400, "INVALID_FORMAT", "postalCode")
        }
        address.str("countryRegion")?.takeIf { it.isNotEmpty() }?.let { region ->
            if (country.arr("regions").none { it.asJsonObject.str("code") == region || it.asJsonObject.str("name") == region }) fail(400, "POSTAL_CODE_INVALID_REGION", "countryRegion")
        }
    }

    /** Card numbers and security codes may come encrypted with the config's public key. */
    private fun plain(value: String): String? = if (value.startsWith(SharedSecrets.V1_FACTORY.payloadScheme + ":")) {
        try {
            SharedSecrets.V1_FACTORY.decrypt(keys.private, URI(value))
        } catch (e: Exception) {
            null
        }
    } else value

    private fun checkSecurityCode(code: String) {
        if (plain(code)?.matches(Regex("\\d{3,4}")) != true) fail(400, "CREDIT_CARD_INVALID_SECURITY_CODE", "securityCode")
    }

    /** Checks a card from a request and returns the masked form that the billing calls answer with. */
    private fun card(request: JsonObject, holder: String? = null): JsonObject {
        val number = request.str("number")?.let { plain(it)?.filter(Char::isDigit) ?: fail(400, "CREDIT_CARD_INVALID_NUMBER", "number") }
        if (number != null && (number.length !in 12..19 || !luhn(number))) fail(400, "CREDIT_CARD_INVALID_NUMBER", "number")
        val first6 = number?.take(6) ?: request.str("first6") ?: fail(400, "CREDIT_CARD_INVALID_NUMBER", "number")
        val last4 = number?.takeLast(4) ?: request.str("last4") ?: fail(400, "CREDIT_CARD_INVALID_NUMBER", "number")
        val month = request.int("expirationMonth")
        val year = request.int("expirationYear").let { if (it < 100) it + 2000 else it }
        val today = Calendar.getInstance()
        if (month !in 1..12 || year * 12 + month < today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1) fail(400, "CREDIT_CARD_EXPIRED", "expirationMonth")
        request.str("securityCode")?.let { checkSecurityCode(it) }
        return obj("number" to first6 + "X".repeat(max(0, (number?.length ?: 16) - 10)) + last4, "holderName" to (request.str("holderName") ?: holder),
                "expirationMonth" to "%02d".format(month), "expirationYear" to year.toString(), "numberDeleted" to false,
                "mandatoryUpdateOnNextSubscriptionPurchase" to false, "mandatoryCardSecurityCode" to false)
    }

    private fun luhn(number: String) = number.reversed().mapIndexed { i, ch ->
        val digit = ch - '0'
        if (i % 2 == 1) (digit * 2).let { if (it > 9) it - 9 else it } else digit
    }.sum() % 10 == 0

    private fun brand(number: String) = when (number.firstOrNull()) {
        '4' -> "VISA"
        '5', '2' -> "MASTERCARD"
        '3' -> "AMEX"
        else -> ""
    }

    companion object {
        private const val JSON = "application/json; charset=utf-8"
        private const val MINUTE = 60_000L
        private const val DAY = 24 * 60 * MINUTE
        private const val WALKING_SPEED = 1.3
        private const val CYCLING_SPEED = 4.2
        // Streets are longer than the straight line between two points.
        private const val DETOUR = 1.25
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val PHONE = Regex("^\\+?[0-9 ().-]{7,20}$")
        private val STRENGTHS = listOf("WEAK", "FAIR", "GOOD", "STRONG", "VERY_STRONG")
        private val COMMON_PASSWORDS = listOf("password", "123456", "qwerty", "letmein", "welcome")

        private fun pt(station: JsonObject) = doubleArrayOf(station.dbl("lon"), station.dbl("lat"))

        /** Equirectangular distance in meters between two [lon, lat] points; close enough inside a city. */
        private fun meters(a: DoubleArray, b: DoubleArray): Double {
            val x = (b[0] - a[0]) * cos((a[1] + b[1]) / 2 * PI / 180)
            val y = b[1] - a[1]
            return sqrt(x * x + y * y) * PI / 180 * 6_371_000
        }

        private fun feature(point: DoubleArray, properties: JsonObject) =
                obj("type" to "Feature", "geometry" to obj("type" to "Point", "coordinates" to listOf(point[0], point[1])), "properties" to properties)

        /** A location sent as [lon, lat, altitude, timestamp] (LocationSerializer) or as an object; returns [lon, lat, timestamp]. */
        private fun location(e: JsonElement): DoubleArray? = when {
            e.isJsonArray && e.asJsonArray.size() >= 2 -> e.asJsonArray.let { doubleArrayOf(it[0].asDouble, it[1].asDouble, if (it.size() > 3) it[3].asDouble else 0.0) }
            e.isJsonObject -> e.asJsonObject.let { doubleArrayOf(it.dbl("longitude"), it.dbl("latitude"), it.dbl("timestamp")) }
            else -> null
        }

        private fun json(value: Any?): JsonElement = when (value) {
            null -> JsonNull.INSTANCE
            is JsonElement -> value
            is Map<*, *> -> JsonObject().apply { value.forEach { (k, v) -> if (v != null) add(k.toString(), json(v)) } }
            is Iterable<*> -> JsonArray().apply { value.forEach { add(json(it)) } }
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            else -> JsonPrimitive(value.toString())
        }

        private fun obj(vararg pairs: Pair<String, Any?>) = json(mapOf(*pairs)) as JsonObject
    }
}

private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

private fun JsonObject.long(key: String): Long = get(key)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L

private fun JsonObject.int(key: String): Int = long(key).toInt()

private fun JsonObject.dbl(key: String): Double = get(key)?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0

private fun JsonObject.bool(key: String, default: Boolean = false): Boolean = get(key)?.takeIf { it.isJsonPrimitive }?.asBoolean ?: default

private fun JsonObject.node(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject

private fun JsonObject.arr(key: String): JsonArray = get(key)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
