/*
 * Connects a PublishInfoDialog to its inflated layout. The constructor finds the info text, title
 * text and grade image views in the source view and assigns them to the dialog's fields, then
 * routes clicks on the OK button to onClickOk.
 */
package kr.co.weltalio.amasia.common.publish;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

public class PublishInfoDialog_ViewBinding implements Unbinder {
    private View okButtonView;

    @UiThread
    public PublishInfoDialog_ViewBinding(final PublishInfoDialog target, View source) {
        target.infoTextView = Utils.findRequiredViewAsType(source, R.id.info_textview, "field 'infoTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
        target.gradeImageView = Utils.findRequiredViewAsType(source, R.id.grade_imageview, "field 'gradeImageView'", GradeImageView.class);

        // The OK button is held in a field only so a listener can be attached; findRequiredView
        // throws if the id is absent from the layout.
        okButtonView = Utils.findRequiredView(source, R.id.ok_btn, "method 'onClickOk'");
        // The debouncing listener drops a click that arrives right after a previous one, so a
        // double tap calls onClickOk once.
        okButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override 
            public void doClick(View clickedView) {
                target.onClickOk();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
