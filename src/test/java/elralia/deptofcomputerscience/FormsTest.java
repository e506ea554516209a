/*
 * Robolectric tests of the form round trip: StudentForms uploads form.pdf for a hall ticket
 * number, and MainActivity's forms dialog turns that number into a DownloadManager request and
 * raises the stored count. They check the record under forms, the admin list, the request's URI
 * and file name, the limit of five downloads, and the refusals for unknown, empty and missing
 * forms.
 */
package elralia.deptofcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** An admin uploads a student's form on StudentForms; the student downloads it from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest {

    /**
     * Submits an empty number first to see the error, then the real one, and answers the PDF
     * picker with form.pdf; the returned screen stays open so its list can be checked later.
     */
    private static StudentForms upload(String hallticketNo) throws IOException {
        StudentForms forms = Robolectric.buildActivity(StudentForms.class).setup().get();
        Screens.click(Screens.root(forms), R.id.uploadfromBtn);
        Screens.click(Screens.dialog(), R.id.btnSubmit);
        assertEquals("Please enter hallticket no",
                ((EditText) Screens.dialog().findViewById(R.id.editHallticketno)).getError());
        Screens.type(Screens.dialog(), R.id.editHallticketno, hallticketNo);
        Screens.click(Screens.dialog(), R.id.btnSubmit);
        PickedFiles.pick(forms, "form.pdf");
        return forms;
    }

    /**
     * Enters the number in the home screen's forms dialog and submits it.
     */
    private static void download(MainActivity home, String hallticketNo) {
        Screens.click(Screens.root(home), R.id.forms_view);
        Screens.type(Screens.dialog(), R.id.editHallticketno, hallticketNo);
        Screens.click(Screens.dialog(), R.id.btnSubmit);
    }

    /**
     * Shadow of the system DownloadManager, which records each request instead of fetching.
     */
    private static ShadowDownloadManager downloads(MainActivity home) {
        return shadowOf((DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    @Test
    public void uploadedFormIsListedThenDownloadedAndCounted() throws IOException {
        StudentForms forms = upload("123");
        List<StudentData> stored = Screens.stored("forms", StudentData.class);
        assertEquals(1, stored.size());
        assertEquals("123", stored.get(0).getHallticket_no());
        // A new upload starts with a download count of "0", stored as a string.
        assertEquals("0", stored.get(0).getDownload_status());
        List<View> rows = Screens.rows(Screens.root(forms), R.id.recyclerviewStudentforms);
        assertEquals("Hallticket No :123", Screens.text(rows.get(0), R.id.textDescription));
        assertEquals(View.GONE, forms.findViewById(R.id.nodatafoundText).getVisibility());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        download(home, "123");
        assertEquals(1, downloads(home).getRequestCount());
        DownloadManager.Request request = downloads(home).getRequest(0);
        assertEquals(stored.get(0).getForm_url(), shadowOf(request).getUri().toString());
        // The saved file name is mca_form_ followed by digits and .pdf.
        assertTrue(shadowOf(request).getDestination().getLastPathSegment().matches("mca_form_\\d+\\.pdf"));
        assertEquals("1", Screens.stored("forms", StudentData.class).get(0).getDownload_status());
        // The upload screen was never closed, so its still-attached listener has already redrawn
        // the row with the new count.
        assertEquals("Downloads :1", Screens.text(Screens.rows(Screens.root(forms), R.id.recyclerviewStudentforms)
                .get(0), R.id.textDate));

        // A completion broadcast for download id 0 must produce the completion toast.
        home.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        Screens.idle();
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());

        controller.destroy();
        // After home is destroyed, no receiver for download completion is left registered.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    @Test
    public void fifthDownloadIsTheLast() throws IOException {
        upload("123");
        StudentData form = Screens.stored("forms", StudentData.class).get(0);
        // Sets the count straight to "4", so the next download is the fifth.
        FirebaseDatabase.getInstance().getReference("forms").child("123")
                .setValue(new StudentData("123", form.getForm_url(), "4", form.getId()));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(home, "123");
        assertEquals(1, downloads(home).getRequestCount());
        assertEquals("5", Screens.stored("forms", StudentData.class).get(0).getDownload_status());

        // A sixth attempt is refused with a toast and adds no request.
        download(home, "123");
        assertEquals("Sorry,Your Download Limit Completed(5)", ShadowToast.getTextOfLatestToast());
        assertEquals(1, downloads(home).getRequestCount());
    }

    @Test
    public void unknownEmptyOrMissingFormDownloadsNothing() throws IOException {
        upload("777");
        StudentData form = Screens.stored("forms", StudentData.class).get(0);
        // Deletes the stored file while keeping its record, so 777 is known but its form cannot be
        // fetched.
        FirebaseStorage.getInstance().getReferenceFromUrl(form.getForm_url()).delete();

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        download(home, "999");
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        download(home, "");
        assertEquals("Please enter hallticket no",
                ((EditText) Screens.dialog().findViewById(R.id.editHallticketno)).getError());
        // For the missing file, nothing is left waiting and the count stays at "0"; no download
        // request is made across all three attempts.
        download(home, "777");
        assertFalse(Screens.waiting());
        assertEquals("0", Screens.stored("forms", StudentData.class).get(0).getDownload_status());
        assertEquals(0, downloads(home).getRequestCount());
    }
}
