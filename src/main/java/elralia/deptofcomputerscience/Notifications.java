/*
 * Screen that lists notifications stored under the notification node and lets the user add, edit
 * and delete them through one shared dialog layout. A persistent value listener rebuilds the list
 * and a new adapter on every change. Each write calls getNotificationList, which removes the old
 * listener before attaching a new one, so only one listener is active at a time. The inner adapter
 * writes to the same node, reuses the outer alertDialog field and calls back into
 * getNotificationList after an edit or delete.
 */
package elralia.deptofcomputerscience;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Notifications extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Shared by the add dialog and the edit dialog. Each opening replaces it, so dismiss always
     * acts on the latest one.
     */
    private AlertDialog alertDialog;
    private Button upload_new_notificationBtn;
    private RecyclerView recyclerviewNotification;
    private ProgressDialog progressDialog;
    /**
     * Shared with the adapter by reference; the listener clears and refills this same list in
     * place.
     */
    private ArrayList<NotificationData> notificationDataList;
    private DatabaseReference rootRef;
    private TextView nodatafoundText;
    /**
     * Kept so the same listener can be removed before a new one is attached and again in
     * onDestroy.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        toolbar = findViewById(R.id.toolbarNotification);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The up arrow is drawn as a close icon; onOptionsItemSelected handles it like back.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }
        notificationDataList = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait ...");
        upload_new_notificationBtn = findViewById(R.id.uploadnotifictaionBtn);
        recyclerviewNotification = findViewById(R.id.recyclerviewNotification);
        nodatafoundText = findViewById(R.id.nodatafoundText);
        // Every read and write on this screen works relative to this node, with one child per
        // notification key.
        rootRef = FirebaseDatabase.getInstance().getReference("notification");
        upload_new_notificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LayoutInflater mInflater = LayoutInflater.from(Notifications.this);
                AlertDialog.Builder builder = new AlertDialog.Builder(Notifications.this);
                View view1 = mInflater.inflate(R.layout.add_notification_layout, null);
                builder.setView(view1);
                alertDialog = builder.create();
                // Only the close icon or the upload button closes this dialog; outside taps do
                // nothing.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                Button btnSubmit = view1.findViewById(R.id.uploadBtn);
                ImageView closeImage = view1.findViewById(R.id.closeImage);
                final EditText notificationEdit = view1.findViewById(R.id.notificationEdit);
                closeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is sent as typed with no empty check, so an empty notice is
                        // stored as is.
                        uploadNotification(notificationEdit.getText().toString());
                    }
                });


            }
        });
        // Attaches the listener as soon as the screen is built, so the list appears without any
        // user action.
        getNotificationList();
    }

    /**
     * Closes the dialog, makes a new key, stores the record with today's date and then re-attaches
     * the listener.
     */
    private void uploadNotification(String notification) {
        // The pattern gives day, month and four-digit year joined by dashes, using the device's
        // default locale and time zone.
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date dateobj = new Date();
        alertDialog.dismiss();
        // push() only makes a unique key on the client here. The record is written directly under
        // rootRef with that key, not under a nested notification child.
        String id = rootRef.child("notification").push().getKey();
        NotificationData notificationData = new NotificationData(id, df.format(dateobj), notification);
        // setValue works asynchronously; the success toast below is shown without waiting for the
        // write to finish.
        rootRef.child(id).setValue(notificationData);
        Toast.makeText(getApplicationContext(), "Upload Success", Toast.LENGTH_SHORT).show();
        getNotificationList();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each call replaces the previous listener, which stays attached until the next call or until
     * the screen is destroyed.
     */
    public void getNotificationList() {
        // The spinner stays up until the first snapshot or an error arrives.
        progressDialog.show();
        if (listener != null) {
            rootRef.removeEventListener(listener);
        }
        listener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                progressDialog.dismiss();
                // Clearing first stops entries from piling up, because the callback gets the whole
                // node again on every change.
                notificationDataList.clear();
                for (DataSnapshot notificationSnapshot : dataSnapshot.getChildren()) {
                    // Children come in the snapshot's key order, which for push keys is the order
                    // they were created.
                    NotificationData notificationData = notificationSnapshot.getValue(NotificationData.class);
                    notificationDataList.add(notificationData);
                }
                if (notificationDataList.size() != 0) {
                    nodatafoundText.setVisibility(View.GONE);
                    // A new layout manager and a new adapter are set on each update, rather than
                    // notifying the old adapter.
                    recyclerviewNotification.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    LatestnewsAdapter adapter = new LatestnewsAdapter(getApplicationContext(), notificationDataList);
                    recyclerviewNotification.setAdapter(adapter);
                } else {
                    nodatafoundText.setVisibility(View.VISIBLE);
                    // Removing the adapter clears any rows left over from an earlier non-empty
                    // snapshot.
                    recyclerviewNotification.setAdapter(null);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // listener is set by this point because onCreate always calls getNotificationList.
        rootRef.removeEventListener(listener);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Home is the close icon set in onCreate; it finishes the screen like back and
                // plays the reverse slide.
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Binds each NotificationData to a row with edit and delete buttons. As an inner class it uses
     * the activity's dialog field, its toasts and getNotificationList.
     */
    public class LatestnewsAdapter extends RecyclerView.Adapter<LatestnewsAdapter.MyViewHolder> {
        Context mContext;
        View itemView;
        /**
         * This is the same list instance the activity refills, so getItemCount reflects the latest
         * snapshot.
         */
        ArrayList<NotificationData> detailsList;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textDescription, textDate;
            public Button btnEdit, deleteBtn;

            public MyViewHolder(View view) {
                super(view);
                textDescription = view.findViewById(R.id.textDescription);
                textDate = view.findViewById(R.id.textDate);
                btnEdit = view.findViewById(R.id.editBtn);
                deleteBtn = view.findViewById(R.id.deleteBtn);
            }
        }


        @Override
        public int getItemCount() {
            return detailsList.size();
        }

        public LatestnewsAdapter(Context mContext, ArrayList<NotificationData> detailList) {
            this.detailsList = detailList;
            this.mContext = mContext;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.news_items, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * The click listeners below capture position, so each button acts on whatever entry sits
         * at that index in detailsList when it is tapped.
         */
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            holder.textDescription.setText(detailsList.get(position).getNotification());
            holder.textDate.setText(detailsList.get(position).getDate());
            holder.deleteBtn.setVisibility(View.VISIBLE);
            holder.btnEdit.setVisibility(View.VISIBLE);
            holder.btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final LayoutInflater mInflater = LayoutInflater.from(Notifications.this);
                    AlertDialog.Builder builder = new AlertDialog.Builder(Notifications.this);
                    View view1 = mInflater.inflate(R.layout.add_notification_layout, null);
                    builder.setView(view1);
                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                    Button btnSubmit = view1.findViewById(R.id.uploadBtn);
                    ImageView closeImage = view1.findViewById(R.id.closeImage);
                    final EditText notificationEdit = view1.findViewById(R.id.notificationEdit);
                    // The dialog is filled with the current text, so an edit starts from the
                    // stored notice.
                    notificationEdit.setText(detailsList.get(position).getNotification());
                    closeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes the entry's existing id, so the same child is overwritten
                            // instead of a new one being created.
                            alertDialog.dismiss();
                            updateNotification(detailsList.get(position).getId(), notificationEdit.getText().toString());
                        }
                    });
                }
            });

            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteNotification(detailsList.get(position).getId());
                }
            });

        }

        /**
         * removeValue works asynchronously. The toast and the list reload follow right after the
         * request is sent, and the live listener also reports the removal once it happens.
         */
        private void deleteNotification(String id) {

            FirebaseDatabase.getInstance().getReference("notification").child(id).removeValue();
            Toast.makeText(getApplicationContext(), "Deleted Success", Toast.LENGTH_LONG).show();
            getNotificationList();

        }


        /**
         * setValue replaces the whole node, so the date becomes the day of the edit and the
         * earlier date is not kept.
         */
        public void updateNotification(String id, String notification) {

            DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            Date dateobj = new Date();

            FirebaseDatabase.getInstance().getReference("notification").child(id)
                    .setValue(new NotificationData(id, df.format(dateobj), notification));
            Toast.makeText(getApplicationContext(), "Updated Success", Toast.LENGTH_LONG).show();

            getNotificationList();

        }


    }
}
