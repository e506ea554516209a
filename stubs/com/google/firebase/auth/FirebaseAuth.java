// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): accounts kept in memory for the
// running app. None exists until createUserWithEmailAndPassword makes it, as the Firebase console would.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    /** One set of accounts for the running application. */
    public static synchronized FirebaseAuth getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseAuth(current);
        }
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (passwords.containsKey(email)) {
            // Fails with a plain IllegalStateException, where Firebase fails with a
            // FirebaseAuthUserCollisionException.
            return Tasks.forException(new IllegalStateException("The email address is already in use by another account."));
        }
        passwords.put(email, password);
        return signInWithEmailAndPassword(email, password);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (password == null || !password.equals(passwords.get(email))) {
            return Tasks.forException(new IllegalArgumentException("The email or the password is invalid."));
        }
        currentUser = new FirebaseUser(this, email);
        // The task comes back already complete, where Firebase's completes later, after a call to
        // its servers.
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
