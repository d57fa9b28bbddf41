/*
 * Turns Firebase's callback APIs into RxJava 1 Observables that emit one value and then complete,
 * or signal an error. Each subscription runs the create block again, so subscribing twice adds two
 * listeners to the same task or query.
 */
package com.garvatro.citibike.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import rx.Observable

object FirebaseUtils {
    fun observableForFetchConfig(task: Task<Void>): Observable<Unit> {
        return Observable.unsafeCreate<Unit> { subscriber ->
            task.addOnSuccessListener {
                subscriber.onNext(Unit)
                subscriber.onCompleted()
            }.addOnFailureListener {
                subscriber.onError(it)
            }
        }
    }

    fun observableForSingleValueEvent(query: Query): Observable<DataSnapshot> {
        return Observable.unsafeCreate<DataSnapshot> { subscriber ->
            query.addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    subscriber.onNext(dataSnapshot)
                    subscriber.onCompleted()
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Only the error's message is kept, wrapped in a plain Throwable, so
                    // subscribers cannot read the DatabaseError itself.
                    subscriber.onError(Throwable(databaseError.message))
                }
            })
        }
    }
}
