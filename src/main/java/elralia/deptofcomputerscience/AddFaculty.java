/*
 * Lets a user list, add, edit and delete faculty records kept under the "faculty" node of Firebase
 * Realtime Database, each with a photo stored in Firebase Storage. Adding runs from the add dialog
 * through validation, the image picker and onActivityResult into uploadData, which uploads the
 * photo and then writes a new record with its download URL. Editing opens the same layout filled
 * in by editFaculty; picking a photo sets the edit flags so onActivityResult only holds it until
 * submit. The dialogs, their text fields and one progress dialog are shared fields that each newly
 * opened dialog overwrites. A value listener from getFacultylist rebuilds the list adapter on
 * every change.
 */
package elralia.deptofcomputerscience;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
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
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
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

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AddFaculty extends AppCompatActivity {
    private Toolbar toolbar;
    private Button addfacultyBtn;
    private RecyclerView recyclerviewAddfaculty;
    /**
     * Shared with the adapter, and cleared and refilled by the value listener on each change.
     */
    private ArrayList<FacultyData> facultyData;
    private FirebaseStorage firebaseStorage;
    /**
     * Root of storage; uploadData puts each photo under a child path of it.
     */
    private StorageReference mStorageReference;
    /**
     * Points at "faculty", so each record sits directly under it, keyed by its id.
     */
    private DatabaseReference rootRef;
    /**
     * Image picked in the edit dialog and held until submit. It is reset to null when the edit
     * dialog opens, so null means the current image is kept.
     */
    private Uri flag_uri;
    /**
     * The current value listener, kept so it can be removed before a new one is added and when the
     * screen is destroyed.
     */
    private ValueEventListener listener;



    /**
     * One dialog shared by list loading, uploads, deletes and edits. uploadData turns its message
     * into a percentage, and deleteFaculty and editFaculty set it back.
     */
    private ProgressDialog progressDialog;



    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private int SELECT_IMAGE =0;
    private int REQUEST_CAMERA =1;


    /**
     * The add or edit dialog opened last. uploadData dismisses whichever one this holds when the
     * upload succeeds.
     */
    private AlertDialog alertDialog;

    private String picturePath;

    /**
     * Set by the edit dialog's image button and cleared whenever the add or edit dialog opens.
     * While both are non-null, a picked image takes the edit path in onActivityResult instead of
     * uploading at once.
     */
    private String id_flag,imageurl_flag;
    /**
     * File name of the image picked while editing, for example "a.jpg" from "/storage/DCIM/a.jpg".
     * Submit passes it to uploadData.
     */
    private String imagename_flag;

    /**
     * Preview in the edit dialog, assigned only by editFaculty.
     */
    private ImageView imageView;
    private TextView nodatafoundText;
    /**
     * Reassigned each time a dialog opens, so uploadData and submit read the fields of the dialog
     * opened last.
     */
    private EditText nameEdit, mobileEdit, qualEdit, expeEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_faculty);


        // Must run before setSupportActionBar, which needs the toolbar found here.
        initFields();
        setPermission();




        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        if (ab!=null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);

        }


        firebaseStorage=FirebaseStorage.getInstance();
        mStorageReference=FirebaseStorage.getInstance().getReference();

        // Every read and write on this screen goes through this reference to "faculty".
        rootRef=FirebaseDatabase.getInstance().getReference("faculty");
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("please wait ... ");
        progressDialog.setCanceledOnTouchOutside(false);

        facultyData=new ArrayList<>();
        // Set here as well as in the listener, so the empty list has a layout before the first
        // data arrives.
        recyclerviewAddfaculty.setLayoutManager(new LinearLayoutManager(getApplicationContext()));


        // Builds a new add dialog on each click from the same layout the edit dialog uses.
        addfacultyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater=LayoutInflater.from(AddFaculty.this);
                AlertDialog.Builder builder=new AlertDialog.Builder(AddFaculty.this);
                View view1=inflater.inflate(R.layout.add_faculty_layout, null);
                builder.setView(view1);
                alertDialog=builder.create();
                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.show();
                // Clearing both flags sends a picked image down the add path in onActivityResult.
                imageurl_flag=null;
                id_flag=null;


                Button uploadfacultyBtn=view1.findViewById(R.id.uploadimageBtn1);

                nameEdit=view1.findViewById(R.id.nameEdit);
                mobileEdit=view1.findViewById(R.id.mobileEdit);
                qualEdit=view1.findViewById(R.id.qualEdit);
                expeEdit=view1.findViewById(R.id.expEdit);


                uploadfacultyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rejects when any of the four fields is empty.
                        if(nameEdit.getText().toString().equals("") ||
                                mobileEdit.getText().toString().equals("") ||
                                expeEdit.getText().toString().equals("") || qualEdit.getText().toString().equals(""))
                            Toast.makeText(getApplicationContext(), "Please enter mandatory fields",Toast.LENGTH_SHORT).show();

                        else if(mobileEdit.getText().toString().length()!=10)
                            Toast.makeText(getApplicationContext(), "Please enter 10 digits number",Toast.LENGTH_SHORT).show();
                        else {
                            // The picker opens only after validation. The fields are read again
                            // when the download URL arrives, so text typed after this point still
                            // goes into the record.
                            uploadImage();
                        }
                    }
                });


                ImageView closeImage=view1.findViewById(R.id.closeImage);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the progress dialog too, because the edit dialog shows it for
                        // as long as it is open.
                        progressDialog.dismiss();
                        alertDialog.dismiss();
                    }
                });



            }
        });


        // First load; the listener registered here stays attached and keeps the list current.
        getFacultylist();

    }

    public void initFields(){
        toolbar=findViewById(R.id.toolbarAddfaculty);
        addfacultyBtn=findViewById(R.id.addfacultyBtn);
        nodatafoundText=findViewById(R.id.nodatafoundText);
        recyclerviewAddfaculty=findViewById(R.id.recyclerviewAddfaculty);
    }

    /**
     * Asks for write and then read access to external storage, each in its own request with code
     * 1, and only when that access is not already granted.
     */
    private void setPermission(){
        if(ActivityCompat.checkSelfPermission(AddFaculty.this, WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            String [] permision = {WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(AddFaculty.this,permision,1);
        }
        if(ActivityCompat.checkSelfPermission(AddFaculty.this, READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            String [] permision = {READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(AddFaculty.this,permision,1);
        }
    }

    /**
     * The picked image comes back to onActivityResult under SELECT_IMAGE.
     */
    private void uploadImage(){
        Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Select Image"), SELECT_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result from any other request, is ignored.
        if(requestCode==SELECT_IMAGE && resultCode==RESULT_OK){
            Uri uri=data.getData();
           // When no uri comes back, nothing happens.
           if(uri!=null)
            if( imageurl_flag!=null && id_flag!=null) {

                // Editing: keep the new image until submit
                flag_uri=uri;


                // Reads the file path from the DATA column to show a preview and to build the
                // storage name. Without one, the name comes from the uri's own path.
                String[] filePathColumn={MediaStore.Images.Media.DATA };
                Cursor cursor=getContentResolver().query(uri, filePathColumn, null, null, null);
                // Fallback name source used when the DATA column yields nothing or the query
                // returns no cursor.
                picturePath=uri.getPath();
                if(cursor!=null){
                    // The query targets a single uri, so the first row is the only one read.
                    cursor.moveToFirst();
                    int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
                    if(cursor.getString(columnIndex)!=null) picturePath=cursor.getString(columnIndex);
                    cursor.close();

                    // Decoded only for the preview in the edit dialog.
                    Bitmap myBitmap = BitmapFactory.decodeFile(picturePath);
                    // Text after the last '/', for example "IMG_1.jpg" from
                    // "/storage/DCIM/IMG_1.jpg".
                    imagename_flag=picturePath.substring(picturePath.lastIndexOf("/")+1);

                    imageView.setImageBitmap(myBitmap);

                }



            }
            else {
                // Add path: the image is uploaded at once, using the same path lookup as the edit
                // path.
                String[] filePathColumn={MediaStore.Images.Media.DATA };
                Cursor cursor=getContentResolver().query(uri, filePathColumn, null, null, null);
                picturePath=uri.getPath();
                if(cursor!=null){
                    cursor.moveToFirst();
                    int columnIndex=cursor.getColumnIndex(filePathColumn[0]);
                    if(cursor.getString(columnIndex)!=null) picturePath=cursor.getString(columnIndex);
                    cursor.close();

                    Bitmap myBitmap = BitmapFactory.decodeFile(picturePath);
                    if( imageurl_flag!=null && id_flag!=null) {
                        imagename_flag=picturePath.substring(picturePath.lastIndexOf("/")+1);

                        imageView.setImageBitmap(myBitmap);
                    }

                }
                // The storage name is the text after the last '/'. With no '/', lastIndexOf gives
                // -1 and the whole path is used.
                uploadData(uri, picturePath.substring(picturePath.lastIndexOf("/")+1));
            }
        }
    }

    /**
     * Uploads the image to STORAGE_PATH_FACULTY + the time + imagename, so that two images with the
     * same name keep their own objects, then saves a new record pointing at its download URL.
     */
    private void uploadData(Uri uri,String imagename){


        progressDialog.show();
        // For example "images_uploads/" + current millis + "_IMG_1.jpg". The millis prefix keeps
        // uploads apart.
        final StorageReference sRef=mStorageReference.child(Constants.STORAGE_PATH_FACULTY+System.currentTimeMillis()+"_"+imagename);
            sRef.putFile(uri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                    // Both dialogs close once the bytes are stored, before the download URL is
                    // fetched.
                    alertDialog.dismiss();

                    progressDialog.dismiss();


                    // The record is written only after the URL is known, because it stores that
                    // URL as its image.
                    sRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            Log.d("svs_abc", "onSuccess: uri= "+ uri.toString());

                            // A fresh push key serves as the id, and the record is written at
                            // faculty/<id>.
                            String id=rootRef.child("faculty").push().getKey();
                            FacultyData facultyData=new FacultyData(id,nameEdit.getText().toString(),qualEdit.getText().toString(),mobileEdit.getText().toString(),expeEdit.getText().toString(),uri.toString());
                            // Not awaited, so the success toast appears whether or not the write
                            // has landed.
                            rootRef.child(id).setValue(facultyData);
                            Toast.makeText(getApplicationContext(), "Upload success",Toast.LENGTH_SHORT).show();

                            // Re-registers the listener, which replaces the previous one and
                            // reloads the list.
                            getFacultylist();

                        }
                    });

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // The add or edit dialog stays open, so the user can try again.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();

                }
            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {

                    // For example, 512 of 2048 bytes gives 25.0 and the message "25%
                    // Uploading...".
                    double progress=(100.0*taskSnapshot.getBytesTransferred())/taskSnapshot.getTotalByteCount();
                    progressDialog.setMessage(((int) progress)+"% Uploading...");
                }
            });


    }



    /**
     * Registers a listener that stays attached and runs again on every later change under
     * "faculty". Each call replaces the previous one, and the last goes when the screen is destroyed.
     */
    public void getFacultylist(){
        // Stays up until the listener's first callback or its cancellation.
        progressDialog.show();


        if(listener!=null) rootRef.removeEventListener(listener);
        listener=rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                progressDialog.dismiss();
                // Cleared first so that every change rebuilds the list from the full snapshot.
                facultyData.clear();
                for(DataSnapshot child:dataSnapshot.getChildren()) {

                    // Firebase maps each child's fields onto FacultyData by property name.
                    FacultyData facultyData1=child.getValue(FacultyData.class);
                    facultyData.add(facultyData1);
                }
                if(facultyData.size()!=0) {
                    nodatafoundText.setVisibility(View.GONE);
                    recyclerviewAddfaculty.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                    // A new adapter is made on each change instead of notifying the old one.
                    AddFacultyAdapter addFacultyAdapter = new AddFacultyAdapter(getApplicationContext(), facultyData);

                    recyclerviewAddfaculty.setAdapter(addFacultyAdapter);
                }else{
                    // With no records, the empty text shows and the adapter is removed.
                    nodatafoundText.setVisibility(View.VISIBLE);
                    recyclerviewAddfaculty.setAdapter(null);
                }


            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Stops callbacks after the screen is gone; getFacultylist in onCreate has always set the
        // listener by now.
        rootRef.removeEventListener(listener);
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon acts as back, with a slide-out animation.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected (item);
    }



    /**
     * Inner class so its buttons can use the activity's dialogs, fields and storage directly.
     */
    public class AddFacultyAdapter extends RecyclerView.Adapter<AddFacultyAdapter.MyViewHolder>{

        Context mContext;
        View itemView;
        ArrayList<FacultyData> detailsList;

        public class MyViewHolder extends RecyclerView.ViewHolder  {

            public TextView textDetails;
            public ImageView imageView;
            public Button editBtn,deleteBtn;

            public MyViewHolder(View view) {
                super(view);
                textDetails=view.findViewById(R.id.textDetails);
                editBtn=view.findViewById(R.id.editBtn);
                deleteBtn=view.findViewById(R.id.deleteBtn);
                imageView=view.findViewById(R.id.image);

            }
        }


        @Override
        public int getItemCount() {
            return detailsList.size();
        }

        public AddFacultyAdapter(Context mContext, ArrayList<FacultyData> detailsList) {
            this.detailsList = detailsList;
            this.mContext=mContext;
        }
        @Override
        public AddFacultyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for layout params but not attached, as RecyclerView
            // attaches it itself.
            itemView= LayoutInflater.from(mContext).inflate(R.layout.faculty_item, parent, false);

            return new AddFacultyAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {



            // Both buttons are always visible in this list.
            holder.editBtn.setVisibility(View.VISIBLE);
            holder.deleteBtn.setVisibility(View.VISIBLE);

            // Renders, for example, "Name :A", "Qual :MSc", "Ratified By KU", "Mobile :9876543210"
            // and "Exp :5", each on its own line.
            holder.textDetails.setText("Name :"+detailsList.get(position).getName()+"\n"+"Qual :"+detailsList.get(position).getQual()
                    +"\n"+"Ratified By KU"+"\n"+"Mobile :"
                    +detailsList.get(position).getMobile()+"\n"+"Exp :"
                    +detailsList.get(position).getExp());

            Glide.with(mContext).load(detailsList.get(position).getImage_url()).into(holder.imageView);

            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time. The list is rebuilt with a new
                    // adapter on each change.
                    deleteFaculty(detailsList.get(position).getImage_url(),detailsList.get(position).getId());
                }
            });


            holder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Arguments go in the order editFaculty declares: id, name, qual, exp, mobile,
                    // image_url.
                    editFaculty(detailsList.get(position).getId(),detailsList.get(position).getName(),detailsList.get(position).getQual(),
                            detailsList.get(position).getExp(),detailsList.get(position).getMobile(),detailsList.get(position).getImage_url());
                }
            });
        }

        /**
         * The database record is removed without waiting. The toast, dismissal and reload run only
         * after the storage file is deleted; if that fails, the dialog goes and the error is shown.
         */
        private void deleteFaculty(String image_url,String id){
            // Resets the text, which an earlier upload may have left as a percentage.
            progressDialog.setMessage("Please wait ... ");
            progressDialog.show();
            FirebaseDatabase.getInstance().getReference("faculty").child(id).removeValue();
            // getReferenceFromUrl turns the saved download URL back into a storage reference.
            firebaseStorage.getReferenceFromUrl(image_url).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    Toast.makeText(getApplicationContext(), "Delete Completed",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    getFacultylist();

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), e.getMessage(),Toast.LENGTH_LONG).show();
                }
            });

        }

        public void editFaculty(String id,String name,String qual,String exp,String mobile,String image_url){

            // Stays shown while the dialog is open. The close icon dismisses it, and so does the
            // listener callback after a save.
            progressDialog.setMessage("Please wait ... ");
            progressDialog.show();

            LayoutInflater inflater=LayoutInflater.from(AddFaculty.this);
            AlertDialog.Builder builder=new AlertDialog.Builder(AddFaculty.this);
            View view1=inflater.inflate(R.layout.add_faculty_layout, null);
            builder.setView(view1);
            alertDialog=builder.create();
            alertDialog.setCanceledOnTouchOutside(false);

            alertDialog.show();
            // Resets state left by an earlier edit, so a photo picked there is not reused here.
            imageurl_flag=null;
            id_flag=null;
            flag_uri=null;


            Button uploadfacultyBtn=view1.findViewById(R.id.uploadimageBtn1);
            // The preview is shown only in the edit dialog.
            imageView=view1.findViewById(R.id.image);
            imageView.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(image_url).into(imageView);


            nameEdit=view1.findViewById(R.id.nameEdit);
            mobileEdit=view1.findViewById(R.id.mobileEdit);
            qualEdit=view1.findViewById(R.id.qualEdit);
            expeEdit=view1.findViewById(R.id.expEdit);

            // Made visible only here, so saving an edit goes through this button while the image
            // button only picks a new photo.
            Button submitBtn=view1.findViewById(R.id.submitBtn);
            submitBtn.setVisibility(View.VISIBLE);


            nameEdit.setText(name);
            mobileEdit.setText(mobile);
            qualEdit.setText(qual);
            expeEdit.setText(exp);


            uploadfacultyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set just before the picker opens, so the result takes the edit path and
                    // submit knows which record and image to replace.
                    imageurl_flag=image_url;
                    id_flag=id;
                    uploadImage();
                }
            });

            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(nameEdit.getText().toString().equals("") ||
                            mobileEdit.getText().toString().equals("") ||
                            expeEdit.getText().toString().equals("") || qualEdit.getText().toString().equals(""))
                        Toast.makeText(getApplicationContext(), "Please enter mandatory fields",Toast.LENGTH_SHORT).show();

                    else if(mobileEdit.getText().toString().length()!=10)
                        Toast.makeText(getApplicationContext(), "Please enter 10 digits number",Toast.LENGTH_SHORT).show();
                    else {
                        // A non-null flag_uri means an image was picked in this dialog; the other
                        // flags were set with it. The old record and its image go, and the new
                        // image is saved under a new key.
                        if (flag_uri != null) {
                            // Removes the old record by id; uploadData then saves a replacement
                            // under a new key.
                            FirebaseDatabase.getInstance().getReference("faculty").child(id_flag).removeValue();
                            // The old image is deleted alongside the new upload, without waiting
                            // for it.
                            firebaseStorage.getReferenceFromUrl(imageurl_flag).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                }
                            });
                            // Saves the picked photo with the dialog's current field values as a
                            // new record.
                            uploadData(flag_uri, imagename_flag);

                        }else{
                            // No new photo: the record is overwritten at the same id and keeps its
                            // image URL.
                            alertDialog.dismiss();

                            FacultyData facultyData = new FacultyData(id, nameEdit.getText().toString(), qualEdit.getText().toString(),
                                    mobileEdit.getText().toString(), expeEdit.getText().toString(), image_url);
                            // setValue replaces every field of the child.
                            FirebaseDatabase.getInstance().getReference("faculty").child(id).setValue(facultyData);
                            Toast.makeText(getApplicationContext(), "Updated Success", Toast.LENGTH_LONG).show();
                            getFacultylist();

                        }
                    }
                }
            });


            ImageView closeImage=view1.findViewById(R.id.closeImage);
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dismiss();
                    alertDialog.dismiss();

                }
            });


        }
    }



}
