/*
 * validateFields runs every local check in one pass, so each field shows its own error at once.
 * onNextClick then writes the candidate values onto the session's signup user and sends that model
 * to the duplicate check. Only if both id and nickname are free does it check a non-empty
 * recommender. Only after that does goToStyle store the password hash and recommender and open the
 * style step.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ncanvas.daytalk.R;

import app.session.AppSession;
import app.ui.binding.SignupProfileBinding;

import java.util.List;

import kr.co.weltalio.amasia.model.SignupUserModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.HashUtil;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

/**
 * Sign-up account step: id, password, nickname, optional email, the phone when no SMS step gave it
 * yet, and an optional recommender. The values are checked here, then with the server
 * (accountCheckDuplicate for id and nickname, accountCheckRecommender for the recommender), and
 * written to the session's signup user before SignupStyleActivity.
 */
public class SignupProfileActivity extends AMActivity {

    private SignupProfileBinding binding;

    /**
     * Both patterns accept 4 to 20 ASCII letters or digits and nothing else. For example, abc1
     * passes, abc fails as too short, and ab_12 fails on the underscore.
     */
    private static final String ID_PATTERN = "^[0-9a-zA-Z]{4,20}$";
    private static final String PASSWORD_PATTERN = "^[0-9a-zA-Z]{4,20}$";

