/*
 * Shows a live list of faculty members read from the "faculty" node of the Firebase Realtime
 * Database. onCreate sets up the toolbar and list, then getFacultylist attaches a value listener.
 * Each time data arrives, the listener rebuilds facultyData from the node's children and gives it
 * to a new FacultyAdapter. onDestroy removes that same listener. The adapter turns each
 * FacultyData into a text block and loads its picture from the stored URL with Glide.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class Faculty extends AppCompatActivity {
    private Toolbar toolbar;
    private DatabaseReference rootRef;
    /**
     * Each adapter keeps this same list object rather than a copy, so clearing and refilling it
     * here changes what the current adapter reports until a new one is set.
     */
    private ArrayList<FacultyData> facultyData;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Kept so onDestroy can remove exactly the listener getFacultylist added; onCreate always sets
     * it, so it is non-null by then.
     */
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty);

        toolbar = findViewById(R.id.toolbarFaculty);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }

        recyclerView = findViewById(R.id.recycleviewFaculty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        ArrayList<String> ImagesArray = new ArrayList<String>();
ImagesArray.add(getResources().getString(R.string.Sridhar));
ImagesArray.add(getResources().getString(R.string.sravan));
ImagesArray.add(getResources().getString(R.string.jyostna));
ImagesArray.add(getResources().getString(R.string.bnr));
ImagesArray.add(getResources().getString(R.string.kish));
ImagesArray.add(getResources().getString(R.string.mounika));
ImagesArray.add(getResources().getString(R.string.anitha));
ImagesArray.add(getResources().getString(R.string.vid));
ImagesArray.add(getResources().getString(R.string.srujan));
ImagesArray.add(getResources().getString(R.string.srinu));
ImagesArray.add(getResources().getString(R.string.rajeev));
ImagesArray.add(getResources().getString(R.string.rajini));
ImagesArray.add(getResources().getString(R.string.raju));
ImagesArray.add(getResources().getString(R.string.rama));
ImagesArray.add(getResources().getString(R.string.ratan));
ImagesArray.add(getResources().getString(R.string.z));
ImagesArray.add(getResources().getString(R.string.ashok));
ImagesArray.add(getResources().getString(R.string.jaga));
ImagesArray.add(getResources().getString(R.string.swapna));
ImagesArray.add(getResources().getString(R.string.rp));
        ImagesArray.add(getResources().getString(R.string.br));
ImagesArray.add(getResources().getString(R.string.laxmi));


        // Every child under "faculty" becomes one row in the list.
        rootRef = FirebaseDatabase.getInstance().getReference("faculty");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait ... ");
        // Touches outside the dialog do not close it, so it stays up until the first data or error
        // callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        facultyData = new ArrayList<>();

        getFacultylist();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up button shows the close icon set in onCreate; it goes back with a slide-out
        // animation, and the call still falls through to super for the return value.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The listener stays attached until the screen is destroyed. onDataChange runs once with the
     * current contents and again on every later change under "faculty".
     */
    public void getFacultylist() {
        // Shown before the listener is attached and closed by whichever callback runs first; later
        // updates call dismiss on a dialog that is already closed.
        progressDialog.show();
        listener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                progressDialog.dismiss();
                // Clearing first makes each snapshot replace the list instead of adding to it. For
                // example, three children followed by an update that removes one leaves 2 entries,
                // not 5.
                facultyData.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child is mapped onto FacultyData by matching its keys to the class's
                    // properties, in the order the snapshot gives the children.
                    FacultyData facultyData1 = child.getValue(FacultyData.class);
                    facultyData.add(facultyData1);
                }
                // When the node is empty, the old adapter, whose list is now empty, is dropped.
                if (facultyData.size() != 0) {
                    // A new layout manager and adapter are set on every non-empty update, so every
                    // row is bound again from the refilled list.
                    recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    FacultyAdapter facultyAdapter = new FacultyAdapter(getApplicationContext(), facultyData);
                    recyclerView.setAdapter(facultyAdapter);
                } else {
                    recyclerView.setAdapter(null);
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressDialog.dismiss();
                // On a read failure, such as a permission error, the dialog closes and the
                // database's message is shown briefly; the list keeps what it last showed.
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detached before teardown so no further updates reach this screen's views.
        rootRef.removeEventListener(listener);
        super.onDestroy();
    }

    /**
     * An inner class, so each adapter also holds a reference to the enclosing screen; it uses the
     * context it is given to inflate rows and load images.
     */
    public class FacultyAdapter extends RecyclerView.Adapter<FacultyAdapter.MyViewHolder> {
        View itemView;
        ArrayList<FacultyData> detailsList;
        Context mContext;

        public FacultyAdapter(Context context, ArrayList<FacultyData> detailsList) {
            this.detailsList = detailsList;
            this.mContext = context;
        }

        @Override
        public FacultyAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            itemView = LayoutInflater.from(mContext).inflate(R.layout.faculty_item, viewGroup, false);
            return new FacultyAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(FacultyAdapter.MyViewHolder myViewHolder, int i) {
            // The row layout has edit and delete buttons, but both are hidden here, so this list
            // offers no per-row actions.
            myViewHolder.editBtn.setVisibility(View.GONE);
            myViewHolder.deleteBtn.setVisibility(View.GONE);
            // Builds a five-line label, e.g. "Name :X", "Qual :Y", the fixed line "Ratified By
            // KU", "Mobile :Z", "Exp :W"; string concatenation turns a null field into the word
            // "null".
            myViewHolder.textDetails.setText("Name :" + detailsList.get(i).getName() + "\n" + "Qual :" + detailsList.get(i).getQual() + "\nRatified By KU\nMobile :" + detailsList.get(i).getMobile() + "\nExp :" + detailsList.get(i).getExp());

            // Loads the image asynchronously into the row's ImageView and replaces any picture
            // left in a recycled row.
            Glide.with(mContext)
                    .load(detailsList.get(i).getImage_url())
                    .into(myViewHolder.imageView);
        }

        @Override
        public int getItemCount() {
            return detailsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textDetails;
            public Button editBtn, deleteBtn;
            public ImageView imageView;

            public MyViewHolder(View view) {

                super(view);
                textDetails = view.findViewById(R.id.textDetails);
                editBtn = view.findViewById(R.id.editBtn);
                deleteBtn = view.findViewById(R.id.deleteBtn);
                imageView = view.findViewById(R.id.image);
            }

        }

    }
}
