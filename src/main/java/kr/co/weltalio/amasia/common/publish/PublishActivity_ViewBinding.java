/*
 * Looks up eight views of the publish screen by id and assigns them to PublishActivity's fields.
 * Each lookup fails at once with the quoted field description if the id is missing or the view has
 * another class, so the constructor must run before any activity method reads those fields.
 */
package kr.co.weltalio.amasia.common.publish;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class PublishActivity_ViewBinding implements Unbinder {
    @UiThread
    public PublishActivity_ViewBinding(PublishActivity target, View source) {
        target.days30TextView = Utils.findRequiredViewAsType(source, R.id.days30textview, "field 'days30TextView'", TextView.class);
        target.days90TextView = Utils.findRequiredViewAsType(source, R.id.days90textview, "field 'days90TextView'", TextView.class);
        target.gradeImageView = Utils.findRequiredViewAsType(source, R.id.grade_imageview, "field 'gradeImageView'", GradeImageView.class);
        target.nicknameTextview = Utils.findRequiredViewAsType(source, R.id.nickname_textview, "field 'nicknameTextview'", TextView.class);
        target.ageTextView = Utils.findRequiredViewAsType(source, R.id.age_textview, "field 'ageTextView'", TextView.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.location_textview, "field 'locationTextView'", TextView.class);
        target.fancountTextView = Utils.findRequiredViewAsType(source, R.id.fancount_textview, "field 'fancountTextView'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    }

    /**
     * Holds no references of its own, so nothing is cleared here; the activity's fields keep their
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
