// Stand-in for Firebase Authentication (not served by any registry):
// com.google.firebase.auth.FirebaseUser, the user signed in by FirebaseAuth.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    FirebaseUser() {
    }

    /** A new ID token is issued at once, whether or not a refresh is forced. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return Tasks.forResult(new GetTokenResult());
    }
}
