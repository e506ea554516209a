// Stand-in for Firebase Realtime Database (not served here): the in-memory store never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    /**
     * Always null here, since nothing sets message; real Firebase errors carry a text.
     */
    public String getMessage() {
        return message;
    }
}
