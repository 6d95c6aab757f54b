/*
 * Manual login screen. login checks the fields and sends the id with the SHA-256 of the password.
 * On a good answer it sets the session user, saves the id and hash, clears the previous user's
 * caches and starts a chain of loads. Each load starts the next from its success callback: block
 * list, subscriptions, chat rooms, followings. At the end the user goes to the main screen or to
 * the identification guide.
 */
package kr.co.weltalio.amasia.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.ncanvas.daytalk.R;

import app.locale.Brand;
import app.session.AppSession;
import app.ui.binding.LoginActivityBinding;

import kr.co.weltalio.amasia.account.findAccount.FindAccountActivity;
import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.MessageCache;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.HashUtil;

import retrofit2.Response;

/**
 * Log in by hand with id and password. On success the account is saved for the next start's
 * auto-login, and the start continues as SplashActivity's does: block list, subscriptions, chat
 * rooms, followings, then the main screen.
 */
public class LoginActivity extends AMActivity {

    /**
     * Set in onCreate, and read by every listener and callback in this class.
     */
    private LoginActivityBinding binding;

    /**
     * Called once a login (by hand here, or the auto-login of SplashActivity) has set the session's
     * user: the caches of whoever was signed in before are dropped, so the lists that load next
     * belong to this user alone.
     */
    public static void onLoginSucceeded() {
        // The caches cleared here match what is loaded after login: chat rooms, blocks and
        // followings, plus cached messages and the shared user pool.
        ChatListManager.getInstance().clear();
        BlockStore.getInstance().clearBlocks();
        FollowingListManager.getInstance().clearFollowings();
        MessageCache.getInstance().clearAll();
        GlobalUserPool.getInstance().reset();
    }

    private void login() {
        // The id is trimmed, but the password is taken as typed, so spaces count as part of it. If
        // either field is empty, the warning shows and no request is sent.
        final String userId = binding.loginIdEdit.getText().toString().trim();
        String password = binding.loginPasswordEdit.getText().toString();
        if (userId.isEmpty() || password.isEmpty()) {
            binding.loginWarningLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The hash is what is sent here, and the same hash is what gets saved as the password once
        // login succeeds.
        final String encodedPassword = HashUtil.sha256(password);

        JsonRequestBody request = new JsonRequestBody();
        request.put("userId", userId);
        request.put("password", encodedPassword);
        request.put("deviceToken", AppSession.getInstance().getPushToken());
        request.put("loginType", "hard");
        request.put("access", AppSession.getInstance().accessKey);

        RetrofitClient.instance.getApiForActivity(this).userLogin(request.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                    @Override
                    public void onFailure(Throwable t) {
                    }

                    @Override
                    public void onResponse(Response<AMResponse<UserModel>> response) {
                        // A false success flag is treated as bad credentials and only shows the
                        // warning. The session and preferences stay untouched.
                        if (!response.body().success) {
                            binding.loginWarningLayout.setVisibility(View.VISIBLE);
                            return;
                        }

                        UserModel user = response.body().data;
                        // A withdrawn account stops here with a toast, before the session user is
                        // set.
                        if (user.isWithdraw()) {
                            Toast.makeText(LoginActivity.this, getString(R.string.withdraw), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The user goes into the session before the suspension check. So a
                        // suspended user is still the current user when UsageRestrictionActivity
                        // opens, though nothing is saved to preferences.
                        AppSession.getInstance().currentUser = user;
                        // Suspension is judged against the server time from the response, not the
                        // device clock. The same time selects the suspension details passed on.
                        if (user.isSuspended(response.body().getServerTimeMiils())) {
                            Intent intent = new Intent(LoginActivity.this, UsageRestrictionActivity.class);
                            intent.putExtra("INTENT_SUSPENDED_INFO", user.getSuspendedModel(response.body().getServerTimeMiils()));
                            startActivity(intent);
                            // Finishing here keeps back from the restriction screen from returning
                            // to this form.
                            finish();
                            return;
                        }

                        binding.loginWarningLayout.setVisibility(View.GONE);
                        // The account is stored only after the withdraw and suspension checks
                        // pass, so neither kind of account is saved.
                        AppPreferences.getInstance().putString(AppSession.getInstance().userIdKey, userId);
                        AppPreferences.getInstance().putString(AppSession.getInstance().userPwdKey, encodedPassword);

                        // Caches are cleared after the new user is in the session and before
                        // checkKoreaDay and the first fetch.
                        onLoginSucceeded();
                        AppSession.getInstance().checkKoreaDay();

                        loadBlockList();
                    }
                });
    }

    private void loadBlockList() {
        // The dialog opens at the first step and stays up across the whole chain. Every failure
        // branch below dismisses it, leaving the user on this screen to try again.
        showProgressDialog();
        BlockStore.getInstance().fetchBlockList(new BlockStore.BlockListCallback() {
            @Override
            public void onSuccess() {
                loadPublishList();
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    private void loadPublishList() {
        SubscribeManager.getInstance().fetchSubscribes(new SubscribeManager.SubscribeCallback() {
            @Override
            public void onSuccess() {
                loadChatList();
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    private void loadChatList() {
        // This callback has a single onComplete and no failure branch, and that onComplete always
        // moves on to followings.
        ChatListManager.getInstance().requestRoomList(new ChatListManager.RoomListCallback() {
            @Override
            public void onComplete() {
                loadFollowingList();
            }
        });
    }

    private void loadFollowingList() {
        FollowingListManager.getInstance().loadFollowings(new FollowingListManager.FollowingCallback() {
            @Override
            public void onSuccess() {
                dismissProgressDialog();

                // When this brand check holds and the user lacks isCert, the identification guide
                // opens instead. This activity is not finished then, so back returns to the login
                // form.
                if ("daytalk".equals(Brand.AMASIA_ONESTORE.getCode()) && !AppSession.getInstance().currentUser.isCert) {
                    startActivity(new Intent(getApplicationContext(), SignupIdentificationGuideActivity.class));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity below main, so back
                // from main leaves the app instead of returning to login or intro.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onBeforeResume() {
        super.onBeforeResume();

        // Listeners are attached here rather than in onCreate. Setting them again replaces the
        // earlier ones, so repeated calls do not stack handlers.
        binding.loginButton.setOnClickListener(v -> login());
        binding.loginSignupButton.setOnClickListener(
                v -> startActivity(new Intent(getBaseContext(), SignupAgreementActivity.class)));
        binding.findPasswordText.setOnClickListener(
                v -> startActivity(new Intent(getBaseContext(), FindAccountActivity.class)));
        binding.deleteIdButton.setOnClickListener(v -> binding.loginIdEdit.setText(""));
        binding.deletePwdButton.setOnClickListener(v -> binding.loginPasswordEdit.setText(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBackTitleResource(R.string.login_title);

        // The warning starts hidden. It appears after an empty or rejected attempt and is hidden
        // again on success.
        binding.loginWarningLayout.setVisibility(View.GONE);
        binding.showPasswordCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.loginPasswordEdit.setTransformationMethod(isChecked ?
                    HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // After each switch, the cursor is moved back to the end of the text.
            binding.loginPasswordEdit.setSelection(binding.loginPasswordEdit.getText().length());
        });
    }
}
