/*
 * Signs a user in with Firebase email and password authentication, then replaces the login card
 * with a dashboard on the same screen. The dashboard tiles open the notification upload, student
 * form upload and add-faculty screens, plus a change-password dialog and logout. Sign-in and
 * logoutInit switch the same five views between the two states: loginLayout, loginBtn, logoutText,
 * titleText and dashboardLayout. onCreate always starts in the login state and does not check
 * whether a user is already signed in.
 */
package elralia.deptofcomputerscience;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class LoginActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private Button loginBtn;
    private CardView loginLayout;
    private LinearLayout dashboardLayout;
    private FirebaseAuth firebaseAuth;
    private ProgressDialog progressDialog;
    /**
     * logoutText is visible only while signed in; titleText switches between "Dashboard" and
     * "Login Portal".
     */
    private TextView logoutText,titleText;

    /**
     * Tiles inside dashboardLayout, so they can only be reached after a successful sign-in.
     */
    private MaterialRippleLayout upload_notificationView,upload_student_formView,add_facultyView,changepasswordView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // One dialog is shared by sign-in and password change; touches outside it do not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);
        firebaseAuth = FirebaseAuth.getInstance();

        toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }
        usernameEdit = findViewById(R.id.editUsername);
        passwordEdit = findViewById(R.id.editPassword);

        loginBtn = findViewById(R.id.loginBtn);
        loginLayout = findViewById(R.id.loginLayout);
        dashboardLayout = findViewById(R.id.dashboardLayout);
        logoutText = findViewById(R.id.logoutText);
        titleText = findViewById(R.id.titleText);

        changepasswordView = findViewById(R.id.changepasswordView);
        upload_student_formView = findViewById(R.id.upload_student_formView);
        upload_notificationView = findViewById(R.id.upload_notificationView);
        add_facultyView = findViewById(R.id.add_faculty_view);

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutInit();
            }
        });

        upload_notificationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile opens its screen on top of this one with a slide-in-from-right
                // animation.
                startActivity(new Intent(getApplicationContext(),Notifications.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });


        upload_student_formView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),StudentForms.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        add_facultyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),AddFaculty.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: empty email, empty password,
                // then a password whose length is not exactly 6. For example, "abc12" (5
                // characters) gets "Please enter valid password" and no sign-in is attempted.
                if(usernameEdit.getText().toString().equals("")){
                    usernameEdit.setError("Please enter email");
                }else if(passwordEdit.getText().toString().equals("")){
                    passwordEdit.setError("Please enter password");
                }else if(passwordEdit.getText().toString().length() != 6){
                    passwordEdit.setError("Please enter valid password");
                }else{
                    // Hides the keyboard before the request so it does not cover the progress
                    // dialog and result toast.
                    InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    progressDialog.show();
                    // The typed text is sent as it is, without trimming, so leading or trailing
                    // spaces become part of the email and password.
                    firebaseAuth.signInWithEmailAndPassword(usernameEdit.getText().toString(),passwordEdit.getText().toString())
                            .addOnCompleteListener(LoginActivity.this, new OnCompleteListener() {
                                @Override
                                public void onComplete(Task task) {
                                    // Every failure, whether wrong credentials or a network error,
                                    // shows the same message.
                                    if (!task.isSuccessful()) {
                                        progressDialog.dismiss();
                                        Toast.makeText(LoginActivity.this,"Invalid Login Details",Toast.LENGTH_SHORT).show();
                                    } else {
                                        progressDialog.dismiss();
                                        // Switches the five views into the dashboard state;
                                        // logoutInit restores each of them.
                                        loginLayout.setVisibility(View.GONE);
                                        titleText.setText("Dashboard");
                                        logoutText.setVisibility(View.VISIBLE);
                                        loginBtn.setVisibility(View.GONE);
                                        dashboardLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                }
            }
        });


        changepasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changepasswordInit();
            }
        });

    }


    /**
     * Builds a password dialog from layout_changepassword. Touches outside it are ignored, so it
     * closes through its close icon or once an update attempt finishes.
     */
    public void changepasswordInit(){
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        AlertDialog.Builder alertDInit = new AlertDialog.Builder(this);
        View view = layoutInflater.inflate(R.layout.layout_changepassword,null);
        alertDInit.setView(view);

        // Declared final so the close and submit listeners below can dismiss it.
        final AlertDialog alertDialog = alertDInit.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        ImageView closeImage = view.findViewById(R.id.closeImage);
       closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        final EditText editNew_password = view.findViewById(R.id.editNew_password);

        MaterialRippleLayout rippleSubmit = view.findViewById(R.id.rippleSubmit);
        rippleSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as sign-in: an empty password or any length other than 6 is rejected
                // before a request is made. For example, "abcdefg" (7 characters) gets the
                // 6-letter message.
                if(editNew_password.getText().toString().equals("")){
                    editNew_password.setError("Please enter password");
                }else if(editNew_password.getText().toString().length() != 6){
                    editNew_password.setError("Please enter 6 letters password");
                }else{
                    progressDialog.show();

                    // The new password applies to the account signed in through the form above;
                    // the tile that opens this dialog is shown only after sign-in.
                    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                    firebaseAuth.getCurrentUser().updatePassword(editNew_password.getText().toString())
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    // Both outcomes close the progress and password dialogs; only
                                    // the toast tells success from failure, and it gives no
                                    // failure reason.
                                    if (task.isSuccessful()) {
                                        progressDialog.dismiss();
                                        alertDialog.dismiss();
                                        Toast.makeText(LoginActivity.this,"Password is updated!",Toast.LENGTH_SHORT).show();
                                    } else {
                                        progressDialog.dismiss();
                                        alertDialog.dismiss();
                                        Toast.makeText(LoginActivity.this,"Failed to update password!",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Signs out of Firebase and reverses each of the five view changes made on sign-in; the typed
     * email and password stay in their fields.
     */
    public void logoutInit(){
        firebaseAuth.signOut();
        loginLayout.setVisibility(View.VISIBLE);
        titleText.setText("Login Portal");
        logoutText.setVisibility(View.GONE);
        loginBtn.setVisibility(View.VISIBLE);
        dashboardLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The close icon in the toolbar goes back with a slide-out animation, and the call still
        // falls through to super for the return value.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
