/*
 * Opens the read-only screens and checks what they show. Course tiles start a syllabus, the
 * gallery passes its image list to a three-column grid, and faculty and latest-news lists follow
 * database writes while open. Each database test writes once before and once after the screen
 * opens, then destroys the screen and writes again to check that the view no longer changes.
 */
package elralia.deptofcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import elralia.deptofcomputerscience.Gallery1.ZGridActivity;

/** The read-only screens: syllabus, gallery, faculty and latest news. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void courseTilesOpenTheirSyllabus() {
        Courses courses = Robolectric.buildActivity(Courses.class).setup().get();
        // Parallel arrays: tile bca shows syllabus_bca and tile mcs shows syllabus_msc.
        int[] tiles = {R.id.bca, R.id.mcs};
        int[] syllabi = {R.string.syllabus_bca, R.string.syllabus_msc};
        for (int i = 0; i < tiles.length; i++) {
            Screens.click(Screens.root(courses), tiles[i]);
            Intent started = shadowOf(courses).getNextStartedActivity();
            // The syllabus screen is built from the intent Courses started, so its text comes from
            // what that intent carries.
            SyllabusActivity syllabus = Robolectric.buildActivity(SyllabusActivity.class, started).setup().get();
            assertEquals(courses.getString(syllabi[i]), Screens.text(Screens.root(syllabus), R.id.syllabusText));
        }
    }

    @Test
    public void galleryOpensGridOfItsImages() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        // Gallery starts the grid during setup, with no click, so the next started intent is
        // already queued.
        Intent started = shadowOf(gallery).getNextStartedActivity();
        // The exact list, in order: 18 drawables, with no i7 or i11.
        assertEquals(Arrays.asList(R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4, R.drawable.i5,
                R.drawable.i6, R.drawable.i8, R.drawable.i9, R.drawable.i10, R.drawable.i12, R.drawable.i13,
                R.drawable.i14, R.drawable.i15, R.drawable.i16, R.drawable.i17, R.drawable.i18, R.drawable.i19,
                R.drawable.i20), started.getIntegerArrayListExtra("images"));

        // Built with the started intent, so the grid reads the same images extra: 18 cells in 3
        // columns make 6 rows.
        ZGridActivity grid = Robolectric.buildActivity(ZGridActivity.class, started).setup().get();
        assertEquals("Gallery", ((Toolbar) grid.findViewById(R.id.toolbarZgrid)).getTitle());
        RecyclerView cells = grid.findViewById(R.id.recyclerviewZgrid);
        assertEquals(18, cells.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
    }

    @Test
    public void facultyListShowsReadOnlyCards() {
        DatabaseReference faculty = FirebaseDatabase.getInstance().getReference("faculty");
        // push is used only to mint a key. The first teacher is stored before the screen opens and
        // the second after, which covers both the first load and a live update.
        String first = faculty.push().getKey();
        faculty.child(first).setValue(new FacultyData(first, "Anitha", "M.Tech", "9876543210", "5", "http://x/a.jpg"));
        ActivityController<Faculty> controller = Robolectric.buildActivity(Faculty.class).setup();
        Faculty screen = controller.get();
        Screens.idle();
        String second = faculty.push().getKey();
        faculty.child(second).setValue(new FacultyData(second, "Ravi", "PhD", "9123456780", "12", "http://x/b.jpg"));
        Screens.idle();

        List<View> cards = Screens.rows(Screens.root(screen), R.id.recycleviewFaculty);
        assertEquals(2, cards.size());
        // The card text is fixed: five lines, with "Ratified By KU" always third.
        assertEquals("Name :Anitha\nQual :M.Tech\nRatified By KU\nMobile :9876543210\nExp :5",
                Screens.text(cards.get(0), R.id.textDetails));
        assertTrue(Screens.text(cards.get(1), R.id.textDetails).startsWith("Name :Ravi\nQual :PhD"));
        // Edit and delete stay hidden on this screen's cards.
        assertEquals(View.GONE, cards.get(1).findViewById(R.id.editBtn).getVisibility());
        assertEquals(View.GONE, cards.get(1).findViewById(R.id.deleteBtn).getVisibility());

        // A closed screen no longer follows the database.
        controller.destroy();
        String third = faculty.push().getKey();
        faculty.child(third).setValue(new FacultyData(third, "Sita", "MCA", "9000000000", "3", "http://x/c.jpg"));
        Screens.idle();
        // rows lays the list out again, so a third card would show up here if any listener had
        // survived destroy.
        assertEquals(2, Screens.rows(Screens.root(screen), R.id.recycleviewFaculty).size());
    }

    @Test
    public void latestListsNotificationsOrSaysNoData() {
        ActivityController<Latest> controller = Robolectric.buildActivity(Latest.class).setup();
        Latest latest = controller.get();
        Screens.idle();
        // With nothing stored yet, the empty-state text shows.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.nodatafoundText).getVisibility());

        DatabaseReference notification = FirebaseDatabase.getInstance().getReference("notification");
        for (String text : new String[]{"Exams from Monday", "Lab closed"}) {
            // The nested child only mints the key. Each notification is written directly under
            // notification/<id>.
            String id = notification.child("notification").push().getKey();
            notification.child(id).setValue(new NotificationData(id, "01-12-2026", text));
        }
        Screens.idle();

        assertEquals(View.GONE, latest.findViewById(R.id.nodatafoundText).getVisibility());
        List<View> rows = Screens.rows(Screens.root(latest), R.id.recycleviewLatestnews);
        assertEquals(2, rows.size());
        // Rows follow key order, so the first text pushed shows first.
        assertEquals("Exams from Monday", Screens.text(rows.get(0), R.id.textDescription));
        assertEquals("Lab closed", Screens.text(rows.get(1), R.id.textDescription));
        assertEquals("01-12-2026", Screens.text(rows.get(1), R.id.textDate));

        // Removes the whole path. The screen's listener then sees no children and shows the empty
        // state again.
        notification.removeValue();
        Screens.idle();
        assertEquals(View.VISIBLE, latest.findViewById(R.id.nodatafoundText).getVisibility());

        // A closed screen no longer follows the database.
        controller.destroy();
        notification.child("n1").setValue(new NotificationData("n1", "02-12-2026", "Results out"));
        Screens.idle();
        // Still visible because no listener of the destroyed screen took in the "Results out"
        // write.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.nodatafoundText).getVisibility());
    }
}
