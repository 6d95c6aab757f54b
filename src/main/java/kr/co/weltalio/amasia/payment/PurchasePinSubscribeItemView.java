/*
 * A compound view for one subscription item. It inflates its own layout, binds seven child views,
 * and fills them from XML attributes read in the constructor. The point string is kept for
 * getPoint, which the activity logs on click, and the free and star values are kept beside it.
 */
package kr.co.weltalio.amasia.payment;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import app.core.StyleableIds;

public class PurchasePinSubscribeItemView extends RelativeLayout {
    @BindView(R.id.point_textview1)
    TextView pointTextView1;
    @BindView(R.id.point_textview2)
    TextView pointTextView2;
    @BindView(R.id.point_textview3)
    TextView pointTextView3;
    @BindView(R.id.free_point_textview)
    TextView freePointTextView;
    @BindView(R.id.free_point_per_textview)
    TextView freePointPerTextView;
    @BindView(R.id.star_textview)
    TextView starTextView;
    @BindView(R.id.star_view)
    LinearLayout starView;
    
    private String point;
    private String star;
    private String free;

    public String getFree() {
        return free;
    }

    /**
     * initView must run before setAttrs, because setAttrs writes into the views that binding
     * assigns.
     */
    public PurchasePinSubscribeItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        
        initView();
        setAttrs(attrs);
    }
    
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added with addView, so the item layout becomes a
        // child of this RelativeLayout.
        View itemView = inflater.inflate(R.layout.view_purchase_pin_subscribe_item, this, false);
        this.addView(itemView);
        ButterKnife.bind(this, itemView);
    }
    
    private void setAttrs(AttributeSet attrs) {
        // The numeric indexes are positions inside StyleableIds.MULTI_ATTRS, so they must follow
        // that array's order; a missing attribute reads as null, and useStar reads as false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.MULTI_ATTRS);
        String point = typedArray.getString(4);
        String free = typedArray.getString(1);
        String freePoint = typedArray.getString(0);
        String star = typedArray.getString(2);
        boolean useStar = typedArray.getBoolean(3, false);

        pointTextView1.setText(point);
        pointTextView2.setText(point);
        // The raw string gets a won sign with no number formatting, e.g. "3000" shows as ₩3000.
        pointTextView3.setText("₩" + point);
        freePointTextView.setText(free);
        freePointPerTextView.setText(freePoint);

        if (useStar) {
            starTextView.setText(star);
            starView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the star row keeps its space in the layout.
            starView.setVisibility(INVISIBLE);
        }

        // Recycled only after every value has been copied into locals.
        typedArray.recycle();

        this.point = point;
        this.free = free;
        this.star = useStar ? "0" : star;
    }
    
    public String getPoint() {
        return point;
    }
    
    public String getStar() {
        return star;
    }

}
