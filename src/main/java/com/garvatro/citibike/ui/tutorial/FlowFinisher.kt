/*
 * Callback that TutorialController invokes when next() is called on the last page.
 */
package com.garvatro.citibike.ui.tutorial

interface FlowFinisher {
    fun finish()
}
