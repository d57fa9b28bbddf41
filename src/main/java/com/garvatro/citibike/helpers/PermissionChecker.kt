/*
 * Abstracts a yes-or-no check of whether one named permission is granted.
 */
package com.garvatro.citibike.helpers

interface PermissionChecker {
    fun checkPermission(permission: String): Boolean
}
