// Stand-in for Firebase Authentication (not served by any registry):
// com.google.firebase.auth.FirebaseAuth. A plain sign-in service: a non-empty custom token signs
// in a user, who stays the current user until signOut. The returned tasks have already completed.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Fails for an empty token and leaves the current user as it was. */
    public synchronized Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        // Any non-empty token signs in; the real service rejects a token it cannot verify.
        currentUser = new FirebaseUser();
        return Tasks.forResult(new AuthResult() {
        });
    }

    /** Null when no user is signed in. */
    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
