/*
 * Runs the publisher's broadcast chat screen. It pages published posts from the server into a
 * PublishPreviewAdapter anchored to the bottom, and lets the publisher post text, emoticons,
 * photos, voice clips and videos. Every outgoing item goes through sendPublishMessage, which posts
 * it and, on any response, bumps loadGeneration, clears the adapter and reloads from offset zero.
 * Photos are queued in selectedImagePaths and drained one upload at a time by
 * uploadSelectedImages. The bottom panel is opened and closed by switching its height between
 * bottomViewHeight and zero, and back presses close the topmost layer before leaving the screen.
 */
package kr.co.weltalio.amasia.common.publish;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.session.AppSession;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.weltalio.amasia.common.gallery.GalleryDetailSingleChoiceActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatPhotoImageActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomListener;
import kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.ChatRoomBottomView;
import kr.co.weltalio.amasia.main.chatlist.chatroom.voice.VoiceRecordingFragment;
import kr.co.weltalio.amasia.model.Emoticon;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PublishPostModel;
import kr.co.weltalio.amasia.model.VideoModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.PublisherPost;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.EmoticonDialog;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseAsyncTask;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;
import kr.co.weltalio.amasia.util.video.VideoEncoder;
import kr.co.weltalio.amasia.util.video.VideoRecordingUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PublisherChatroomActivity extends AMActivity implements ChatRoomBottomView.BottomViewListener {
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.message_edittext) EditText msgEditText;
    @BindView(R.id.bottom_view) ChatRoomBottomView bottomView;
    @BindView(R.id.custom_view_container) FrameLayout customViewContainer;
    @BindView(R.id.fragment_container) FrameLayout fragmentContainer;
    @BindView(R.id.edit_text_area) LinearLayout editTextArea;
    @BindView(R.id.send_btn) Button sendBtn;
    @BindView(R.id.swipy) SwipyRefreshLayout refreshLayout;

    @BindDimen(R.dimen.chat_bottom_height) int bottomViewHeight;

    protected PublishPreviewAdapter chatAdapter;
    protected ArrayList<String> selectedImagePaths = new ArrayList<>();
    private String cameraImagePath;
    /**
     * Bumped whenever the adapter is cleared for a full reload. Each load captures the value when
     * it starts, and a response whose captured value no longer matches is ignored, so an older
     * page is never prepended to the fresh list.
     */
    private int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing current user ends the screen before any view or network work, because
        // loadPublishPosts and sendPublishMessage both read the user's ID; onResume repeats the
        // check.
        if (AppSession.getInstance().currentUser == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_publisher_chatroom);

        // The back title is a format string filled with the publisher's current fan count.
        String back =  String.format(getString(R.string.publish_chatlist), AppSession.getInstance().publisherInfo.getFanCount());
        super.setBackTitle(back);

        chatAdapter = new PublishPreviewAdapter();
        chatAdapter.setClickListener(messageClickListener);

        // Stacking from the end anchors the list to the bottom like a chat, with the last item
        // nearest the input.
        recyclerView.setAdapter(chatAdapter);
        ((LinearLayoutManager) recyclerView.getLayoutManager()).setStackFromEnd(true);

        bottomView.setBottomViewListener(this);
        bottomView.setPublisherMode(true);
        msgEditText.setOnFocusChangeListener(focusListener);

        refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull at the top edge loads more; because the offset is the current item
                // count, each pull fetches the next older page.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    loadPublishPosts();
                }
            }
        });

        loadPublishPosts();
    }

    /**
     * Fetches one page using the number of items already shown as the offset; with 20 items loaded
     * it asks from offset 20. The page is reversed and prepended above the existing items.
     */
    private void loadPublishPosts() {
        String token = AppSession.getInstance().getToken();
        String userId = AppSession.getInstance().currentUser.getUserId();
        final int itemCount = chatAdapter.getItemCount();
        final int generation = loadGeneration;

        Call<AMResponse<List<PublishPostModel>>> call = RetrofitClient.instance.getApiForActivity(this)
                .publishPostList(token, userId, itemCount);
        call.enqueue(new ApiCallback<AMResponse<List<PublishPostModel>>>(this) {
            @Override
            public void onFailure(Throwable t) {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Response<AMResponse<List<PublishPostModel>>> response) {
                refreshLayout.setRefreshing(false);

                // Drops a response from a load started before the latest clear; the spinner is
                // still stopped above so it never stays visible.
                if (generation != loadGeneration) {
                    return;
                }

                List<PublishPostModel> posts = response.body().data;
                Collections.reverse(posts);

                chatAdapter.prependMessages(posts);

                // Scrolls to the last item only on the first load from offset 0, and only when
                // something arrived; later pages leave the scroll position alone.
                if (itemCount == 0 && chatAdapter.getItemCount() > 0) {
                    recyclerView.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }

                // refresh publisher info
                AppSession.getInstance().loadPublisherInfo(null);
            }
        });
    }

    /**
     * Gaining focus collapses the bottom panel so it and the keyboard are not both open; losing
     * focus hides the keyboard.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean b) {
            logError("focus : " + b);
            if (b) {
                hideBottomView();
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    };

    /**
     * Removes currentFragment, which onVoiceClicked sets, and hides its container again.
     */
    private void hideFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(currentFragment);
        fragmentTransaction.commit();

        fragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Both outcomes remove the recording fragment. Only a finished recording is sent, as a "voice"
     * post whose JSON holds the file path, the duration and setExpired false.
     */
    private VoiceRecordingFragment.OnVoiceRecordListener recordingListener = new VoiceRecordingFragment.OnVoiceRecordListener() {
        @Override
        public void onVoiceRecorded(String filePath, long duration) {
            hideFragment();

            JSONObject json = new JSONObject();

            try {
                json.put("url", filePath);
                json.put("time", duration);
                json.put("setExpired", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            sendPublishMessage("voice", json.toString());
        }

        @Override
        public void onVoiceRecordCancelled() {
            hideFragment();
        }
    };

    /**
     * The tapped child's layout position selects the message. Only the publisher's own photo,
     * voice and video types react: a photo opens the image viewer, a voice message goes to
     * chatroomListener for playback, and a video opens the player.
     */
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = recyclerView.getChildLayoutPosition(v);
            MessageModel model = chatAdapter.getMessage(position);
            MessageModel.MessageType type = model.getType();

            if (type == MessageModel.MessageType.MY_PHOTO) {
                Intent imgIntent = new Intent(PublisherChatroomActivity.this, ChatPhotoImageActivity.class);
                imgIntent.putExtra("INTENT_CHAT_IMAGE_MESSAGE_DATA", model);
                imgIntent.putExtra("INTENT_CHAT_IMAGE_RECEIVER_DATA", AppSession.getInstance().currentUser);
                startActivity(imgIntent);
            } else if (type == MessageModel.MessageType.MY_VOICE) {
                chatroomListener.playVoice(model, position);
                // Redraws the tapped row once playback has been started or changed.
                chatAdapter.notifyItemChanged(position);
            } else if (type == MessageModel.MessageType.MY_VIDEO) {
                VideoModel videoModel = new VideoModel(model.getVideoURL(), model.getMessage());
                AMVideoActivity.startVideo(PublisherChatroomActivity.this, videoModel);
            }
        }
    };

    /**
     * Encodes a gallery video with an allowed length of 1 to 10, then sends it as a "video" post
     * whose setExpired follows PREF_AUTO_DELETE_VIDEO. A length outside the range shows an alert
     * naming both limits; any other error only closes the progress dialog.
     */
    private void sendGalleryVideo(String filePath) {
        VideoEncoder encoder = new VideoEncoder();
        int minTime = 1, maxTime = 10;

        encoder.encodeVideo(this, filePath, minTime, maxTime, new VideoEncoder.EncodeCallback() {
            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onVideoReady(VideoModel videoModel) {
                dismissProgressDialog();

                JSONObject json = new JSONObject();

                try {
                    json.put("video", videoModel.toJSONString());
                    json.put("setExpired", AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendPublishMessage("video", json.toString());
            }

            @Override
            public void onInvalidDuration(long duration) {
                dismissProgressDialog();

                // The same min and max passed to the encoder fill the error text, so the message
                // always matches the limits applied.
                String message = String.format(getString(R.string.video_min_max_time_err), minTime, maxTime);
                BasicDialogFactory.createTitledAlert(PublisherChatroomActivity.this,
                        getString(R.string.video_sending_err), message).show();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Disabled input gets an opaque grey background and enabled input a fully transparent one.
     * sendImages disables it while images are picked, and onClickSendBtn then sends the images
     * instead of any text.
     */
    private void setMessageInputEnabled(boolean enabled) {
        if (enabled) {
            msgEditText.setEnabled(true);
            msgEditText.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            msgEditText.setEnabled(false);
            msgEditText.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
        }
    }

    /**
     * Collapses the panel to zero height, removes its gallery view and re-enables typing. Unlike
     * the collapse in onClickPlusBtn, it keeps selectedImagePaths, so queued uploads can continue.
     */
    protected void hideBottomView() {
        setMessageInputEnabled(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
        layoutParams.height = 0;
        bottomView.setLayoutParams(layoutParams);
        bottomView.removeGalleryView();
    }

    /**
     * Posts type, message, user ID and nickname. With zero fans an alert appears but the post is
     * still sent. On any server response the list is rebuilt from offset zero, and
     * PublisherPost.publishPost is then called with the same message, type and user ID.
     */
    protected void sendPublishMessage(String type, String message) {
        showProgressDialog();

        if (AppSession.getInstance().publisherInfo.getFanCount() == 0) {
            BasicDialogFactory.createAlert(this, getString(R.string.publish_no_fans)).show();
        }

        JsonRequestBody json = new JsonRequestBody();
        json.put("type", type);
        json.put("message", message);
        json.put("userId", AppSession.getInstance().currentUser.getUserId());
        json.put("nickname", AppSession.getInstance().currentUser.getNickname());

        String token = AppSession.getInstance().getToken();
        Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApiForActivity(this)
                .addPublishPost(token, json.toRequestBody());
        call.enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
                // Only text is put back, because onClickSendBtn clears the field right after
                // calling this; the publisher can retry without retyping.
                if ("text".equals(type)) {
                    msgEditText.setText(message);
                }
                Toast.makeText(PublisherChatroomActivity.this, getString(R.string.not_connect_network), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                // Incrementing before clearing makes any page load still in flight discard its
                // result, so the reload from offset 0 is never mixed with pages fetched for the
                // old list.
                loadGeneration++;
                chatAdapter.clear();
                loadPublishPosts();

                new PublisherPost().publishPost(message, type, AppSession.getInstance().currentUser.getUserId());
            }
        });
    }

    /**
     * Uploads the head of selectedImagePaths under "chatting". Each success sends a "photo" post
     * with the returned URL, drops the head and recurses, so three images give three uploads and
     * three posts in order. An empty list ends the chain: the panel collapses and the send button,
     * disabled for the whole chain, is enabled again.
     */
    protected void uploadSelectedImages() {
        sendBtn.setEnabled(false);

        if (selectedImagePaths.size() == 0) {
            hideBottomView();
            sendBtn.setEnabled(true);
            return;
        }

        ImageUploader uploader = new ImageUploader(this);
        uploader.upload(selectedImagePaths.get(0), "chatting", new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onFailure(Throwable t) {
                // Clearing the queue makes the recursive call below hit the empty case, so a
                // failure ends the chain and drops every image not yet uploaded.
                selectedImagePaths.clear();
                BasicDialogFactory.createAlert(PublisherChatroomActivity.this, getString(R.string.upload_image_fail)).show();
                uploadSelectedImages();
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    JSONObject json = new JSONObject();

                    try {
                        json.put("url", response.body().data);
                        json.put("setExpired", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sendPublishMessage("photo", json.toString());

                    if (selectedImagePaths.size() > 0) {
                        selectedImagePaths.remove(0);
                    }

                    uploadSelectedImages();
                } else {
                    // A response without success is handled exactly like a network failure.
                    onFailure(new Throwable("upload image failed"));
                }
            }
        });
    }

    /**
     * Receives the bottom view's current gallery selection, replaces the queue with it and
     * disables typing whenever at least one image is picked.
     */
    @Override
    public void sendImages(ArrayList<String> imagePaths) {
        setMessageInputEnabled(imagePaths.size() == 0);

        selectedImagePaths.clear();
        selectedImagePaths.addAll(imagePaths);
    }

    /**
     * The pin and star buttons have no effect on this screen.
     */
    @Override
    public void onPinClicked() {
    }

    @Override
    public void onClickStarBtn() {
    }

    /**
     * The fragment shown in fragment_container, set only by onVoiceClicked and read by
     * hideFragment and onBackPressed.
     */
    private Fragment currentFragment;

    /**
     * Shows a new voice recording fragment over the chat; recordingListener removes it again when
     * recording finishes or is cancelled.
     */
    @Override
    public void onVoiceClicked() {
        currentFragment = new VoiceRecordingFragment();
        ((VoiceRecordingFragment) currentFragment).setListener(recordingListener);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, currentFragment);
        fragmentTransaction.commit();

        fragmentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Opening the gallery needs storage write permission. Without it the permission is requested
     * with code 0, and onRequestPermissionsResult opens the gallery once every request is granted.
     */
    @Override
    public void onGalleryClicked() {
        if (ContextCompat.checkSelfPermission(PublisherChatroomActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(PublisherChatroomActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else {
            bottomView.showGalleryView();
        }
    }

    /**
     * Records a new video with the same 1 to 10 limits and sends it as the same kind of "video"
     * post as sendGalleryVideo.
     */
    @Override
    public void onVideoClicked() {
        logDebug("onClickVideoBtn");
        VideoRecordingUtil util = new VideoRecordingUtil();
        int minTime = 1, maxTime = 10;

        util.startRecording(this, minTime, maxTime, new VideoRecordingUtil.RecordingCallback() {
            @Override
            public void onEncodingStarted() {
                showProgressDialog();
                updateProgressMessage(getString(R.string.recording_video_step));
            }

            @Override
            public void onVideoReady(VideoModel videoModel) {
                dismissProgressDialog();

                JSONObject json = new JSONObject();

                try {
                    json.put("video", videoModel.toJSONString());
                    json.put("setExpired", AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendPublishMessage("video", json.toString());
            }

            @Override
            public void onInvalidDuration(long duration) {
                dismissProgressDialog();

                String message = String.format(getString(R.string.video_min_max_time_err), minTime, maxTime);
                BasicDialogFactory.createTitledAlert(PublisherChatroomActivity.this,
                        getString(R.string.video_sending_err), message).show();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Lists the device's videos and, if there is at least one, opens the single-choice picker with
     * request code 1019 and the video count as its maximum; otherwise an alert is shown.
     */
    @Override
    public void onUploadClicked() {
        ArrayList<String> videosList = VideoEncoder.getVideoPaths(PublisherChatroomActivity.this);
        int maxNum = videosList.size();

        if (maxNum > 0) {
            Intent intent = new Intent(PublisherChatroomActivity.this, GalleryDetailSingleChoiceActivity.class);
            intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", maxNum);
            intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE",
                    getString(R.string.gallery_title_video));
            intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_VIDEOS", videosList);
            startActivityForResult(intent, 1019);
        } else {
            BasicDialogFactory.createAlert(this, getString(R.string.no_exist_video_file)).show();
        }
    }

    /**
     * Keeps the camera photo path; a later RESULT_OK for request 1001 adds it to the upload queue.
     */
    @Override
    public void onCameraCaptured(String filePath) {
        cameraImagePath = filePath;
        logDebug(filePath);
    }

    /**
     * Request 1003 replaces the queue with the chosen album images and uploads them, request 1019
     * sends the first chosen video, and request 1001 queues the stored camera path. The 1001
     * branch needs no result data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1003) {
                // The album selection replaces, rather than extends, any images already queued.
                selectedImagePaths = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                hideBottomView();
                uploadSelectedImages();
            } else if (requestCode == 1019) {
                ArrayList<String> selectedVideoPaths =
                        (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                hideBottomView();
                String filePath = selectedVideoPaths.get(0);
                sendGalleryVideo(filePath);
            }
        }

        if (resultCode == RESULT_OK && requestCode == 1001) {
            selectedImagePaths.add(cameraImagePath);
            hideBottomView();
            uploadSelectedImages();
        }
    }

    /**
     * Back closes the topmost layer first. With the voice fragment shown it only stops recording;
     * next it removes a custom view; next it closes an open panel through onClickPlusBtn, which
     * also discards queued images. Only then does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (fragmentContainer.getChildCount() > 0) {
            if (currentFragment instanceof VoiceRecordingFragment) {
                ((VoiceRecordingFragment) currentFragment).stopRecording();
            }
        } else if (customViewContainer.getChildCount() > 0) {
            customViewContainer.removeView(customViewContainer.getChildAt(0));
        } else if (bottomView.getLayoutParams().height != 0) {
            onClickPlusBtn();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onMessageExpired does nothing here. onItemChanged posts the row refresh through
     * runOnUiThread, so it can be called from any thread.
     */
    private ChatRoomListener chatroomListener = new ChatRoomListener() {
        @Override
        public void onMessageExpired(final MessageModel model) {

        }

        @Override
        public void onItemChanged(final int position) {
            PublisherChatroomActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyItemChanged(position);
                }
            });
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any voice playback when the screen leaves the foreground.
        if (chatroomListener != null) {
            chatroomListener.stopVoice();
        }
    }

    /**
     * Opens the gallery only when every result is granted; a single denial shows a toast instead.
     * An empty result array does nothing, and the request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    String toastMsg = getString(R.string.permission_denied_external_storage);
                    Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            bottomView.showGalleryView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppSession.getInstance().currentUser == null) {
            finish();
            return;
        }

        // Refreshes the bottom view's auto-delete icons each time the screen comes back.
        bottomView.refreshAutoDeleteIcons();
    }

    /**
     * Queued images take priority over text. An empty field sends nothing, and the field is
     * cleared right after the send is queued; the failure path restores text.
     */
    @OnClick void onClickSendBtn() {
        if (selectedImagePaths.size() > 0) {
            uploadSelectedImages();
        } else {
            if (msgEditText.getText().length() == 0) {
                return;
            }
            sendPublishMessage("text", msgEditText.getText().toString());
            msgEditText.setText(null);
        }
    }

    /**
     * Toggles the panel. When opening from the text field, focus is cleared and the expansion
     * waits 200 ms, otherwise 0, before growing to bottomViewHeight with a fade-in. Closing
     * collapses it, removes the gallery view, re-enables typing and discards queued images.
     */
    @OnClick void onClickPlusBtn() {
        logDebug("plus btn");

        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();

        if (layoutParams.height == 0) {
            int keyboardDelay = 0;

            if (msgEditText.isFocused()) {
                keyboardDelay = 200;
            }

            msgEditText.clearFocus();

            BaseAsyncTask.runDelayed(this, keyboardDelay, new Runnable() {
                @Override
                public void run() {
                    layoutParams.height = bottomViewHeight;
                    bottomView.setLayoutParams(layoutParams);

                    Animation animation = AnimationUtils.loadAnimation(bottomView.getContext(), android.R.anim.fade_in);
                    bottomView.startAnimation(animation);
                }
            });
        } else {
            layoutParams.height = 0;
            bottomView.setLayoutParams(layoutParams);
            bottomView.removeGalleryView();
            setMessageInputEnabled(true);
            selectedImagePaths.clear();
        }
    }

    /**
     * Each emoticon chosen in the dialog is sent at once as an "emoticon" post built from its
     * toString.
     */
    @OnClick void onClickEmoticonBtn() {
        EmoticonDialog dialog = new EmoticonDialog(PublisherChatroomActivity.this, new EmoticonDialog.EmoticonSelectListener() {
            @Override
            public void onEmoticonSelected(Emoticon emoticon) {
                sendPublishMessage("emoticon", emoticon.toString());
            }
        });

        dialog.show();
    }
}
