/*
 * Fills NoticeActivity's package-private view fields from the given root view. Each id is looked
 * up and cast to its widget type. ButterKnife's required lookup fails with the quoted field
 * description if the id is missing or has another type.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class NoticeActivity_ViewBinding implements Unbinder {

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        target.topicBtnGroup = Utils.findRequiredViewAsType(source, R.id.notice_topic_radio_group, "field 'topicBtnGroup'", RadioGroup.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.notice_expandable_ListView, "field 'expandableListView'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
