package com.garvatro.citibike.api.model

/**
 * Empty response no fields.
 */
class SignUpResponse
