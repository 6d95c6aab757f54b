/*
 * Button that keeps its compound drawables next to its text when the button is wider than its
 * content. setCompoundDrawablesWithIntrinsicBounds records which sides have icons and their total
 * width, and setIconPadding stores the gap; both request a new layout. onLayout then measures the
 * text, computes how much horizontal space is left over and turns it into side padding plus a
 * negative compound-drawable padding.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.core.StyleableIds;

/**
 * Button that centers its compound drawables together with its text.
 */
public class IconButton extends AppCompatButton {

    private enum IconPosition {
        NONE,
        LEFT_AND_RIGHT,
        LEFT,
        RIGHT
    }

    protected int iconWidth;
    protected int iconPadding;
    protected IconPosition iconPosition;

    /**
     * Reused by onLayout for each text measurement to avoid allocating a Rect on every layout
     * pass.
     */
    Rect iconBounds = new Rect();

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyAttributes(attrs);
        setAllCaps(false);
    }

    protected void applyAttributes(AttributeSet attrs) {
        if (iconBounds == null) {
            iconBounds = new Rect();
        }

        // Reads the first entry of StyleableIds.SINGLE_ATTRS as a pixel size, 0 when it is not
        // set, and uses it as the gap between icon and text.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.SINGLE_ATTRS);
        setIconPadding(a.getDimensionPixelSize(0, 0));
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int paddingLeft;
        int paddingRight;
        final Paint textPaint = getPaint();
        final String text = getText().toString();
        // Measures the exact pixel bounds of the current text in the button's paint; iconBounds
        // then holds the text size, not an icon's.
        textPaint.getTextBounds(text, 0, text.length(), iconBounds);

        final int textWidth = iconBounds.width();
        // Two gaps are counted when there are icons on both sides, otherwise one, even when there
        // is no icon at all.
        final int iconCount = iconPosition == IconPosition.LEFT_AND_RIGHT ? 2 : 1;
        // Left icon + icon padding + text + icon padding + right icon
        int contentWidth = iconWidth + iconPadding * iconCount + textWidth;
        // Half of the width left after the content; for example width 300, iconWidth 24,
        // iconPadding 8 and text 100 give content 132 and free = 150 - 66 = 84.
        int free = (int) (getWidth() / 2.0 - contentWidth / 2.0);

        // With the same numbers this is 8 - 84 = -76, pulling the drawable back toward the text
        // after the side padding of 84 pushes it inward.
        setCompoundDrawablePadding(iconPadding + -free);

        switch (iconPosition) {
            case LEFT_AND_RIGHT:
                paddingLeft = free;
                paddingRight = free;
                break;
            case LEFT:
                paddingLeft = free;
                paddingRight = 0;
                break;
            case RIGHT:
                paddingLeft = 0;
                paddingRight = free;
                break;
            case NONE:
            default:
                paddingLeft = 0;
                paddingRight = 0;
        }
        setPadding(paddingLeft, getPaddingTop(), paddingRight, getPaddingBottom());
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable
            right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        // iconWidth is the sum of both intrinsic widths when both sides have icons; with no icons
        // it keeps its previous value, and onLayout still adds it to the content width.
        if (left != null && right != null) {
            iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
            iconPosition = IconPosition.LEFT_AND_RIGHT;

        } else if (left != null) {
            iconWidth = left.getIntrinsicWidth();
            iconPosition = IconPosition.LEFT;

        } else if (right != null) {
            iconWidth = right.getIntrinsicWidth();
            iconPosition = IconPosition.RIGHT;

        } else {
            iconPosition = IconPosition.NONE;
        }

        requestLayout();
    }

    public void setIconPadding(int iconPadding) {
        this.iconPadding = iconPadding;

        requestLayout();
    }
}
