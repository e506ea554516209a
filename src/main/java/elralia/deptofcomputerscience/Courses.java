/*
 * Shows a menu of five courses. Tapping a row opens SyllabusActivity with a "flag" extra that
 * names the course, using a slide-in animation, and the close icon in the toolbar goes back with
 * the reverse slide. The screen keeps no state beyond its views and needs no data of its own.
 */
package elralia.deptofcomputerscience;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Courses extends AppCompatActivity {

    private Toolbar toolbar;
    private LinearLayout bscLayout,bcaLayout,bcomLayout,mscLayout,mcaLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courses);

        // Must be found before setSupportActionBar makes it the action bar.
        toolbar=findViewById(R.id.toolbarCoursessyllabus);

        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        // The title is cleared, and the up button shows a close icon in place of the usual arrow.
        if (ab!=null) {
            ab.setTitle("");
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }


        // One row per course. The MSc row uses the view id mcs.
        bscLayout=findViewById(R.id.bsc);
        bcaLayout=findViewById(R.id.bca);
        bcomLayout=findViewById(R.id.bcom);
        mcaLayout=findViewById(R.id.mca);
        mscLayout=findViewById(R.id.mcs);

        // Each row's listener differs only in the flag it sends: bca, bsc, bcom, msc or mca.
        bcaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), SyllabusActivity.class);
                // The extra's value tells the next screen which course was chosen.
                intent.putExtra("flag","bca");
                startActivity(intent);
                // Slides the next screen in from the right; going back reverses the motion.
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
            }
        });
        bscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), SyllabusActivity.class);
                intent.putExtra("flag","bsc");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

            }
        });
        bcomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), SyllabusActivity.class);
                intent.putExtra("flag","bcom");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

            }
        });
        mscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), SyllabusActivity.class);
                intent.putExtra("flag","msc");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

            }
        });
        mcaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), SyllabusActivity.class);
                intent.putExtra("flag","mca");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

            }
        });


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon acts as back, with the reverse slide.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected (item);
    }
}
