/*
 * Drives the admin notification screen against the in-memory Realtime Database. The test adds two
 * notifications through the upload dialog, edits the first and deletes both. At each step it
 * checks the stored children, the list rows and the empty-state text. Finally it closes the screen
 * and writes directly, to check that nothing still updates it.
 */
package elralia.deptofcomputerscience;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** An admin adds, edits and deletes notifications under "notification". */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Expects the upload dialog to be open already. The click idles, so the write and its toast
     * have happened before the caller asserts.
     */
    private static void submit(String text) {
        View dialog = Screens.dialog();
        Screens.type(dialog, R.id.notificationEdit, text);
        Screens.click(dialog, R.id.uploadBtn);
    }

    @Test
    public void addEditAndDelete() {
        ActivityController<Notifications> controller = Robolectric.buildActivity(Notifications.class).setup();
        Notifications screen = controller.get();
        View root = Screens.root(screen);
        // Lets the screen's first database read report, so the empty state can be checked.
        Screens.idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.nodatafoundText).getVisibility());

        for (String text : new String[]{"Exams from Monday", "Lab closed"}) {
            // Each pass opens a fresh dialog through the screen's upload button.
            Screens.click(root, R.id.uploadnotifictaionBtn);
            submit(text);
            assertEquals("Upload Success", ShadowToast.getTextOfLatestToast());
        }
        // Index 0 is the first text added only if stored's key order matches the order in which
        // the screen created keys.
        List<NotificationData> stored = Screens.stored("notification", NotificationData.class);
        assertEquals(2, stored.size());
        assertEquals("Exams from Monday", stored.get(0).getNotification());
        // The date is stored as the day of upload in dd-MM-yyyy form, compared with the day this
        // line runs.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), stored.get(0).getDate());
        // The rows come back in stored order, so row 1 is the second text added, "Lab closed".
        List<View> rows = Screens.rows(root, R.id.recyclerviewNotification);
        assertEquals(2, rows.size());
        assertEquals("Lab closed", Screens.text(rows.get(1), R.id.textDescription));
        assertEquals(View.GONE, root.findViewById(R.id.nodatafoundText).getVisibility());

        // The edit button opens the same dialog, filled with that row's text. Submitting then
        // rewrites the same id in place rather than adding a child.
        Screens.click(rows.get(0), R.id.editBtn);
        assertEquals("Exams from Monday", Screens.text(Screens.dialog(), R.id.notificationEdit));
        submit("Exams from Tuesday");
        assertEquals("Updated Success", ShadowToast.getTextOfLatestToast());
        List<NotificationData> edited = Screens.stored("notification", NotificationData.class);
        assertEquals(stored.get(0).getId(), edited.get(0).getId());
        assertEquals("Exams from Tuesday", edited.get(0).getNotification());
        assertEquals("Exams from Tuesday", Screens.text(Screens.rows(root, R.id.recyclerviewNotification).get(0),
                R.id.textDescription));

        // Rows are fetched again after every change, since the list rebinds its views when the
        // data reloads.
        Screens.click(Screens.rows(root, R.id.recyclerviewNotification).get(0), R.id.deleteBtn);
        assertEquals("Deleted Success", ShadowToast.getTextOfLatestToast());
        List<NotificationData> left = Screens.stored("notification", NotificationData.class);
        assertEquals(1, left.size());
        assertEquals("Lab closed", left.get(0).getNotification());

        // Deleting the last child brings the empty-state text back.
        Screens.click(Screens.rows(root, R.id.recyclerviewNotification).get(0), R.id.deleteBtn);
        assertEquals(0, Screens.stored("notification", NotificationData.class).size());
        assertEquals(View.VISIBLE, root.findViewById(R.id.nodatafoundText).getVisibility());

        // Once closed, the screen has no listener left from any of its reloads.
        controller.destroy();
        FirebaseDatabase.getInstance().getReference("notification").child("n1")
                .setValue(new NotificationData("n1", "02-12-2026", "Results out"));
        // Delivers the direct write to any listener still attached. One left behind would fill the
        // list and hide nodatafoundText.
        Screens.idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.nodatafoundText).getVisibility());
    }
}
