/*
 * Wraps a colour value for the toolbar title extra; ZGrid writes getColor() directly, and only
 * WHITE exists.
 */
package elralia.deptofcomputerscience.Gallery1.entities;

import android.graphics.Color;

/**
 * Colours that a ZGrid's toolbar title can take.
 */
public enum ZColor {
    WHITE(Color.WHITE);

    private final int color;

    ZColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
