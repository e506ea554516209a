/*
 * Static helpers that act on screens the way a user would and read the in-memory database
 * directly. click and stored both idle the main looper before returning, so listeners and Task
 * callbacks have run by the time a test asserts. rows lays out a RecyclerView first, because it
 * creates no row views until it is laid out.
 */
package elralia.deptofcomputerscience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives screens as a user would, and reads what the database stand-in holds. */
final class Screens {
    private Screens() {
    }

    /** Runs what the main thread has queued: Task and database listeners among it. */
    static void idle() {
        // Runs only what is due at the current clock. A post with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View root(Activity activity) {
        // The decor view spans the whole window, so findViewById reaches the toolbar and the
        // content alike.
        return activity.getWindow().getDecorView();
    }

    /** Whether a progress dialog is still up, blocking its screen. */
    static boolean waiting() {
        // Robolectric's list keeps dialogs that have since been dismissed, which is why isShowing
        // is also checked.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static View dialog() {
        // The most recently shown dialog, even if it has been dismissed. With none shown, this
        // throws a NullPointerException.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A MaterialRippleLayout hands its click listener to its child. */
    static void click(View root, int id) {
        View view = root.findViewById(id);
        (view instanceof MaterialRippleLayout ? ((ViewGroup) view).getChildAt(0) : view).performClick();
        idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        // String.valueOf turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    static List<View> rows(View root, int recyclerId) {
        RecyclerView list = root.findViewById(recyclerId);
        // Lays the list out at a fixed 1080 by 4000 pixels. Only rows that fit in that height
        // exist as children, so a long list comes back cut short and the count is of rows, not
        // adapter items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The children stored under path, in key order. */
    static <T> List<T> stored(String path, final Class<T> type) {
        // Filled by the callback below. The list is returned only after idle has run it, and it
        // stays empty if the read never reports.
        final List<T> values = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Maps each child to type through DataSnapshot.getValue.
                    values.add(child.getValue(type));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return values;
    }
}
