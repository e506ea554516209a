/*
 * Shows a live list of notifications read from the "notification" node of the Firebase Realtime
 * Database. onCreate sets up the toolbar, the list and the empty-state text, then
 * getNotificationList attaches a value listener. On every change, the listener refills
 * notificationDataList and either sets a new LatestnewsAdapter or shows the no-data text.
 * onDestroy removes that same listener, and the close icon goes back with a slide animation.
 */
package elralia.deptofcomputerscience;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Latest extends AppCompatActivity {
    private Toolbar toolbar;
    private DatabaseReference rootRef;
    /**
     * Each adapter receives this same list object, so clearing it changes what the current adapter
     * shows until the next one is set.
     */
    private ArrayList<NotificationData> notificationDataList;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Visible only while the node has no children.
     */
    private TextView nodatafoundText;
    /**
     * Holds the listener added in getNotificationList so onDestroy can detach exactly that one.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);

        toolbar = findViewById(R.id.toolbarLatestnews);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }

        recyclerView = findViewById(R.id.recycleviewLatestnews);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        nodatafoundText = findViewById(R.id.nodatafoundText);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait ....");
        notificationDataList = new ArrayList<>();
        rootRef = FirebaseDatabase.getInstance().getReference("notification");
        // Called last because the listener uses the dialog, list, text view and rootRef set above.
        getNotificationList();
    }

    /**
     * The listener stays attached until the screen is destroyed. It fires once with the current
     * data and again on every change under "notification".
     */
    public void getNotificationList() {
        progressDialog.show();
        listener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                progressDialog.dismiss();
                // Clearing before the loop makes each snapshot replace the list. For example, four
                // notifications and then one deletion give three rows, not seven.
                notificationDataList.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child is mapped onto NotificationData by matching its keys to the
                    // class's properties.
                    NotificationData notificationData = child.getValue(NotificationData.class);
                    notificationDataList.add(notificationData);
                }
                // If there are entries, the empty text is hidden and a fresh adapter is set. If
                // there are none, the text is shown and the old adapter, whose list is now empty,
                // is dropped.
                if(notificationDataList.size() != 0){
                    nodatafoundText.setVisibility(View.GONE);
                    LatestnewsAdapter latestnewsAdapter = new LatestnewsAdapter(getApplicationContext(),notificationDataList);
                    recyclerView.setAdapter(latestnewsAdapter);
                }else{
                    nodatafoundText.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(null);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
                // On a read error, the dialog closes and the database's message is shown briefly;
                // the list and empty text keep their previous state.
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops updates from arriving after the views are gone; onCreate always sets listener, so
        // it is non-null here.
        rootRef.removeEventListener(listener);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button carries the close icon; it goes back with a slide-out animation and still
        // returns whatever super returns.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each NotificationData to a news_items row with two text views, one for the text and
     * one for the date.
     */
    public class LatestnewsAdapter extends RecyclerView.Adapter<LatestnewsAdapter.MyViewHolder> {
        View itemView;
        ArrayList<NotificationData> detailsList;
        Context mContext;

        public LatestnewsAdapter(Context context, ArrayList<NotificationData> detailsList) {
            this.detailsList = detailsList;
            this.mContext = context;
        }

        @Override
        public LatestnewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            itemView = LayoutInflater.from(mContext).inflate(R.layout.news_items, viewGroup, false);
            return new LatestnewsAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(LatestnewsAdapter.MyViewHolder myViewHolder, int i) {
            myViewHolder.textDescription.setText(detailsList.get(i).getNotification());
            myViewHolder.textDate.setText(detailsList.get(i).getDate());
        }

        @Override
        public int getItemCount() {
            // Follows the shared list, so the count changes as soon as the list is cleared or
            // refilled.
            return detailsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textDescription,textDate;

            public MyViewHolder(View view) {

                super(view);
                textDescription = view.findViewById(R.id.textDescription);
                textDate = view.findViewById(R.id.textDate);
            }

        }

    }

}
