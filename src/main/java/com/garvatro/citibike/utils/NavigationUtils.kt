/*
 * Navigation extensions that pop the whole back stack, graph root included, before navigating, so
 * Back cannot return to earlier screens.
 */
package com.garvatro.citibike.utils

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

fun NavOptionsBuilder.clearNavigationStack(navController: NavController) {
    this.popUpTo(navController.graph.id) {
        inclusive = true
    }
}

fun NavController.clearStackAndNavigate(destination: String) {
    this.navigate(destination) {
        clearNavigationStack(this@clearStackAndNavigate)
    }
}
