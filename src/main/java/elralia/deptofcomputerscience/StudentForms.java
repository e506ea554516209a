/*
 * Lets an admin attach a PDF to a hall ticket number and lists every stored form with its download
 * count. The upload button opens a dialog for the number; a non-empty number starts the system PDF
 * picker, and onActivityResult hands the chosen URI to uploadForm, which stores the file and then
 * writes a StudentData record. One value listener on the forms node, attached in onCreate and
 * removed in onDestroy, rebuilds the list on every change.
 */
package elralia.deptofcomputerscience;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;

/**
 * Admin screen that uploads a student's form as a PDF and saves it at forms/<hall ticket no>, where
 * MainActivity looks it up.
 */
public class StudentForms extends AppCompatActivity {
    private Toolbar toolbar;
    private Button uploadfromBtn;
    private RecyclerView recyclerviewStudentforms;
    private TextView nodatafoundText;
    /**
     * Filled only by the value listener and handed by reference to each new adapter.
     */
    private ArrayList<StudentData> studentDataList;
    private StorageReference mStorageReference;
    private DatabaseReference rootRef;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;
    /**
     * Set when the dialog's number is submitted and read by uploadForm after the picker returns;
     * it is the only link between the two steps.
     */
    private String hallticketNo;
    /**
     * The listener instance is kept so onDestroy can detach exactly this one.
     */
    private ValueEventListener listener;

    /**
     * Request code for the PDF picker; onActivityResult only acts on this code with RESULT_OK.
     */
    private int SELECT_PDF = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_forms);

        toolbar = findViewById(R.id.toolbarStudentforms);
        uploadfromBtn = findViewById(R.id.uploadfromBtn);
        nodatafoundText = findViewById(R.id.nodatafoundText);
        recyclerviewStudentforms = findViewById(R.id.recyclerviewStudentforms);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }

        mStorageReference = FirebaseStorage.getInstance().getReference();
        rootRef = FirebaseDatabase.getInstance().getReference("forms");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait ... ");
        // Stays up until the upload's success or failure listener dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);

        studentDataList = new ArrayList<>();
        recyclerviewStudentforms.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        uploadfromBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each press and stored in alertDialog, so the field
                // always names the latest one, which the upload's success path closes.
                View view1 = LayoutInflater.from(StudentForms.this).inflate(R.layout.login_layout, null);
                alertDialog = new AlertDialog.Builder(StudentForms.this).setView(view1).create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();

                final EditText editHallticketno = view1.findViewById(R.id.editHallticketno);
                Button btnSubmit = view1.findViewById(R.id.btnSubmit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an exactly empty field is rejected; text of only spaces still
                        // passes.
                        if (editHallticketno.getText().toString().equals("")) {
                            editHallticketno.setError("Please enter hallticket no");
                        } else {
                            // The upload starts from onActivityResult once a PDF is picked.
                            hallticketNo = editHallticketno.getText().toString();
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("application/pdf");
                            // The dialog stays open while the picker runs; the chosen file comes
                            // back with request code SELECT_PDF.
                            startActivityForResult(Intent.createChooser(intent, "Select PDF"), SELECT_PDF);
                        }
                    }
                });

                ImageView closeImage = view1.findViewById(R.id.closeImage);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        // Attached once per screen, before any upload, so the list reflects the node from the
        // first snapshot.
        getFormsList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick brings no data, so nothing is uploaded and the dialog stays as
        // it was.
        if (requestCode == SELECT_PDF && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadForm(data.getData());
        }
    }

    /**
     * Uploads the PDF to STORAGE_PATH_UPLOADS, then saves the student's record pointing at its
     * download URL, with no downloads yet.
     */
    private void uploadForm(Uri uri) {
        progressDialog.show();
        // Copied before the asynchronous work, so the record is written under the number that
        // started this upload.
        final String hallticket_no = hallticketNo;
        // One file per number: hall ticket 123 becomes 123.pdf under the upload folder, so
        // uploading again for 123 writes over the same file.
        final StorageReference sRef = mStorageReference.child(Constants.STORAGE_PATH_UPLOADS + hallticket_no + ".pdf");
        sRef.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                // The number dialog closes only on success; after a failure it stays open, still
                // holding the number for another try.
                alertDialog.dismiss();
                progressDialog.dismiss();
                // The record needs the file's download URL, so it is written only after that
                // second request succeeds.
                sRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        String id = rootRef.push().getKey();
                        // setValue at forms/<number> replaces any older record whole: the count
                        // goes back to "0" and the push key becomes the new id, while the record's
                        // path stays the number.
                        rootRef.child(hallticket_no).setValue(new StudentData(hallticket_no, uri.toString(), "0", id));
                        Toast.makeText(getApplicationContext(), "Upload success", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                // Percentage of bytes sent, truncated: 250,000 of 1,000,000 bytes gives 25.0 and
                // the message 25% Uploading...
                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                progressDialog.setMessage(((int) progress) + "% Uploading...");
            }
        });
    }

    /**
     * The listener stays attached until the screen is destroyed, so the list follows every upload
     * and download count.
     */
    public void getFormsList() {
        listener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Cleared first, so each snapshot of the whole node replaces the list rather than
                // adding to it.
                studentDataList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child, keyed by hall ticket number, is mapped back to StudentData.
                    studentDataList.add(child.getValue(StudentData.class));
                }
                if (studentDataList.size() != 0) {
                    nodatafoundText.setVisibility(View.GONE);
                    // A fresh adapter on each change points at the same list object refilled
                    // above.
                    recyclerviewStudentforms.setAdapter(new StudentFormsAdapter(getApplicationContext(), studentDataList));
                } else {
                    nodatafoundText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detached before the activity goes, so no later change reaches this destroyed screen's
        // views.
        rootRef.removeEventListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The close icon in the toolbar is the home item; leaving uses the slide pair.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One line per uploaded form: its hall ticket no and how many times it was downloaded.
     */
    public class StudentFormsAdapter extends RecyclerView.Adapter<StudentFormsAdapter.MyViewHolder> {
        /**
         * Context used to inflate rows; the list is the activity's own, not a copy.
         */
        Context mContext;
        ArrayList<StudentData> detailsList;

        public StudentFormsAdapter(Context mContext, ArrayList<StudentData> detailsList) {
            this.mContext = mContext;
            this.detailsList = detailsList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.news_items, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows reuse the news_items layout: the description line shows, for example,
            // Hallticket No :123 and the date line Downloads :1, with the count kept as a string.
            holder.textDescription.setText("Hallticket No :" + detailsList.get(position).getHallticket_no());
            holder.textDate.setText("Downloads :" + detailsList.get(position).getDownload_status());
        }

        @Override
        public int getItemCount() {
            return detailsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textDescription, textDate;

            public MyViewHolder(View view) {
                super(view);
                textDescription = view.findViewById(R.id.textDescription);
                textDate = view.findViewById(R.id.textDate);
            }
        }
    }
}
