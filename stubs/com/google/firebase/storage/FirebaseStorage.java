// Stand-in for Firebase Storage (not served here): objects kept in memory for the running app.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    /** Download URLs name the object's path under this prefix. */
    static final String URL_PREFIX = "http://localhost/storage/";

    private static FirebaseStorage instance;

    final Application app;
    final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage(Application app) {
        this.app = app;
    }

    /** One store for the running application. */
    public static synchronized FirebaseStorage getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) {
            instance = new FirebaseStorage(current);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Takes the download URLs that getDownloadUrl gives. */
    public StorageReference getReferenceFromUrl(String url) {
        if (!url.startsWith(URL_PREFIX)) {
            throw new IllegalArgumentException("Not a storage download URL: " + url);
        }
        return new StorageReference(this, Uri.decode(url.substring(URL_PREFIX.length())));
    }
}
