/*
 * Maps a gravity value to an attribute id chosen by switchSides; only bottom gravity is
 * recognised, and anything else gives -1.
 */
package app.layout;

import android.view.Gravity;

import app.res.AttrIds;

public class LayoutGravity {

    public static int resolveGravity(int gravity, boolean switchSides) {

        switch (gravity) {
            case Gravity.BOTTOM:
                return (switchSides) ? AttrIds.attrFirst : AttrIds.attrSecond;

        }

        return -1;
    }

}
