package com.garvatro.citibike.tools

/**
 * Holds whether the app is running under test.
 */
object Tester {
    /**
     * Plain global flag with no synchronization; readers see whatever was last assigned, false
     * until set.
     */
    var isTesting = false
}
