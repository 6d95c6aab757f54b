/*
 * Base for the parts that ProfileActivity stacks in its containerView. Subclasses build their
 * views in bind, update them in refresh, and use the helpers here to attach views and click
 * listeners. addToContainer gives each view full width and content height as
 * FrameLayout.LayoutParams before adding it.
 */
package kr.co.weltalio.amasia.common.profile.presenter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kr.co.weltalio.amasia.common.profile.ProfileActivity;

// ProfileActivity의 containerView에 추가되는 화면 구성 요소의 기반 클래스입니다.
public abstract class ProfileSection {

    private ProfileActivity activity;

    public ProfileSection(ProfileActivity activity) {
        this.activity = activity;
    }

    protected void setupClickViews(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // Each view is made visible as well as given the listener, so a hidden view passed
            // here will show.
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(listener);
        }
    }

    public void addToContainer(View view) {
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.containerView.addView(view);
    }

    protected void logDebug(String message) {
        // The tag is the runtime subclass name, so each section's logs are told apart.
        Log.d(getClass().getName(), message);
    }

    public abstract void bind();

    public abstract void refresh();

}
