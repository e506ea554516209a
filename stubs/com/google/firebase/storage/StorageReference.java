// Stand-in for Firebase Storage (not served here): a path in FirebaseStorage's objects.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileNotFoundException;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(storage, this.path.isEmpty() ? path : this.path + "/" + path);
    }

    /** The upload starts after this returns, so every listener chained on it sees it. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(storage, path, uri);
    }

    public Task<Uri> getDownloadUrl() {
        synchronized (storage) {
            if (!storage.objects.containsKey(path)) {
                // A missing object fails here, and in delete, with FileNotFoundException; real
                // Storage fails with StorageException.
                return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
            }
        }
        return Tasks.forResult(Uri.parse(FirebaseStorage.URL_PREFIX + Uri.encode(path, "/")));
    }

    public Task<Void> delete() {
        synchronized (storage) {
            if (storage.objects.remove(path) == null) {
                return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
            }
        }
        return Tasks.forResult(null);
    }
}
