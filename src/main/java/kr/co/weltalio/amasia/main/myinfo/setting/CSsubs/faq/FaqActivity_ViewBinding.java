/*
 * Binds FaqActivity's expandable list field from the given root view. ButterKnife's required
 * lookup fails with the quoted field description if the id is missing or has another type.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.faq;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class FaqActivity_ViewBinding implements Unbinder {

    @UiThread
    public FaqActivity_ViewBinding(FaqActivity target, View source) {
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.faq_expandable_ListView, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
