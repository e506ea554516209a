/*
 * Displays a fixed set of bundled drawables as a three-column image grid. onCreate gathers the
 * drawable resource ids into a list and passes it to ZGrid's builder, which sets the toolbar
 * colour, title, title colour and placeholder before show() displays the grid.
 */
package elralia.deptofcomputerscience;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import elralia.deptofcomputerscience.Gallery1.ZGrid;
import elralia.deptofcomputerscience.Gallery1.entities.ZColor;

public class Gallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // The list holds resource ids, not bitmaps, and its order is the order shown. Adding a
        // picture means adding its drawable and one line here.
        ArrayList<Integer> Images = new ArrayList<>();
        Images.add(R.drawable.i1);
        Images.add(R.drawable.i2);
        Images.add(R.drawable.i3);
        Images.add(R.drawable.i4);
        Images.add(R.drawable.i5);
        Images.add(R.drawable.i6);
        Images.add(R.drawable.i8);
        Images.add(R.drawable.i9);
        Images.add(R.drawable.i10);
        Images.add(R.drawable.i12);
        Images.add(R.drawable.i13);
        Images.add(R.drawable.i14);
        Images.add(R.drawable.i15);
        Images.add(R.drawable.i16);
        Images.add(R.drawable.i17);
        Images.add(R.drawable.i18);
        Images.add(R.drawable.i19);
        Images.add(R.drawable.i20);


        ZGrid.with(Gallery.this, Images)
                .setToolbarColorResId(R.color.colorPrimary)
                .setTitle("Gallery")
                .setToolbarTitleColor(ZColor.WHITE)
                .setSpanCount(3) // controlling span size of grid
                .setGridImgPlaceHolder(R.color.colorPrimary) //pass your own image place holder
                .show();
    }
}
