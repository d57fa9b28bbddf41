package com.garvatro.citibike.api.motivateLayer

/**
 * Key identifying the mobile app to the bike-share API; sent in the api-key header of every
 * endpoint that takes one, with or without a member's access token.
 */
const val TOGC_TOKEN = "polaris-mobile-android"
