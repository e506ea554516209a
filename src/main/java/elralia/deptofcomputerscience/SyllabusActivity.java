/*
 * Fills one text view with the syllabus string resource chosen by the flag extra, under a toolbar
 * whose close icon goes back with a slide animation.
 */
package elralia.deptofcomputerscience;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the syllabus of the course named by the "flag" extra that Courses sets.
 */
public class SyllabusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);

        Toolbar toolbar = findViewById(R.id.toolbarSyllabus);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp);
        }

        TextView syllabusText = findViewById(R.id.syllabusText);
        // Comparing from the literal side means a missing extra, which gives null, simply matches
        // nothing; any flag outside the five listed leaves the text view as the layout defines it.
        String flag = getIntent().getStringExtra("flag");
        if ("bsc".equals(flag)) {
            syllabusText.setText(R.string.syllabus_bsc);
        } else if ("bca".equals(flag)) {
            syllabusText.setText(R.string.syllabus_bca);
        } else if ("bcom".equals(flag)) {
            syllabusText.setText(R.string.syllabus_bcom);
        } else if ("msc".equals(flag)) {
            syllabusText.setText(R.string.syllabus_msc);
        } else if ("mca".equals(flag)) {
            syllabusText.setText(R.string.syllabus_mca);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The close icon replaces the up arrow, so home here means leave; the exit uses the
            // slide pair and super still handles the item.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onOptionsItemSelected(item);
    }
}
