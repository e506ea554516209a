/*
 * Home screen that sends each tile to its own activity and, from the forms tile, lets a student
 * fetch a form by hallticket number. The lookup reads forms/<hallticketNo> once and checks a
 * download counter stored as text. If the counter is below five, the stored storage URL is turned
 * into a link, the record is written back with the counter raised by one, and the file is handed
 * to the system DownloadManager. A receiver registered in onCreate and removed in onDestroy
 * matches each finished download against the last queued ID and then closes the spinner.
 */
package elralia.deptofcomputerscience;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

public class MainActivity extends AppCompatActivity {

    /**
     * Spinner shown only while the database lookup in findForm is waiting for its answer.
     */
    private ProgressDialog progressDialog;

    private MaterialRippleLayout about_view, placements_view, facultyText, syllabusCard, gallery_view, latestnews_view, forms_view;

    private Button loginBtn;

    StorageReference mStorageReference;

    DatabaseReference mDatabaseReference;
    DatabaseReference mDatabaseReferenceForms;

    public static int APP_REQUEST_CODE = 99;
    /**
     * Separate dialog for the storage and download phase; it closes on the link failure path or
     * when the matching completion broadcast arrives.
     */
    private ProgressDialog pd;
    /**
     * ID of the most recently queued download. Only a broadcast carrying this ID is reported as
     * completed, so an earlier download that finishes later gets no toast.
     */
    private long downloadID;
    /**
     * Kept as a field so findForm can close the hallticket dialog once a record is found; each
     * opening of the dialog replaces it.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before any click listener below is attached, otherwise those calls
        // would run on null fields.
        iniFields();
        //listen for download complete
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        facultyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Faculty.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });

        about_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, About.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });

        syllabusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Courses.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });

        gallery_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Gallery.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });

        latestnews_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Latest.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

            }
        });

        placements_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Place.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        mStorageReference = FirebaseStorage.getInstance().getReference();
        mDatabaseReference = FirebaseDatabase.getInstance().getReference("syllabus_uploads");

        // All hallticket lookups and counter writes go through this node, keyed by the hallticket
        // number as typed.
        mDatabaseReferenceForms = FirebaseDatabase.getInstance().getReference("forms");

        forms_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the hallticket dialog; the lookup itself runs when that dialog's
                // submit button is pressed.
                initStudentpage();
            }
        });
    }

    public void iniFields() {
        // Both dialogs are built once here and reused by every lookup and download instead of
        // being recreated on each tap.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCanceledOnTouchOutside(false);

        // Indeterminate, because no DownloadManager progress is fed back into it; it only marks
        // that work is in flight.
        pd = new ProgressDialog(this);
        pd.setTitle("Downloading Please Wait!");
        pd.setIndeterminate(true);
        pd.setCanceledOnTouchOutside(false);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        about_view = findViewById(R.id.about_view);
        gallery_view = findViewById(R.id.gallry_view);
        placements_view = findViewById(R.id.placemnets_view);
        latestnews_view = findViewById(R.id.latestnews_view);
        forms_view = findViewById(R.id.forms_view);
        syllabusCard = findViewById(R.id.ourservices_view);
        facultyText = findViewById(R.id.facultyText);
        loginBtn = findViewById(R.id.loginBtn);
    }

    public void initStudentpage() {
        final LayoutInflater mInflater = LayoutInflater.from(MainActivity.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = mInflater.inflate(R.layout.login_layout, null);
        builder.setView(view);
        alertDialog = builder.create();
        // Outside taps do nothing; only the close icon or a found record dismisses this dialog.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        ImageView closeImage = view.findViewById(R.id.closeImage);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        final EditText editHallticketno = view.findViewById(R.id.editHallticketno);
        Button btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text stops the lookup with an inline error. Any other text, including
                // spaces, is used directly as a child key.
                if (editHallticketno.getText().toString().equals("")) {
                    editHallticketno.setError("Please enter hallticket no");
                } else {
                    findForm(editHallticketno.getText().toString());
                }
            }
        });
    }

    public void findForm(String hallticketNo) {
        progressDialog.show();
        // Single-value read: the callback runs once and the listener is not kept, so later changes
        // to the record cannot trigger another download.
        mDatabaseReferenceForms.child(hallticketNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                progressDialog.dismiss();
                // A missing child gives a null value, which leads to the No data found toast while
                // the dialog stays open for another try.
                StudentData studentData = dataSnapshot.getValue(StudentData.class);
                if (studentData != null) {
                    alertDialog.dismiss();
                    // The counter allows five downloads. A stored 0 to 4 is passed on as the next
                    // value, for example "2" becomes "3". A value of 5 or more shows the limit
                    // toast. A negative value passes this check but matches no branch, so nothing
                    // is downloaded.
                    if (Integer.parseInt(studentData.getDownload_status()) < 5) {
                        if (Integer.parseInt(studentData.getDownload_status()) == 0) {
                            downloadForm(studentData.getForm_url(), studentData.getHallticket_no(), studentData.getId(), "1");
                        } else if (Integer.parseInt(studentData.getDownload_status()) == 1) {
                            downloadForm(studentData.getForm_url(), studentData.getHallticket_no(), studentData.getId(), "2");
                        } else if (Integer.parseInt(studentData.getDownload_status()) == 2) {
                            downloadForm(studentData.getForm_url(), studentData.getHallticket_no(), studentData.getId(), "3");
                        } else if (Integer.parseInt(studentData.getDownload_status()) == 3) {
                            downloadForm(studentData.getForm_url(), studentData.getHallticket_no(), studentData.getId(), "4");
                        } else if (Integer.parseInt(studentData.getDownload_status()) == 4) {
                            downloadForm(studentData.getForm_url(), studentData.getHallticket_no(), studentData.getId(), "5");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Sorry,Your Download Limit Completed(5)", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "No data found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a read error the spinner closes and the database message is shown; the
                // hallticket dialog stays open.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Resolves form_url to a link, stores the record with the new status, then queues the file.
     * The counter is therefore written as soon as the link resolves, before the file itself
     * arrives.
     */
    private void downloadForm(String form_url, String hallticketno, String id, String status) {
        pd.show();
        final FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();

        StorageReference httpsReference = firebaseStorage.getReferenceFromUrl(form_url);

        httpsReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                pd.dismiss();
                // setValue overwrites the whole record, so every field must be passed again or it
                // would be lost; hallticketno, form_url and id carry over unchanged and only
                // status moves up.
                FirebaseDatabase.getInstance().getReference("forms").child(hallticketno).setValue(new StudentData(hallticketno, form_url, status, id));
                // Math.random() is in [0, 1), so value*50+1 lies in [1, 51) and the cast gives 1
                // to 50. For example, 0.3 gives 16 and the file name mca_form_16.pdf.
                int maxi = 50, mini = 1;
                // random number from 1 to 50 for the file name
                int randomNumber = (int) (Math.random() * maxi + mini);
                pd.setMessage(randomNumber + ".pdf");
                downloadFile(MainActivity.this, "mca_form_" + randomNumber, ".pdf", Environment.DIRECTORY_DOWNLOADS, uri.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Queues a system download of url into the app's own external files folder, under
     * destinationDirectory, using the given name and extension; that folder belongs to the app and
     * is removed with it.
     */
    private void downloadFile(Context context, String fileName, String fileExtension, String destinationDirectory, String url) {

        DownloadManager downloadmanager = (DownloadManager)
                context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The system notification stays visible during the transfer and after it completes, so the
        // user can open the file from there.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context,
                destinationDirectory, fileName + fileExtension);
        // enqueue returns at once with the new ID; completion is reported later through the
        // receiver below.
        downloadID = downloadmanager.enqueue(request);
    }

    /**
     * Only the last queued download counts as ours. -1 is the default when the ID extra is
     * missing.
     */
    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                pd.dismiss();
                Toast.makeText(MainActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver lives no longer than this
        // activity.
        unregisterReceiver(onDownloadComplete);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the slide used when child screens open, so the motion matches the
        // direction of travel.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
