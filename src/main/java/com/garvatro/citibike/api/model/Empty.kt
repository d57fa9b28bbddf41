package com.garvatro.citibike.api.model

/**
 * Use this when API call return empty body in JSON format.
 * For example: {}
 */
class Empty
