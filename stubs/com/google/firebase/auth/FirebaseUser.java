// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): the signed-in account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String email;

    FirebaseUser(FirebaseAuth auth, String email) {
        this.auth = auth;
        this.email = email;
    }

    public Task<Void> updatePassword(String password) {
        synchronized (auth) {
            // Accepts any password, where Firebase refuses one shorter than six characters.
            auth.passwords.put(email, password);
        }
        return Tasks.forResult(null);
    }
}
