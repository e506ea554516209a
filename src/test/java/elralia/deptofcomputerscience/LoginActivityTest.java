/*
 * Drives LoginActivity through sign-in, the dashboard, logout and change password against the
 * in-memory FirebaseAuth. setUp creates the one account and then signs out, so every test starts
 * logged out. signIn fills both fields, focuses the password field and taps the button.
 * Screens.click then idles the main looper, so Task results have landed before each assertion.
 */
package elralia.deptofcomputerscience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The admin portal: sign-in and its checks, the dashboard, logout and change password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity login;
    private View root;

    @Before
    public void setUp() {
        // createUserWithEmailAndPassword also signs the new account in, which is why signOut
        // follows. FirebaseAuth keeps one account set per application, so an account made here
        // lasts only for this test's application.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("admin@cs.edu", "secret");
        FirebaseAuth.getInstance().signOut();
        // Built after signOut, so anything the screen reads about the current user at creation
        // finds nobody.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        root = Screens.root(login);
    }

    private void signIn(String email, String password) {
        Screens.type(root, R.id.editUsername, email);
        Screens.type(root, R.id.editPassword, password);
        // A user's tap on the field gives it focus, whose window the sign-in hides the keyboard from.
        shadowOf(login).setCurrentFocus(root.findViewById(R.id.editPassword));
        Screens.click(root, R.id.loginBtn);
    }

    /**
     * Null when no error is set on the field.
     */
    private static CharSequence error(View root, int id) {
        return ((EditText) root.findViewById(id)).getError();
    }

    @Test
    public void checksFieldsAndRefusesWrongPassword() {
        // Each case clears a different check: an empty email marks the username field, and an
        // email with an empty password marks the password field.
        signIn("", "secret");
        assertEquals("Please enter email", error(root, R.id.editUsername));
        signIn("admin@cs.edu", "");
        assertEquals("Please enter password", error(root, R.id.editPassword));
        // secret7 (seven letters) is refused by the screen itself: no toast has been shown yet, as
        // the next line checks.
        signIn("admin@cs.edu", "secret7");
        assertEquals("Please enter valid password", error(root, R.id.editPassword));
        assertNull(ShadowToast.getTextOfLatestToast());

        // secreT passes the screen's checks and reaches FirebaseAuth. Passwords are compared with
        // equals there, so the one changed letter fails. The screen stays on the login layout with
        // nobody signed in.
        signIn("admin@cs.edu", "secreT");
        assertEquals("Invalid Login Details", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginLayout).getVisibility());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void signInShowsDashboardUntilLogout() {
        signIn("admin@cs.edu", "secret");
        assertEquals("Dashboard", Screens.text(root, R.id.titleText));
        assertEquals(View.GONE, root.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.loginBtn).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.dashboardLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.logoutText).getVisibility());

        // Parallel arrays, as in the home tiles: entries[i] must start screens[i]. A click that
        // starts nothing gives null and a NullPointerException.
        int[] entries = {R.id.upload_notificationView, R.id.upload_student_formView, R.id.add_faculty_view};
        Class<?>[] screens = {Notifications.class, StudentForms.class, AddFaculty.class};
        for (int i = 0; i < entries.length; i++) {
            Screens.click(root, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        }

        // Logout signs out and swaps every visibility checked above back to the login state,
        // within the same activity.
        Screens.click(root, R.id.logoutText);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("Login Portal", Screens.text(root, R.id.titleText));
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.loginBtn).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.dashboardLayout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.logoutText).getVisibility());
    }

    @Test
    public void changedPasswordReplacesTheOldOne() {
        signIn("admin@cs.edu", "secret");
        Screens.click(root, R.id.changepasswordView);
        // The dialog that changepasswordView opened, read as the latest shown dialog's decor view.
        View dialog = Screens.dialog();
        // Three submits trace the rules: empty gives "Please enter password", "abc" (three
        // letters) gives the six-letter error, and "newpw1" (six letters) is accepted.
        Screens.click(dialog, R.id.rippleSubmit);
        assertEquals("Please enter password", error(dialog, R.id.editNew_password));
        Screens.type(dialog, R.id.editNew_password, "abc");
        Screens.click(dialog, R.id.rippleSubmit);
        assertEquals("Please enter 6 letters password", error(dialog, R.id.editNew_password));
        Screens.type(dialog, R.id.editNew_password, "newpw1");
        Screens.click(dialog, R.id.rippleSubmit);
        assertEquals("Password is updated!", ShadowToast.getTextOfLatestToast());

        // updatePassword replaced the stored password for the signed-in email. So after logout,
        // secret is refused and newpw1 signs in, on the same root.
        Screens.click(root, R.id.logoutText);
        signIn("admin@cs.edu", "secret");
        assertEquals("Invalid Login Details", ShadowToast.getTextOfLatestToast());
        signIn("admin@cs.edu", "newpw1");
        assertEquals("Dashboard", Screens.text(root, R.id.titleText));
    }
}
