/*
 * Binds the pin management screen's views and clicks. It finds each required view, assigns the
 * fields PinManagementActivity uses, and gives six views a listener that calls the activity's
 * OnClickeBtn with the clicked view. Those six clickable views are kept in fields of this binding
 * so that unbind can later detach their listeners and drop the references.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class PinManagementActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can remove the listener; the same view may also be held by a field of
     * the target.
     */
    private View viewSaveBtn;

    private View viewUseBtn;

    private View viewAuthenticationLayout;

    private View viewExchangeLayout;

    private View viewGiftcardLayout;

    private View viewTopBtn;

    @UiThread
    public PinManagementActivity_ViewBinding(final PinManagementActivity target, View source) {
        View view;
        // findRequiredView fails with this description when the id is absent; castView then checks
        // the type before the field is assigned.
        view = Utils.findRequiredView(source, R.id.manage_pin_save_btn, "field 'saveBtn' and method 'OnClickeBtn'");
        target.saveBtn = Utils.castView(view, R.id.manage_pin_save_btn, "field 'saveBtn'", Button.class);
        viewSaveBtn = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap runs OnClickeBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickeBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_pin_use_btn, "field 'useBtn' and method 'OnClickeBtn'");
        target.useBtn = Utils.castView(view, R.id.manage_pin_use_btn, "field 'useBtn'", Button.class);
        viewUseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickeBtn(v);
            }
        });
        // The two underline views are plain Views, so no cast is needed.
        target.saveBtnLine = Utils.findRequiredView(source, R.id.manage_pin_btn_line1, "field 'saveBtnLine'");
        target.useBtnLine = Utils.findRequiredView(source, R.id.manage_pin_btn_line2, "field 'useBtnLine'");
        target.pinCount = Utils.findRequiredViewAsType(source, R.id.manage_pin_text, "field 'pinCount'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.manage_pin_listview, "field 'listView'", ListView.class);
        target.listTextInfo = Utils.findRequiredViewAsType(source, R.id.manage_pin_list_info, "field 'listTextInfo'", TextView.class);
        // This view and the next three have no field on the target; they are looked up only to
        // attach the click listener.
        view = Utils.findRequiredView(source, R.id.manage_pin_authentication_layout, "method 'OnClickeBtn'");
        viewAuthenticationLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickeBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_pin_exchange_layout, "method 'OnClickeBtn'");
        viewExchangeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickeBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_pin_giftcard_layout, "method 'OnClickeBtn'");
        viewGiftcardLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickeBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.manage_pin_top_btn, "method 'OnClickeBtn'");
        viewTopBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClickeBtn(v);
            }
        });
    }

    /**
     * Expects the six views stored by the constructor and runs once, since each is dereferenced to
     * clear its listener before the field is set to null.
     */
    @Override
    @CallSuper
    public void unbind() {
        viewSaveBtn.setOnClickListener(null);
        viewSaveBtn = null;
        viewUseBtn.setOnClickListener(null);
        viewUseBtn = null;
        viewAuthenticationLayout.setOnClickListener(null);
        viewAuthenticationLayout = null;
        viewExchangeLayout.setOnClickListener(null);
        viewExchangeLayout = null;
        viewGiftcardLayout.setOnClickListener(null);
        viewGiftcardLayout = null;
        viewTopBtn.setOnClickListener(null);
        viewTopBtn = null;
    }
}
