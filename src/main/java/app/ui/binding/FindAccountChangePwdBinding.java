/*
 * Gives typed access to the password-change layout, which has a ConstraintLayout root. It holds
 * two edit texts, a next button, two error text views and two check boxes. Both inflate overloads
 * delegate to bind, and bind can also wrap a view that was inflated elsewhere. Bind looks up nine
 * children by id, one after another, and stops by throwing at the first one that is missing,
 * naming its id. Only when all nine are found does it call the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

/**
 * View binding 객체 (activity_find_account_change_pwd)
 */
public final class FindAccountChangePwdBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final EditText passwordChangeEditText1;

    @NonNull
    public final EditText passwordChangeEditText2;

    @NonNull
    public final Button passwordChangeNextBtn;

    @NonNull
    public final TextView passwordChangePwdError1;

    @NonNull
    public final TextView passwordChangePwdError2;

    @NonNull
    public final CheckBox passwordChangeShowPwdCheckBox1;

    @NonNull
    public final CheckBox passwordChangeShowPwdCheckBox2;

    /**
     * Private, so instances come only from bind. The argument order must match the order in which
     * bind passes the found views. Several arguments share a type, such as the two EditTexts and
     * the TextViews, so a swap would still compile and would quietly wire the wrong view to a
     * field.
     */
    private FindAccountChangePwdBinding(@NonNull ConstraintLayout rootView, @NonNull EditText passwordChangeEditText1,
                                        @NonNull EditText passwordChangeEditText2, @NonNull Button passwordChangeNextBtn,
                                        @NonNull TextView passwordChangePwdError1, @NonNull TextView passwordChangePwdError2,
                                        @NonNull CheckBox passwordChangeShowPwdCheckBox1, @NonNull CheckBox passwordChangeShowPwdCheckBox2,
                                        @NonNull TextView passwordChangeTextView1, @NonNull TextView passwordChangeTextView2) {
        this.rootLayout = rootView;
        this.passwordChangeEditText1 = passwordChangeEditText1;
        this.passwordChangeEditText2 = passwordChangeEditText2;
        this.passwordChangeNextBtn = passwordChangeNextBtn;
        this.passwordChangePwdError1 = passwordChangePwdError1;
        this.passwordChangePwdError2 = passwordChangePwdError2;
        this.passwordChangeShowPwdCheckBox1 = passwordChangeShowPwdCheckBox1;
        this.passwordChangeShowPwdCheckBox2 = passwordChangeShowPwdCheckBox2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FindAccountChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent. The result is detached and has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindAccountChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the inflater only derives layout params from
        // parent. The view is added to parent in the next step, and only when attachToParent is
        // set. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_find_account_change_pwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindAccountChangePwdBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check below jumps past the return to the error path. Since id is
        // overwritten before each lookup, it names the first view that was not found. Example: if
        // password_change_pwd_error2 is missing, id is R.id.password_change_pwd_error2 at the
        // break, and neither check box is looked up.
        missingId: {
        id = R.id.password_change_edit_text1;
        EditText passwordChangeEditText1 = rootView.findViewById(id);
        if (passwordChangeEditText1 == null) {
            break missingId;
        }

        id = R.id.password_change_edit_text2;
        EditText passwordChangeEditText2 = rootView.findViewById(id);
        if (passwordChangeEditText2 == null) {
            break missingId;
        }

        id = R.id.password_change_next_btn;
        Button passwordChangeNextBtn = rootView.findViewById(id);
        if (passwordChangeNextBtn == null) {
            break missingId;
        }

        id = R.id.password_change_pwd_error1;
        TextView passwordChangePwdError1 = rootView.findViewById(id);
        if (passwordChangePwdError1 == null) {
            break missingId;
        }

        id = R.id.password_change_pwd_error2;
        TextView passwordChangePwdError2 = rootView.findViewById(id);
        if (passwordChangePwdError2 == null) {
            break missingId;
        }

        id = R.id.password_change_show_pwd_checkBox1;
        CheckBox passwordChangeShowPwdCheckBox1 = rootView.findViewById(id);
        if (passwordChangeShowPwdCheckBox1 == null) {
            break missingId;
        }

        id = R.id.password_change_show_pwd_checkBox2;
        CheckBox passwordChangeShowPwdCheckBox2 = rootView.findViewById(id);
        if (passwordChangeShowPwdCheckBox2 == null) {
            break missingId;
        }

        // These two text views gate construction like every other lookup. A layout without
        // password_change_textView1 or password_change_textView2 makes bind throw even when all
        // other views exist.
        id = R.id.password_change_textView1;
        TextView password_change_textView1 = rootView.findViewById(id);
        if (password_change_textView1 == null) {
            break missingId;
        }

        id = R.id.password_change_textView2;
        TextView password_change_textView2 = rootView.findViewById(id);
        if (password_change_textView2 == null) {
            break missingId;
        }

        // Throws ClassCastException if the bound root is not a ConstraintLayout.
        return new FindAccountChangePwdBinding((ConstraintLayout) rootView, passwordChangeEditText1, passwordChangeEditText2,
                passwordChangeNextBtn, passwordChangePwdError1, passwordChangePwdError2, passwordChangeShowPwdCheckBox1,
                passwordChangeShowPwdCheckBox2, password_change_textView1, password_change_textView2);
        }
        // Only reached through a break. The resource name makes the exception say which id was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
