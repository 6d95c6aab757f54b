/*
 * Wraps a single Button as a toggle: it reads its initial text and selected state from XML
 * attributes and switches between two background and text-colour styles on each tap. The public
 * selected field holds the state. onClick changes it and notifies the registered
 * SelectionListener, while setSelected changes it without notifying.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ncanvas.daytalk.R;

import app.core.StyleableIds;

public class SelectableButton extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.button)      public Button button;

    @BindColor(R.color.white)         int colorWhite;
    @BindColor(R.color.greyish_brown) int colorGray;

    public interface SelectionListener {
        void onSelectionChanged(View v, boolean selected);
    }

    public boolean              selected            = false;
    private int                 selectedBackgroundRes = R.drawable.selector_common_btn;
    private int                 unselectedBackgroundRes = R.drawable.selector_common_btn_w;

    private SelectionListener   listener;

    /**
     * initView has to run first, because it binds button, which setAttrs then uses.
     */
    public SelectableButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
        setAttrs(attrs);
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so it can be added explicitly and then bound against that
        // child view.
        View view = inflater.inflate(R.layout.view_selectable_button, this, false);
        addView(view);

        ButterKnife.bind(this, view);

        button.setOnClickListener(this);
    }

    private void setAttrs(AttributeSet attrs) {
        // Index 0 of PAIR_ATTRS is read as the selected flag and index 1 as the button text; a
        // missing text gives null.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.PAIR_ATTRS);

        String buttonText = a.getString(1);
        button.setText(buttonText);

        selected = a.getBoolean(0, false);
        updateAppearance(selected);

        // The TypedArray is recycled only after both reads.
        a.recycle();
    }

    public void updateAppearance(boolean selected) {

        if (selected) {
            button.setBackgroundResource(selectedBackgroundRes);
            button.setTextColor(colorWhite);
        } else {
            button.setBackgroundResource(unselectedBackgroundRes);
            button.setTextColor(colorGray);
        }
    }

    public String getText() {
        return button.getText().toString();
    }

    @Override
    public void onClick(View view) {
        // Tapping the inner button flips the state; the listener receives this wrapper, not the
        // Button.
        selected = ! selected;
        updateAppearance(selected);

        if (listener != null) {
            listener.onSelectionChanged(this, selected);
        }
    }

    public void setSelectableListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Overrides View.setSelected without calling super, so only this class's field and styling
     * change, and the listener is not notified.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateAppearance(selected);
    }

    public void setTextColor(int color) {
        // Lasts only until the next updateAppearance call, which resets the colour.
        button.setTextColor(color);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setbuttonText(int string) {
        button.setText(getContext().getString(string));
    }

}
