/*
 * Measures like an AppCompatTextView but hands in the width's measure spec as the height's too, so
 * the box is square.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView as tall as it is wide, for the square pin-value boxes of the pin settings.
 */
public class AMSquareTextView extends AppCompatTextView {

    public AMSquareTextView(Context context) {
        super(context);
    }

    public AMSquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMSquareTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height set in the layout is ignored: a box laid out 48dp wide is also measured 48dp
        // tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
