/*
 * Unsubscribes an RxJava 1 subscription only when it exists and is still active, with a static
 * wrapper for Java callers.
 */
package com.garvatro.citibike.extensions

import rx.Subscription

fun Subscription?.safeUnsubscribe() {
    if (this != null && !this.isUnsubscribed) {
        this.unsubscribe()
    }
}

@JvmName("safeUnsubscribeOf") fun safeUnsubscribe(subscription: Subscription?) = subscription.safeUnsubscribe()
