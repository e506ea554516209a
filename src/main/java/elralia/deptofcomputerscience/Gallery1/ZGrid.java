/*
 * Collects grid options into one Intent aimed at ZGridActivity and starts it on show(). with()
 * creates the Intent holding the image list; each setter adds one extra and returns the same
 * builder for chaining, so calling a setter again overwrites its extra. The keys are
 * package-visible constants that ZGridActivity reads back, with its own default for any extra left
 * unset.
 */
package elralia.deptofcomputerscience.Gallery1;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import elralia.deptofcomputerscience.Gallery1.entities.ZColor;

/**
 * Builder for ZGridActivity: a titled grid of drawables, in the order given.
 */
public class ZGrid {
    static final String IMAGES = "images", TOOLBAR_COLOR = "toolbarColor", TITLE = "title",
            TITLE_COLOR = "titleColor", SPAN_COUNT = "spanCount", PLACEHOLDER = "placeholder";

    private final Activity activity;
    private final Intent intent;

    private ZGrid(Activity activity, ArrayList<Integer> images) {
        this.activity = activity;
        intent = new Intent(activity, ZGridActivity.class).putIntegerArrayListExtra(IMAGES, images);
    }

    public static ZGrid with(Activity activity, ArrayList<Integer> images) {
        return new ZGrid(activity, images);
    }

    /**
     * Takes a colour resource id, not a colour value; ZGridActivity resolves it.
     */
    public ZGrid setToolbarColorResId(int colorResId) {
        intent.putExtra(TOOLBAR_COLOR, colorResId);
        return this;
    }

    public ZGrid setTitle(String title) {
        intent.putExtra(TITLE, title);
        return this;
    }

    public ZGrid setToolbarTitleColor(ZColor color) {
        intent.putExtra(TITLE_COLOR, color.getColor());
        return this;
    }

    public ZGrid setSpanCount(int spanCount) {
        intent.putExtra(SPAN_COUNT, spanCount);
        return this;
    }

    public ZGrid setGridImgPlaceHolder(int placeholderResId) {
        intent.putExtra(PLACEHOLDER, placeholderResId);
        return this;
    }

    public void show() {
        activity.startActivity(intent);
    }
}
