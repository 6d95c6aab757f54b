/*
 * Custom on/off switch whose state is simply whether the bound "on" child is visible. A tap on the
 * layout, routed through SwitchButton_ViewBinding, flips that visibility and, if a listener is
 * registered, reports the new state. setToggle sets the state from code without telling the
 * listener.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

public class SwitchButton extends RelativeLayout{

    public interface SwitchToggleListener {
        void onToggled(SwitchButton switchButton, boolean on);
    }

    /**
     * The only place the switch state is kept; VISIBLE means on and INVISIBLE means off.
     */
    @BindView(R.id.on)
    RelativeLayout on;

    private SwitchToggleListener toggleListener;

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflateView();
    }

    private void inflateView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.view_switch_button, this, false);
        addView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @OnClick
    void onClick() {
        // Anything other than VISIBLE, including GONE, counts as off, so a tap then turns the
        // switch on.
        if (on.getVisibility() == View.VISIBLE) {
            on.setVisibility(View.INVISIBLE);
            // A missing listener is allowed; the visual state has already changed before this
            // check.
            if (toggleListener == null) {
                return;
            } else {
                toggleListener.onToggled(this, false);
            }
        } else {
            on.setVisibility(View.VISIBLE);
            if (toggleListener == null) {
                return;
            } else {
                toggleListener.onToggled(this, true);
            }
        }
    }

    public void setSwitchToggleListener(SwitchToggleListener switchToggleListener) {
        toggleListener = switchToggleListener;
    }

    /**
     * Changes only what is shown and never calls the toggle listener, so it can set an initial
     * state without a feedback loop.
     */
    public void setToggle(final boolean on) {
        if (on) {
            this.on.setVisibility(View.VISIBLE);
        } else {
            this.on.setVisibility(View.INVISIBLE);
        }
    }

}
