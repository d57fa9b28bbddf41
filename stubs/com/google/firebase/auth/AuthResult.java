// Stand-in for Firebase Authentication (not served by any registry):
// com.google.firebase.auth.AuthResult, the result of a sign-in task. The code reads only whether
// the task succeeded.
package com.google.firebase.auth;

public interface AuthResult {
}
