/*
 * Shows another user's profile inside ProfileActivity and handles what the viewer can do with it.
 * bind() registers one click listener on the activity's header views, builds a ProfileMaleToFemale
 * view with gallery, chat and star actions, and sets the heart, publish, voice and preference
 * parts; refresh() reapplies the parts that change. Follow and unfollow go through the server
 * first and then update FollowingListManager, after which updateHeartButton redraws the heart from
 * that manager. Opening the full preference list checks with the server whether this viewer/target
 * pair was already paid, and otherwise charges 100 pins. One MediaPlayer field plays the voice
 * greeting, and only stopVoice releases it.
 */
package kr.co.weltalio.amasia.common.profile.presenter;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ncanvas.daytalk.R;

import app.locale.Brand;
import app.session.AppSession;

import okhttp3.ResponseBody;

import java.io.IOException;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.common.profile.sub.view.ProfileMaleToFemale;
import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.payment.PurchasePinDialog;
import kr.co.weltalio.amasia.payment.PurchaseStarDialog;
import kr.co.weltalio.amasia.ui.ImageActivity;
import kr.co.weltalio.amasia.ui.OtherPreferenceActivity;
import kr.co.weltalio.amasia.ui.SendStarDialog;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.ToastUtils;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class OtherProfilePresenter extends ProfileSection {

    private ProfileActivity activity3;
    /**
     * Null means no voice is playing; the voice button uses this to choose between starting and
     * stopping playback.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Null until bind(); updateHeartButton reads the heartOn/heartOff drawables from it, so it may
     * only run once bind has assigned this field.
     */
    ProfileMaleToFemale profileView = null;
    // [START] PIN 충전
    private PurchaseStarDialog.StarPurchaseListener purchaseStarListener = new PurchaseStarDialog.StarPurchaseListener() {
        @Override
        public void onStarPurchased(int starCount) {
        }
        // When the star purchase dialog asks for more pins, a pin purchase dialog opens; its
        // completion callback does nothing here.
        @Override
        public void onBuyRequested() {
            PurchasePinDialog dialog = new PurchasePinDialog(activity3);
            dialog.setPurchaseListener(new PurchasePinDialog.PurchaseListener() {
                @Override
                public void onPurchased(int purchasedPinCount) {
                }
            });
            dialog.show();
        }
    };
    /**
     * Offers two ways out of a pin shortage: the left button only shows a toast saying free pins
     * are unavailable, and the right button opens the pin purchase dialog.
     */
    private void showNotEnoughPinDialog () {
        BasicDialog dialog = BasicDialogFactory.createConfirm(activity3, activity3.getString(R.string.more_not_enough_pin));
        dialog.setLeftText(activity3.getString(R.string.purchase_pin_for_free));
        dialog.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showFreePinUnavailable(activity3);
            }
        });
        dialog.setRightText(activity3.getString(R.string.purchase_pin_title));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PurchasePinDialog(activity3).show();
            }
        });
        dialog.show();
    }
    // [END] PIN 충전

    private void follow(final UserModel profileUser) {
        // On success the returned FollowingModel is added to FollowingListManager before
        // updateHeartButton, because the heart's state is read back from that manager. The toast
        // uses the activity's current profile user rather than the parameter.
        RetrofitClient.instance.getApiForActivity(activity3)
                .addFollowee(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), profileUser.getUserId())
                .enqueue(new ApiCallback<AMResponse<FollowingModel>>(activity3) {
                    @Override
                    public void onResponse(Response<AMResponse<FollowingModel>> response) {
                        if (response.body().success) {
                            FollowingListManager.getInstance().addFollowing(response.body().data);
                            updateHeartButton();
                            Toast.makeText(activity3, String.format(activity3.getString(R.string.following_start), activity3.getProfileUser().getNickname()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * Only the target's user id is passed; OtherPreferenceActivity gets nothing else from here.
     */
    private void openPreference() {
        Intent intent = new Intent(activity3, OtherPreferenceActivity.class);
        intent.putExtra("INTENT_USER_ID", activity3.getProfileUser().getUserId());
        activity3.startActivity(intent);
    }

    private void checkPreference() {
        // The pair id joins viewer and target ids with an underscore: for ids a and b it is "a_b".
        // The same format is rebuilt in payForPreference, so both calls refer to the same purchase
        // record.
        String id = AppSession.getInstance().currentUser.getUserId() + "_" + activity3.getProfileUser().getUserId();
        RetrofitClient.instance.getApiForActivity(activity3)
                .checkPreferencePaid(AppSession.getInstance().getToken(), id)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(activity3) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) { // 내가 이미 이 사람의 커넥션을 구매한 적 있음 => pin 안 소비
                            openPreference();
                        } else { // 물어보고 구매하고 넘어가기
                            String infoText = String.format(activity3.getString(R.string.preference_other_buy), activity3.getProfileUser().getNickname());
                            BasicDialog dialog = BasicDialogFactory.createConfirm(activity3, infoText);
                            dialog.setRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The 100-pin threshold matches the amount payForPreference
                                    // deducts: with 99 pins the shortage dialog appears, and with
                                    // 100 the payment request is sent.
                                    if (AppSession.getInstance().currentUser.getPin() < 100) {
                                        showNotEnoughPinDialog();
                                    } else {
                                        payForPreference();
                                    }
                                }
                            });
                            dialog.show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    private void payForPreference() {
        // 1. pin 차감
        String id = AppSession.getInstance().currentUser.getUserId() + "_" + activity3.getProfileUser().getUserId();
        // The body carries the payer's id and the pair id, the same "a_b" form that
        // checkPreference queries.
        JsonRequestBody body = new JsonRequestBody();
        body.put("userId", AppSession.getInstance().currentUser.getUserId()); // 결제 하는 사람의 id
        body.put("id", id);

        RetrofitClient.instance.getApiForActivity(activity3)
                .addPreferencePaid(AppSession.getInstance().getToken(), body.toRequestBody())
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(activity3) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) {
                            // The deduction is applied to the session user only after the server
                            // reports success, for example 250 pins become 150, and the preference
                            // screen opens straight away.
                            AppSession.getInstance().currentUser.addPin(-100);
                            openPreference();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /**
     * The constructor only stores the activity; views and listeners are created later in bind().
     */
    public OtherProfilePresenter(ProfileActivity activity) {
        super(activity);
        activity3 = activity;
    }

    @Override
    public void bind() {
        // pinInfoView is registered below but matches no branch, so its clicks end in the final
        // else and do nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                if (v == activity3.heartBtn) {
                    if (FollowingListManager.getInstance().isFollowing(activity3.getProfileUser().getUserId())) {
                        unfollow(activity3.getProfileUser());
                    } else {
                        follow(activity3.getProfileUser());
                    }
                } else if (v == activity3.profileImageView) {
                    // A missing image and the default image both leave the tap without effect, so
                    // the full-screen viewer only ever opens for a real photo.
                    if (activity3.getProfileUser().getImageUrl() == null) {
                        return;
                    }
                    if (activity3.getProfileUser().getImageUrl().equals("https://images.example/profile/default_female.png")) {
                        return;
                    }

                    intent = new Intent(activity3, ImageActivity.class);
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_URL", activity3.getProfileUser().getImageUrl()); //이미지 설정
                    // Unlike the own-profile path, this also passes "profileImage" under the
                    // FROM_TO key to ImageActivity.
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_FROM_TO", "profileImage");
                    intent.putExtra("INTENT_IMAGE_ACTIVITY_USERMODEL", activity3.getProfileUser());
                    activity3.startActivity(intent);
                } else if (v == activity3.voicePlayBtn) {
                    logDebug("play voice");
                    // The same button toggles playback: it starts when no player exists and stops
                    // when one does.
                    if (mediaPlayer == null) {
                        playVoice(activity3.getProfileUser().getVoiceGreetingMessage());
                    } else {
                        stopVoice();
                    }
                } else if (v == activity3.publishImageBtn) {
                    // The publish button and the extend view both open PublishActivity for this
                    // user; updatePublishButtons decides which of the two is visible.
                    intent = new Intent(activity3, PublishActivity.class);
                    intent.putExtra("PUB_USER", activity3.getProfileUser().getUserId());
                    activity3.startActivity(intent);
                } else if (v == activity3.extendView) {
                    intent = new Intent(activity3, PublishActivity.class);
                    intent.putExtra("PUB_USER", activity3.getProfileUser().getUserId());
                    activity3.startActivity(intent);

                } else {
                    return;
                }

            }
        };

        setupClickViews(listener, activity3.heartBtn, activity3.pinInfoView, activity3.profileImageView, activity3.voicePlayBtn, activity3.publishImageBtn, activity3.extendView);

        // Safe to call before profileView exists, because updatePublishButtons touches only the
        // activity's views.
        updatePublishButtons();

        activity3.backBtnTextView.setText(activity3.getProfileUser().getNickname());

        profileView = new ProfileMaleToFemale(activity3) {
            @Override
            public void onClickGallery() {
                logDebug("onClickGallery");
                // As on the own profile, the album is blocked with a toast when either AMASIA
                // brand code equals "daytalk".
                if ("daytalk".equals(Brand.AMASIA.getCode()) || "daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                    Toast.makeText(activity3, activity3.getString(R.string.album_limit_info1), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(activity3, OpenAlbumActivity.class);
                intent.putExtra("INTENT_OPENALBUM_USER", activity3.getProfileUser());
                activity3.startActivity(intent);
            }

            @Override
            public void onClickStartChat() {
                ChatRoomActivity.start(activity3, activity3.getProfileUser().getUserId());
            }

            @Override
            public void onClickSendStar() {
                showSendStarDialog();
            }
        };
        profileView.setUserInfo(activity3.getProfileUser().getLocation(), activity3.getProfileUser().getNickname(), activity3.getProfileUser().getAgeString(activity3), activity3.getProfileUser().getLocale());
        profileView.setDistance(activity3.getProfileUser().getDistance(activity3));
        addToContainer(profileView);

        // Must run after profileView is assigned and added, since the heart drawables come from
        // that view.
        updateHeartButton();

        // The gallery badge shows only when the profile user has a new album.
        if (activity3.getProfileUser().hasNewAlbum()) {
            profileView.findViewById(R.id.gallery_new_imageview).setVisibility(View.VISIBLE);
        } else {
            profileView.findViewById(R.id.gallery_new_imageview).setVisibility(View.GONE);
        }

        // 보이스
        if (activity3.getProfileUser().getVoiceGreetingMessage() == null) {
            activity3.voicePlayBtn.setVisibility(View.GONE);
        } else {
            activity3.voicePlayBtn.setVisibility(View.VISIBLE);
        }

        // preference
        if (activity3.getProfileUser().getPreferenceInfo(activity3) == null) {
            profileView.findViewById(R.id.profile_pref_view).setVisibility(View.GONE);
        } else {
            profileView.findViewById(R.id.profile_pref_view).setVisibility(View.VISIBLE);
            // The "more" link appears only beyond six preferences: with 6 it stays hidden, with 7
            // it shows.
            if (activity3.getProfileUser().getPreferences().size() <= 6) {
                profileView.findViewById(R.id.profile_more).setVisibility(View.GONE);
            } else {
                profileView.findViewById(R.id.profile_more).setVisibility(View.VISIBLE);
            }
            profileView.findViewById(R.id.profile_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 이미 결제된 적이 있으면 바로 선호프로필 열기
                    // 이미 결제된 적이 없으면 결제 여부 물어보고 열어주기
                    checkPreference();
                }
            });
            ((TextView) profileView.findViewById(R.id.profile_pref_textview)).setText(activity3.getProfileUser().getPreferenceInfo(activity3));
        }
    }

    @Override
    public void refresh() {
        // When no view exists, bind() builds everything; the badge, voice and publish steps below
        // then run again on the new view, which is harmless because they only reset visibility.
        if (profileView != null) {
            profileView.setUserInfo(activity3.getProfileUser().getLocation(), activity3.getProfileUser().getNickname(), activity3.getProfileUser().getAgeString(activity3), activity3.getProfileUser().getLocale());
            profileView.setDistance(activity3.getProfileUser().getDistance(activity3));
            updateHeartButton();
        } else {
            bind();
        }
        if (activity3.getProfileUser().hasNewAlbum()) {
            profileView.findViewById(R.id.gallery_new_imageview).setVisibility(View.VISIBLE);
        } else {
            profileView.findViewById(R.id.gallery_new_imageview).setVisibility(View.GONE);
        }
        // 보이스
        if (activity3.getProfileUser().getVoiceGreetingMessage() == null) {
            activity3.voicePlayBtn.setVisibility(View.GONE);
        } else {
            activity3.voicePlayBtn.setVisibility(View.VISIBLE);
        }
        updatePublishButtons();
    }

    /**
     * The voice greeting field holds JSON text whose "url" member is the audio address. Malformed
     * JSON or a missing key prints the stack trace and returns an empty string.
     */
    private String parseVoiceUrl(String text) {
        try {
            JSONObject json = new JSONObject(text);
            return json.getString("url");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return "";

    }

    /**
     * Any earlier player is stopped and released first, so at most one MediaPlayer exists.
     * prepareAsync returns at once, and playback begins only when onPrepared fires.
     */
    private void playVoice(String url) {
        stopVoice();
        activity3.setVoiceButtonState(true);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(parseVoiceUrl(url));
            mediaPlayer.prepareAsync(); // buffering runs in the background; onPrepared starts playback
        } catch (IOException e) {
            e.printStackTrace();
        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        // At the end of the clip, stopVoice resets the button and releases the player, so the next
        // tap starts playback again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopVoice();
            }
        });
    }

    /**
     * The button state is reset even when no player exists. An IllegalStateException from stop or
     * release is swallowed, so the field is still set to null and the next tap can start a fresh
     * player.
     */
    public void stopVoice() {
        activity3.setVoiceButtonState(false);

        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                // ignore
            }
            mediaPlayer = null;
        }
    }

    private void unfollow(final UserModel profileUser) {
        // getFollowingId returns -1 when no following record exists for this user; in that case no
        // request is sent and the heart stays as drawn.
        final long followeeId = FollowingListManager.getInstance().getFollowingId(profileUser.getUserId());
        if (followeeId == -1) return;

        RetrofitClient.instance.getApiForActivity(activity3)
                .removeFollowee(AppSession.getInstance().getToken(), followeeId)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(activity3) {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        if (response.body().success) {
                            // The local record is removed before the heart is redrawn, so
                            // isFollowing returns false and the off icon is shown.
                            FollowingListManager.getInstance().removeFollowing(profileUser);
                            updateHeartButton();
                            Toast.makeText(activity3, String.format(activity3.getString(R.string.following_end), activity3.getProfileUser().getNickname()), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    private void showSendStarDialog() {
        // A blocked user gets an alert instead of the star dialog, so no send can start.
        if (BlockStore.getInstance().hasBlockedUser(activity3.getProfileUser().getUserId())) {
            BasicDialog dialog = BasicDialogFactory.createAlert(activity3, activity3.getString(R.string.block_info));
            dialog.show();
        } else {
            SendStarDialog dialog = new SendStarDialog(activity3, new SendStarDialog.SendStarListener() {
                @Override
                public void onSendConfirmed(final int starCount) {
                    activity3.showProgressDialog();
                    // The recipient's id and chat pin go into the sender, and the stars are sent
                    // through the chat channel.
                    ChatMessageSender sender = new ChatMessageSender(activity3.getProfileUser().getUserId(), activity3.getProfileUser().getChatPin(), new ChatMessageSender.MessageListener() {
                        @Override
                        public void onMessage(MessageModel message) {
                            // The session's star count drops by the amount sent, for example 5
                            // stars gives addStar(-5). The toast, progress dismissal and refresh
                            // are posted with runOnUiThread.
                            AppSession.getInstance().currentUser.addStar(-starCount);
                            activity3.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity3, String.format(activity3.getString(R.string.chat_room_sent_star), activity3.getProfileUser().getNickname(), String.valueOf(starCount)), Toast.LENGTH_SHORT).show();
                                    activity3.dismissProgressDialog();
                                    refresh();
                                }
                            });
                        }
                    });
                    sender.sendStar(starCount);
                }

                @Override
                public void onNotEnoughStars() {
                }

                @Override
                public void onPurchaseRequested() {
                    // Buying stars reuses purchaseStarListener, which can in turn open the pin
                    // purchase dialog.
                    PurchaseStarDialog dialog = new PurchaseStarDialog(activity3);
                    dialog.setListener(purchaseStarListener);
                    dialog.show();
                }
            });
            dialog.show();
        }
    }

    private void updateHeartButton() {
        // The icon is chosen only from FollowingListManager's local list, so it reflects the
        // server only after follow or unfollow has updated that list.
        activity3.heartBtn.setImageDrawable(FollowingListManager.getInstance().isFollowing(activity3.getProfileUser().getUserId()) ? profileView.heartOn : profileView.heartOff);
    }

    /**
     * Three states: a subscribed publisher hides the heart, publish button and hint and shows the
     * extend view with the remaining days. An unsubscribed publisher shows the publish button and
     * hint. A non-publisher shows only the heart.
     */
    private void updatePublishButtons() {
        if (activity3.getProfileUser().isPublisher()) {
            activity3.heartBtn.setVisibility(View.GONE);
            if (SubscribeManager.getInstance().isSubscribed(activity3.getProfileUser().getUserId())) {
                activity3.publishImageBtn.setVisibility(View.GONE);
                activity3.publishHintTextview.setVisibility(View.GONE);
                activity3.extendView.setVisibility(View.VISIBLE);
                activity3.publishRemainTextView.setVisibility(View.VISIBLE);
                // The remaining-days value is turned into text by concatenating it with an empty
                // string, and the early return keeps the last two lines from hiding these views
                // again.
                activity3.publishRemainTextView.setText("" + SubscribeManager.getInstance().findSubscribe(activity3.getProfileUser().getUserId()).getRemainDays(activity3));
                return;
            } else {
                activity3.publishImageBtn.setVisibility(View.VISIBLE);
                activity3.publishHintTextview.setVisibility(View.VISIBLE);
            }
        } else {
            activity3.heartBtn.setVisibility(View.VISIBLE);
            activity3.publishImageBtn.setVisibility(View.GONE);
            activity3.publishHintTextview.setVisibility(View.GONE);
        }
        // Reached by both the unsubscribed-publisher and non-publisher cases, so the extend view
        // and remaining days are hidden whenever there is no subscription.
        activity3.extendView.setVisibility(View.GONE);
        activity3.publishRemainTextView.setVisibility(View.GONE);
    }
}
