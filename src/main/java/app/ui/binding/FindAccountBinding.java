/*
 * Gives typed access to the views of the account-recovery layout, which has a LinearLayout root.
 * The views are a radio group, two radio buttons, two plain views, and two included sub-layouts
 * that are wrapped in their own binding types. Both inflate overloads end in bind, and bind can
 * also wrap a view that was inflated elsewhere. Bind resolves each required child by id in a fixed
 * order and throws at the first one that is absent, so every view argument that reaches the
 * constructor has been checked against null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

/**
 * View binding 객체 (activity_find_account)
 */
public final class FindAccountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RadioGroup findAccountRadioGroup;

    /**
     * Built by passing the view found under find_id_layout to FindIdBinding.bind as its root, so
     * the nested binding works only within that subtree.
     */
    @NonNull
    public final FindIdBinding findIdLayout;

    @NonNull
    public final FindPwdBinding2 findPwdLayout;

    @NonNull
    public final RadioButton radioBtn1;

    @NonNull
    public final RadioButton radioBtn2;

    @NonNull
    public final View radioBtnLine1;

    @NonNull
    public final View radioBtnLine2;

    private FindAccountBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup findAccountRadioGroup,
                               @NonNull FindIdBinding findIdLayout, @NonNull FindPwdBinding2 findPwdLayout,
                               @NonNull RadioButton radioBtn1, @NonNull RadioButton radioBtn2,
                               @NonNull View radioBtnLine1, @NonNull View radioBtnLine2) {
        this.rootLayout = rootView;
        this.findAccountRadioGroup = findAccountRadioGroup;
        this.findIdLayout = findIdLayout;
        this.findPwdLayout = findPwdLayout;
        this.radioBtn1 = radioBtn1;
        this.radioBtn2 = radioBtn2;
        this.radioBtnLine1 = radioBtnLine1;
        this.radioBtnLine2 = radioBtnLine2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FindAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the inflater builds no parent layout params and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false still lets the inflater create layout
        // params from parent. Adding the view is left to the branch below, so it happens only when
        // asked. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_find_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindAccountBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below it, skipping
        // the return. Because id is reassigned before every lookup, it holds the id that just came
        // back null. Example: if radio_btn_1 is absent, the break happens with id equal to
        // R.id.radio_btn_1, and radio_btn_2 and the line views are never looked up.
        missingId: {
        id = R.id.findAccRadioBtn;
        RadioGroup findAccountRadioGroup = rootView.findViewById(id);
        if (findAccountRadioGroup == null) {
            break missingId;
        }

        id = R.id.find_id_layout;
        View find_id_layout = rootView.findViewById(id);
        if (find_id_layout == null) {
            break missingId;
        }
        FindIdBinding findIdLayout = FindIdBinding.bind(find_id_layout);

        id = R.id.find_pwd_layout;
        View find_pwd_layout = rootView.findViewById(id);
        if (find_pwd_layout == null) {
            break missingId;
        }
        FindPwdBinding2 findPwdLayout = FindPwdBinding2.bind(find_pwd_layout);

        id = R.id.radio_btn_1;
        RadioButton radio_btn_1 = rootView.findViewById(id);
        if (radio_btn_1 == null) {
            break missingId;
        }

        id = R.id.radio_btn_2;
        RadioButton radio_btn_2 = rootView.findViewById(id);
        if (radio_btn_2 == null) {
            break missingId;
        }

        id = R.id.radio_btn_line_1;
        View radio_btn_line_1 = rootView.findViewById(id);
        if (radio_btn_line_1 == null) {
            break missingId;
        }

        id = R.id.radio_btn_line_2;
        View radio_btn_line_2 = rootView.findViewById(id);
        if (radio_btn_line_2 == null) {
            break missingId;
        }

        // Throws ClassCastException if the bound root view is not a LinearLayout.
        return new FindAccountBinding((LinearLayout) rootView, findAccountRadioGroup, findIdLayout, findPwdLayout,
                radio_btn_1, radio_btn_2, radio_btn_line_1, radio_btn_line_2);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
