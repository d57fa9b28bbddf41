// Stand-in for Firebase Authentication (not served by any registry):
// com.google.firebase.auth.GetTokenResult, the result of FirebaseUser.getIdToken. The code only
// asks for a refresh and reads nothing from it.
package com.google.firebase.auth;

public class GetTokenResult {

    GetTokenResult() {
    }
}