    /**
     * Shows the message when hasError is true; otherwise it hides the view as INVISIBLE, so the
     * view keeps its space and the form does not shift. Returns true when the field passed.
     */
    private boolean showError(TextView errorView, boolean hasError, int messageRes) {
        if (hasError) {
            errorView.setText(getString(messageRes));
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.INVISIBLE);
        }
        return !hasError;
    }

    /**
     * Reads the visibility chosen in onCreate, so the phone is checked and written only when its
     * section was shown.
     */
    private boolean isPhoneNeeded() {
        return binding.phoneSection.getVisibility() == View.VISIBLE;
    }

    /**
     * Checks every field and shows each one's error; true when all pass.
     */
    private boolean validateFields() {
        String userId = binding.signupId.getText().toString().trim();
        String pwd = binding.signupPwd.getText().toString();
        String nickname = binding.signupNickname.getText().toString().trim();
        String email = binding.signupEmail.getText().toString().trim();

        boolean valid;
        // The restricted-id list is consulted only once the id matches the pattern. A malformed id
        // shows the pattern error instead.
        if (!userId.matches(ID_PATTERN)) {
            valid = showError(binding.signupIdError, true, R.string.signup_profile_id_error);
        } else {
            valid = showError(binding.signupIdError, AppSession.getInstance().restrictIds.contains(userId), R.string.signup_profile_id_restricted);
        }

        // The right side of &= is always evaluated, so showError runs for every field and all
        // errors appear together even after an earlier one fails.
        valid &= showError(binding.signupPwdError, !pwd.matches(PASSWORD_PATTERN), R.string.signup_profile_pwd_error);
        // The confirmation is compared with the untrimmed password, the same value the pattern
        // check used.
        valid &= showError(binding.signupPwdConfirmError, !pwd.equals(binding.signupPwdConfirm.getText().toString()), R.string.signup_profile_pwd_confirm_error);

        // Length counts the chars of the trimmed nickname, and 2 to 10 pass. A one-character or
        // eleven-character nickname fails without reaching the word check.
        if (nickname.length() < 2 || nickname.length() > 10) {
            valid &= showError(binding.signupNicknameError, true, R.string.signup_profile_nickname_error);
        } else {
            boolean restricted = false;
            for (String word : AppSession.getInstance().restrictWords) {
                // A restricted word anywhere inside the nickname rejects it, not only a whole-word
                // match. The loop stops at the first hit.
                if (nickname.contains(word)) {
                    restricted = true;
                    break;
                }
            }
            valid &= showError(binding.signupNicknameError, restricted, R.string.signup_profile_nickname_restricted);
        }

        // Email is optional: an empty value passes, and only a non-empty value must match the
        // platform's address pattern.
        valid &= showError(binding.signupEmailError, !email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches(), R.string.signup_profile_email_error);

        if (isPhoneNeeded()) {
            // The phone must be 9 to 11 digits after trimming, with no separators. For example,
            // 01012345678 passes and 010-1234-5678 fails.
            valid &= showError(binding.signupPhoneError, !binding.signupPhone.getText().toString().trim().matches("^[0-9]{9,11}$"), R.string.signup_profile_phone_error);
        }
        return valid;
    }

    private void onNextClick(View view) {
        if (!validateFields()) {
            return;
        }

        // The whole signup model is the request body, so the candidates are written onto it first.
        SignupUserModel signupUser = AppSession.getInstance().signupUser;
        // These writes happen before the server answers. After a duplicate or recommender failure,
        // the session's signup user still holds the rejected values until the next attempt
        // overwrites them.
        signupUser.userId = binding.signupId.getText().toString().trim();
        signupUser.nickname = binding.signupNickname.getText().toString().trim();
        String email = binding.signupEmail.getText().toString().trim();
        // An empty email is stored as null rather than as an empty string.
        signupUser.email = email.isEmpty() ? null : email;
        if (isPhoneNeeded()) {
            signupUser.phone = binding.signupPhone.getText().toString().trim();
        }

        RetrofitClient.instance.getApiForActivity(this).accountCheckDuplicate(signupUser)
                .enqueue(new ApiCallback<AMResponse<List<UserModel>>>(this) {
                    @Override
                    public void onFailure(Throwable t) {
                    }

                    @Override
                    public void onResponse(Response<AMResponse<List<UserModel>>> response) {
                        // On a false success flag an alert is shown, and both fields keep whatever
                        // error state validateFields left.
                        if (!response.body().success) {
                            BasicDialogFactory.createAlert(SignupProfileActivity.this, getString(R.string.signup_profile_check_failed)).show();
                            return;
                        }

                        // The server answers with the members that already use the id or the
                        // nickname.
                        boolean idUsed = false;
                        boolean nicknameUsed = false;
                        // A null list counts as nobody using either value.
                        if (response.body().data != null) {
                            for (UserModel user : response.body().data) {
                                // The id match ignores case but the nickname match does not. So an
                                // existing User1 blocks user1, while an existing Nick does not
                                // block nick.
                                idUsed |= signupUser.userId.equalsIgnoreCase(user.getUserId());
                                nicknameUsed |= signupUser.nickname.equals(user.getNickname());
                            }
                        }
                        // Both duplicate results are shown before returning, each one replacing or
                        // hiding that field's earlier message.
                        boolean free = showError(binding.signupIdError, idUsed, R.string.signup_profile_id_dup);
                        free &= showError(binding.signupNicknameError, nicknameUsed, R.string.signup_profile_nickname_dup);
                        if (!free) {
                            return;
                        }

                        // The recommender is read here, after the duplicate answer, and an empty
                        // field means no recommender.
                        String recommender = binding.signupProposer.getText().toString().trim();
                        if (recommender.isEmpty()) {
                            goToStyle(null);
                        } else {
                            checkRecommender(recommender);
                        }
                    }
                });
    }

    private void checkRecommender(final String recommender) {
        JsonRequestBody body = new JsonRequestBody();
        body.put("recommender", recommender);

        RetrofitClient.instance.getApiForActivity(this).accountCheckRecommender(body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                    @Override
                    public void onFailure(Throwable t) {
                    }

                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        // Only a success flag passes the recommender on. A false one shows an
                        // alert and stays on this screen.
                        if (response.body().success) {
                            goToStyle(recommender);
                        } else {
                            BasicDialogFactory.createAlert(SignupProfileActivity.this, getString(R.string.signup_profile_recommender_error)).show();
                        }
                    }
                });
    }

    private void goToStyle(String recommender) {
        // The password is hashed only here, after every check has passed. It is read from the
        // field again, so whatever the field holds at this moment is what gets stored.
        AppSession.getInstance().signupUser.password = HashUtil.sha256(binding.signupPwd.getText().toString());
        // Null when the field was empty, which replaces any recommender stored by an earlier
        // attempt.
        AppSession.getInstance().signupUser.recommender = recommender;

        // This activity is not finished, so back from the style step returns to the filled form.
        startActivity(new Intent(getBaseContext(), SignupStyleActivity.class));
    }

    private void setupClearButton(View button, final EditText editText) {
        button.setOnClickListener(v -> editText.setText(""));
    }

    private void setupPasswordToggle(CheckBox checkBox, final EditText editText) {
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            editText.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // After each switch, the cursor is moved back to the end of the text.
            editText.setSelection(editText.getText().length());
        });
    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        // Set here rather than in onCreate. Setting it again replaces the earlier listener, so
        // repeated calls do not stack handlers.
        binding.profileBtnNext.setOnClickListener(v -> onNextClick(v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SignupProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBackTitleResource(R.string.signup_profile_title);

        // The phone is asked for only when no SMS step has given it already.
        binding.phoneSection.setVisibility(AppSession.getInstance().signupUser.phone == null ? View.VISIBLE : View.GONE);

        // Every field gets a clear button. Clearing leaves any error already shown in place until
        // the next validation.
        setupClearButton(binding.btDeleteId, binding.signupId);
        setupClearButton(binding.btDeletePwd, binding.signupPwd);
        setupClearButton(binding.btDeletePwdConfirm, binding.signupPwdConfirm);
        setupClearButton(binding.btDeleteNickname, binding.signupNickname);
        setupClearButton(binding.btDeleteEmail, binding.signupEmail);
        setupClearButton(binding.btDeletePhone, binding.signupPhone);
        setupClearButton(binding.btDeleteProposer, binding.signupProposer);
        setupPasswordToggle(binding.passwordShowPwdCheckBox1, binding.signupPwd);
        setupPasswordToggle(binding.passwordShowPwdCheckBox2, binding.signupPwdConfirm);
    }
}
