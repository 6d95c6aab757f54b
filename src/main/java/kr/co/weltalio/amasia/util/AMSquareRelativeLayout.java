/*
 * Measures as a normal RelativeLayout but reuses the width's measure spec for the height.
 */
package kr.co.weltalio.amasia.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout as tall as it is wide, for grid cells.
 */
public class AMSquareRelativeLayout extends RelativeLayout {

    public AMSquareRelativeLayout(Context context) {
        super(context);
    }

    public AMSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMSquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored: with an exact width of 120px the children are laid out in a
        // 120 by 120 box.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
