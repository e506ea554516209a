/*
 * Robolectric tests that drive the AddFaculty screen through its dialogs, answering the image
 * picker with files from PickedFiles, then check the faculty database records, the stored photos,
 * the toasts and the list rows. Together they pin down adding with and without a readable photo,
 * the ten-digit mobile rule, editing with and without a new photo, closing an edit, deleting, and
 * that no database listener outlives the screen.
 */
package elralia.deptofcomputerscience;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** An admin adds, edits and deletes faculty members, each with a photo in storage. */
@RunWith(RobolectricTestRunner.class)
public class AddFacultyTest {
    private ActivityController<AddFaculty> controller;
    private AddFaculty screen;
    private View root;

    @Before
    public void setUp() {
        // As a user who has let the app read and write storage: no permission screen comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // setup() takes the activity through its start-up lifecycle, so the screen is ready before
        // each test acts.
        controller = Robolectric.buildActivity(AddFaculty.class).setup();
        screen = controller.get();
        root = Screens.root(screen);
    }

    /** Fills the add dialog and presses its photo button; a photo is then picked unless it is null. */
    private void add(String name, String mobile, String photo) throws IOException {
        Screens.click(root, R.id.addfacultyBtn);
        View dialog = Screens.dialog();
        Screens.type(dialog, R.id.nameEdit, name);
        Screens.type(dialog, R.id.mobileEdit, mobile);
        Screens.type(dialog, R.id.qualEdit, "M.Tech");
        Screens.type(dialog, R.id.expEdit, "5");
        Screens.click(dialog, R.id.uploadimageBtn1);
        if (photo != null) {
            PickedFiles.pick(screen, photo);
        }
    }

    /**
     * Every record under the faculty node, read back as FacultyData.
     */
    private static List<FacultyData> stored() {
        return Screens.stored("faculty", FacultyData.class);
    }

    /**
     * Resolves the record's image URL to a storage reference and reads the download-URL task at
     * once, without waiting, so a true result means the file is still there and the task had
     * already finished.
     */
    private static boolean photoStored(FacultyData member) {
        return FirebaseStorage.getInstance().getReferenceFromUrl(member.getImage_url()).getDownloadUrl()
                .isSuccessful();
    }

    /**
     * Row views of the list in position order; 0 is the first card.
     */
    private View card(int position) {
        return Screens.rows(root, R.id.recyclerviewAddfaculty).get(position);
    }

    @Test
    public void addsMemberWithPhotoToTheList() throws IOException {
        add("Anitha", "9876543210", "a.jpg");
        assertEquals("Upload success", ShadowToast.getTextOfLatestToast());
        List<FacultyData> stored = stored();
        assertEquals(1, stored.size());
        assertEquals("Anitha", stored.get(0).getName());
        assertEquals("9876543210", stored.get(0).getMobile());
        // The URL must fall in the images_uploads folder and end in the picked name a.jpg.
        assertTrue(stored.get(0).getImage_url().matches(".*/images_uploads/.*a\\.jpg"));
        assertTrue(photoStored(stored.get(0)));

        assertEquals(1, Screens.rows(root, R.id.recyclerviewAddfaculty).size());
        assertTrue(Screens.text(card(0), R.id.textDetails).startsWith("Name :Anitha\nQual :M.Tech"));
        assertEquals(View.VISIBLE, card(0).findViewById(R.id.editBtn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.nodatafoundText).getVisibility());

        // Once the screen is closed, no listener of it is left to follow the database.
        controller.destroy();
        DatabaseReference faculty = FirebaseDatabase.getInstance().getReference("faculty");
        String id = faculty.push().getKey();
        // A record written straight to the database after destroy; root is the destroyed screen's
        // view, so its list staying at one row shows that nothing redrew it.
        faculty.child(id).setValue(new FacultyData(id, "Ravi", "PhD", "9123456780", "12", stored.get(0).getImage_url()));
        Screens.idle();
        assertEquals(1, Screens.rows(root, R.id.recyclerviewAddfaculty).size());
    }

