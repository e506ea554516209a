/*
 * Registers a test ContentProvider under its own authority and uses it to answer an activity's
 * pending pick. pick writes a file in the app's cache directory, then returns a content Uri naming
 * it to the last activity started for a result. When the screen resolves that Uri, query reports
 * the file's path in the MediaStore DATA column and openFile opens the same file read-only. The
 * provider's write methods do nothing.
 */
package elralia.deptofcomputerscience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the system picker's and the media provider's part: a content Uri per file, answering the
 * MediaStore DATA column with the file's path (or with null when the Uri has a query, as many
 * providers do) and opening its bytes.
 */
public class PickedFiles extends ContentProvider {
    /**
     * The host part of every Uri that answer hands out.
     */
    private static final String AUTHORITY = "elralia.test.files";

    /** Answers the picker that activity started last with a file of that name. */
    static void pick(Activity activity, String name) throws IOException {
        // Writes before answering, because openFile can only open a file that exists.
        write(name);
        answer(activity, name);
    }

    static void write(String name) throws IOException {
        // Replaces any earlier file of the same name. The content is the UTF-8 text "bytes of "
        // followed by the name.
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(("bytes of " + name).getBytes("UTF-8"));
        }
    }

    /** Answers the picker with content://.../path; a name that was never written can't be opened. */
    static void answer(Activity activity, String path) {
        // Registered again on each answer, so the ContentResolver sends this authority's Uris to a
        // fresh PickedFiles.
        Robolectric.setupContentProvider(PickedFiles.class, AUTHORITY);
        // Null if the activity started nothing for a result; the next line would then throw a
        // NullPointerException.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + AUTHORITY + "/" + path)));
        // Runs what the screen posted while handling the result.
        Screens.idle();
    }

    private static File file(String name) {
        // Files live in the current application's cache directory and are found by name alone.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // Projection, selection and sort are ignored, and there is always exactly one row. For
        // "cv.pdf?x=1" the query is "x=1", so DATA is null and the screen must fall back on
        // openFile.
        cursor.addRow(new Object[]{uri.getQuery() == null ? file(uri.getLastPathSegment()).getPath() : null});
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode is ignored and the file always opens read-only. A name never written throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    /**
     * Inserts return null, and deletes and updates report zero rows, so nothing written through
     * this provider takes effect.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
