package com.garvatro.citibike.api.model

/**
 * Request object to include when checking login statuses
 *
 * @property memberId Citi Bike member id to check against
 * @property deviceId Device token id to check against
 */
class CheckLoginRequest(val memberId: String, val deviceId: String)