    @Test
    public void photoWithoutPathIsNamedFromItsUriAndUnreadableOneFails() throws IOException {
        add("Anitha", "9876543210", null);
        // d.jpg is written first, so the no-path answer refers to a readable file; the stored URL
        // must still end in that name.
        PickedFiles.write("d.jpg");
        PickedFiles.answer(screen, "d.jpg?nopath");
        List<FacultyData> stored = stored();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getImage_url().endsWith("d.jpg"));

        add("Ravi", "9123456780", null);
        // gone.jpg is never written, so the upload has nothing to read: no success toast, nothing
        // left waiting, and no new record.
        PickedFiles.answer(screen, "gone.jpg");
        assertNotEquals("Upload success", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.waiting());
        assertEquals(1, stored().size());
    }

    @Test
    public void mobileNeedsTenDigits() throws IOException {
        // Five digits are rejected before the picker: no activity result is awaited and nothing is
        // stored.
        add("Anitha", "98765", null);
        assertEquals("Please enter 10 digits number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(0, stored().size());
    }

    @Test
    public void editsTextKeepingKeyAndPhoto() throws IOException {
        add("Anitha", "9876543210", "a.jpg");
        FacultyData before = stored().get(0);
        Screens.click(card(0), R.id.editBtn);
        assertEquals("Anitha", Screens.text(Screens.dialog(), R.id.nameEdit));
        // The photo button was pressed but the picker was left without a choice.
        Screens.click(Screens.dialog(), R.id.uploadimageBtn1);
        // A cancelled result with no data, which must leave the old photo URL in place.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        Screens.type(Screens.dialog(), R.id.qualEdit, "PhD");
        Screens.click(Screens.dialog(), R.id.submitBtn);

        assertEquals("Updated Success", ShadowToast.getTextOfLatestToast());
        List<FacultyData> stored = stored();
        assertEquals(1, stored.size());
        // Editing text alone keeps the record's key and photo and changes only the field typed.
        assertEquals(before.getId(), stored.get(0).getId());
        assertEquals("PhD", stored.get(0).getQual());
        assertEquals(before.getImage_url(), stored.get(0).getImage_url());
    }

    @Test
    public void editWithNewPhotoThenAddAnother() throws IOException {
        add("Anitha", "9876543210", "a.jpg");
        FacultyData before = stored().get(0);
        // A new photo picked and then closed away leaves the member, its photo and the screen as they were.
        Screens.click(card(0), R.id.editBtn);
        Screens.click(Screens.dialog(), R.id.uploadimageBtn1);
        PickedFiles.pick(screen, "b.jpg");
        Screens.click(Screens.dialog(), R.id.closeImage);
        assertEquals(before.getId(), stored().get(0).getId());
        assertTrue(photoStored(before));
        assertFalse(Screens.waiting());

        Screens.click(card(0), R.id.editBtn);
        Screens.click(Screens.dialog(), R.id.uploadimageBtn1);
        PickedFiles.pick(screen, "b.jpg");
        // Submitting with a new photo gives the member a new key, replaces the URL and deletes the
        // old file, while the count stays at one.
        Screens.click(Screens.dialog(), R.id.submitBtn);

        List<FacultyData> stored = stored();
        assertEquals(1, stored.size());
        assertNotEquals(before.getId(), stored.get(0).getId());
        assertTrue(stored.get(0).getImage_url().endsWith("b.jpg"));
        assertFalse(photoStored(before));

        // The edit's photo flags are cleared when the add dialog opens, so this add uploads its own.
        add("Ravi", "9123456780", "c.jpg");
        stored = stored();
        assertEquals(2, stored.size());
        // Ravi is expected second, after the edited record, and Anitha's new photo must survive
        // this add.
        assertEquals("Ravi", stored.get(1).getName());
        assertTrue(stored.get(1).getImage_url().endsWith("c.jpg"));
        assertTrue(photoStored(stored.get(0)));
    }

    @Test
    public void deletesMemberAndPhoto() throws IOException {
        add("Anitha", "9876543210", "a.jpg");
        FacultyData member = stored().get(0);
        // Deleting removes both the record and its photo, and the empty list brings back the
        // no-data text.
        Screens.click(card(0), R.id.deleteBtn);
        assertEquals("Delete Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stored().size());
        assertFalse(photoStored(member));
        assertEquals(View.VISIBLE, root.findViewById(R.id.nodatafoundText).getVisibility());
    }
}
