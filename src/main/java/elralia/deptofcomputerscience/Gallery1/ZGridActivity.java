/*
 * Reads ZGrid's extras, styles the toolbar and fills a RecyclerView grid whose adapter loads each
 * image id with Glide. Unset extras fall back to colorPrimary for the toolbar and the placeholder,
 * white for the title, and three columns.
 */
package elralia.deptofcomputerscience.Gallery1;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import elralia.deptofcomputerscience.R;

/**
 * The grid that ZGrid.show() opens: a coloured Toolbar with the title above the images.
 */
public class ZGridActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zgrid);
        Intent intent = getIntent();

        Toolbar toolbar = findViewById(R.id.toolbarZgrid);
        // The toolbar extra is a colour resource id resolved here, whereas the title colour below
        // is already a colour value.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, intent.getIntExtra(ZGrid.TOOLBAR_COLOR, R.color.colorPrimary)));
        toolbar.setTitle(intent.getStringExtra(ZGrid.TITLE));
        toolbar.setTitleTextColor(intent.getIntExtra(ZGrid.TITLE_COLOR, Color.WHITE));

        // Captured final so the adapter can read it; its size is the item count.
        final ArrayList<Integer> images = intent.getIntegerArrayListExtra(ZGrid.IMAGES);
        final int placeholder = intent.getIntExtra(ZGrid.PLACEHOLDER, R.color.colorPrimary);
        RecyclerView grid = findViewById(R.id.recyclerviewZgrid);
        grid.setLayoutManager(new GridLayoutManager(this, intent.getIntExtra(ZGrid.SPAN_COUNT, 3)));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView cell = new ImageView(parent.getContext());
                // Cells are square: the height is the parent width divided by the span count, so a
                // 1080 px wide grid with 3 columns gives 360 px cells, and the span fills the
                // width.
                int side = parent.getWidth() / ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each list element is loaded as a drawable resource id, and the placeholder
                // resource shows until it loads.
                Glide.with(ZGridActivity.this).load(images.get(position)).placeholder(placeholder)
                        .into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }
}
