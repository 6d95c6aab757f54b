/*
 * Wires FeedbackChatActivity to its layout. It looks up each required view by id and stores it in
 * the activity's fields, attaches click handlers that forward to the activity's click methods,
 * collects the category buttons into an array and loads the two arrow drawables. The fields that
 * onCreate reads right after setContentView are filled only by this constructor.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.CSsubs.feedback;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.SelectableButton;

public class FeedbackChatActivity_ViewBinding implements Unbinder {

    /**
     * These three fields hold the views that received click listeners, so the binding keeps
     * references to them.
     */
    private View categoryArrowBtnView;
    private View galleryBtnView;
    private View sendBtnView;

    @UiThread
    public FeedbackChatActivity_ViewBinding(final FeedbackChatActivity target, View view) {

        // Each lookup fails with the quoted field description when the id is missing from the
        // layout or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview,
                "field 'recyclerView'", RecyclerView.class);

        target.msgEditText = Utils.findRequiredViewAsType(view, R.id.message_edittext,
                "field 'msgEditText'", EditText.class);

        target.categoryTItleTextView = Utils.findRequiredViewAsType(view, R.id.category_title_textview,
                "field 'categoryTItleTextView'", TextView.class);

        target.editTextArea = Utils.findRequiredViewAsType(view, R.id.edit_text_area,
                "field 'editTextArea'", LinearLayout.class);

        // The arrow button backs both a field and a click method, so it is found once as a plain
        // View and then cast, rather than looked up twice.
        View categoryArrowBtn = Utils.findRequiredView(view, R.id.category_arrow_btn,
                "field 'categoryImageBtn' and method 'onClickCategoryArrowBtn'");
        target.categoryImageBtn = Utils.castView(categoryArrowBtn, R.id.category_arrow_btn, "field 'categoryImageBtn'",
                ImageButton.class);
        categoryArrowBtnView = categoryArrowBtn;
        // Debouncing listeners drop a tap that arrives before the previous click has been handled,
        // so fast double taps reach the activity method once.
        categoryArrowBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCategoryArrowBtn();
            }
        });

        target.categoryView = Utils.findRequiredViewAsType(view, R.id.category_view,
                "field 'categoryView'", LinearLayout.class);

        target.categoryArrowView = Utils.findRequiredViewAsType(view, R.id.category_arrow_holder,
                "field 'categoryArrowView'", LinearLayout.class);

        // The gallery and send buttons only trigger methods, so no activity field is set for them.
        View galleryBtn = Utils.findRequiredView(view, R.id.gallery_btn, "method 'onClickGalleryBtn'");
        galleryBtnView = galleryBtn;
        galleryBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickGalleryBtn();
            }
        });

        View sendBtn = Utils.findRequiredView(view, R.id.send_btn, "method 'onClickSendBtn'");
        sendBtnView =  sendBtn;
        sendBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSendBtn();
            }
        });

        // The argument order, type0 to type9 and then type99, fixes each button's array index,
        // which the activity uses as the feedback type sent to the server.
        target.selectableButtons = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(view, R.id.type0, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type1, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type2, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type3, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type4, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type5, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type6, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type7, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type8, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type9, "field 'selectableButtons'", SelectableButton.class),
                Utils.findRequiredViewAsType(view, R.id.type99, "field 'selectableButtons'", SelectableButton.class));

        // The arrow drawables are loaded through ContextCompat from the layout view's context,
        // filling the activity's downArrow and upArrow fields.
        Context context = view.getContext();
        target.downArrow = ContextCompat.getDrawable(context, R.drawable.btn_main_arrow);
        target.upArrow = ContextCompat.getDrawable(context, R.drawable.btn_main_arrow_on);
    }

    @Override
    public void unbind() {

    }
}
