/*
 * Builds the chat room's bottom menu and turns button taps into calls on a BottomViewListener
 * supplied by the host. Construction inflates the layout and binds the views. For female users it
 * hides the pin and star purchase holders, and it sets the auto-delete icons from stored
 * preferences. The camera button opens a dialog that either starts an image capture into a cache
 * file or forwards to the video callback. showGalleryView adds an inline image strip whose
 * selections are relayed to sendImages, and publisher mode hides the auto-delete controls and
 * limits that strip to one image.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.io.File;
import java.util.ArrayList;

import kr.co.weltalio.amasia.main.chatlist.chatroom.AutoDeleteActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.dialog.CameraSelectionDialog;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.Gender;

public class ChatRoomBottomView extends RelativeLayout
        implements ChatRoomBottomGalleryView.ImageSelectionListener {
    /**
     * Each click handler calls exactly one of these. onCameraCaptured receives the target file
     * path before the camera app is started.
     */
    public interface BottomViewListener {
        void onVoiceClicked();
        void onGalleryClicked();
        void onVideoClicked();
        void onPinClicked();
        void onUploadClicked();
        void onCameraCaptured(String filePath);
        void onClickStarBtn();
        void sendImages(ArrayList<String> selectedImages);  // get selected images from galleryview
    }

    /**
     * Indicators of whether auto-delete is on for each media type; the gallery and camera icons
     * share the photo preference.
     */
    @BindView(R.id.gallery_auto_delete_imageview) ImageView galleryAutoDeleteImageView;
    @BindView(R.id.camera_auto_delete_imageview) ImageView cameraAutoDeleteImageView;
    @BindView(R.id.voice_auto_delete_imageview) ImageView voiceAutoDeleteImageView;
    @BindView(R.id.video_auto_delete_imageview) ImageView videoAutoDeleteImageView;

    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete_on) Drawable autoDeleteOn;
    @BindDrawable(R.drawable.icon_chatroom_bottommenu_autodelete) Drawable autoDeleteOff;

    /**
     * Must be set through setBottomViewListener before any tap, since every handler calls it
     * without a null check.
     */
    private BottomViewListener bottomViewListener;
    /**
     * Non-null only between showGalleryView and removeGalleryView.
     */
    private ChatRoomBottomGalleryView galleryView;  // view for gallery

    /**
     * Read when the icons refresh and when a gallery strip is created. Changing it later does not
     * update views that were already built.
     */
    private boolean publisherMode = false;

    public ChatRoomBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void handleVideo() {
        bottomViewListener.onVideoClicked();
    }

    private void launchCamera() {
        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is the millisecond clock with its first five digits dropped and no extension;
        // for example, 1234567890123 gives 67890123.
        String imageFileName = String.valueOf(System.currentTimeMillis()).substring(5); // 사진이름으로 쓸 스트링을 만든다.

        String localPath  = getContext().getExternalCacheDir().getPath() + "/";
        File picFile = new File(localPath, imageFileName);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest. The camera app writes the capture to this URI.
        Uri imageFile = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", picFile);
        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, imageFile);
        // The path is reported before the capture starts, so the host holds it when the result
        // with request code 1001 arrives. The file may not exist yet at this point, and getContext
        // must be an Activity.
        bottomViewListener.onCameraCaptured(localPath + imageFileName); // already has full path
        ((Activity)getContext()).startActivityForResult(intent_camera, 1001);
    }

    private void initView() {
        // layout inflate
        String inflater = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(inflater);
        View viewRoot = layoutInflater.inflate(R.layout.view_chat_bottom, this, false);
        addView(viewRoot);
        ButterKnife.bind(this, viewRoot);

        // Female users get three dummy holders in place of the two purchase holders.
        if (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) {
            findViewById(R.id.purchase_pin_holder).setVisibility(GONE);
            findViewById(R.id.purchase_star_holder).setVisibility(GONE);
            findViewById(R.id.dummy_holder1).setVisibility(VISIBLE);
            findViewById(R.id.dummy_holder2).setVisibility(VISIBLE);
            findViewById(R.id.dummy_holder3).setVisibility(VISIBLE);
        }

        // Runs while publisherMode is still false, so the icons are hidden only if this is called
        // again after setPublisherMode(true).
        refreshAutoDeleteIcons();
    }

    @Override
    public void onImagesSelected(ArrayList<String> selectedImages) {
        bottomViewListener.sendImages(selectedImages);

    }

    public void removeGalleryView() {
        if(galleryView != null) {
            removeView(galleryView);
            galleryView = null;
        }
    }

    /**
     * Each call builds a new strip that queries the media store again, with nothing selected.
     */
    public void showGalleryView() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        galleryView = new ChatRoomBottomGalleryView(getContext());
        galleryView.setLayoutParams(params);
        addView(galleryView);

        // give a listener to the galleryView to send the array of paths of selected images to the bottomview
        galleryView.setBottomGalleryListener(this);

        // if this is for publisher's chat, let him select only one picture at a time
        if (publisherMode) {
            galleryView.setMaxCount(1);
        }
    }

    /**
     * In normal mode, the photo, voice and video preferences each choose between the on and off
     * drawables.
     */
    public void refreshAutoDeleteIcons() {
        if (publisherMode) {
            galleryAutoDeleteImageView.setVisibility(View.GONE);
            cameraAutoDeleteImageView.setVisibility(View.GONE);
            voiceAutoDeleteImageView.setVisibility(View.GONE);
            videoAutoDeleteImageView.setVisibility(View.GONE);
        } else {
            if (AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_PHOTO")) {
                galleryAutoDeleteImageView.setImageDrawable(autoDeleteOn);
                cameraAutoDeleteImageView.setImageDrawable(autoDeleteOn);
            } else {
                galleryAutoDeleteImageView.setImageDrawable(autoDeleteOff);
                cameraAutoDeleteImageView.setImageDrawable(autoDeleteOff);
            }

            if (AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VOICE")) {
                voiceAutoDeleteImageView.setImageDrawable(autoDeleteOn);
            } else {
                voiceAutoDeleteImageView.setImageDrawable(autoDeleteOff);
            }

            if (AppPreferences.getInstance().getBoolean2("PREF_AUTO_DELETE_VIDEO")) {
                videoAutoDeleteImageView.setImageDrawable(autoDeleteOn);
            } else {
                videoAutoDeleteImageView.setImageDrawable(autoDeleteOff);
            }
        }
    }

    @OnClick
    void onClickAutoDeleteBtn() {
        // Returning from this screen does not refresh the icons; they change only when
        // refreshAutoDeleteIcons runs again.
        Intent intent = new Intent(getContext(), AutoDeleteActivity.class);
        getContext().startActivity(intent);
    }

    @OnClick
    void onClickCameraBtn() {
        // Photo starts the capture; Video forwards to onVideoClicked without starting a camera
        // here.
        new CameraSelectionDialog(getContext(), new CameraSelectionDialog.OnSelectionListener() {
            @Override
            public void onSelected(CameraSelectionDialog.MediaType type) {
                switch (type) {
                    case Photo:
                        launchCamera();
                        break;
                    case Video:
                        handleVideo();
                        break;
                }
            }
        }).show();
    }

    @OnClick
    void onClickGalleryBtn() {
        bottomViewListener.onGalleryClicked();
    }

    @OnClick
    void onClickVoiceBtn() {
        bottomViewListener.onVoiceClicked();
    }

    @OnClick
    void onClickPinBtn() {
        bottomViewListener.onPinClicked();
    }

    @OnClick
    void onClickStarBtn() { bottomViewListener.onClickStarBtn(); }

    @OnClick
    void onClickUploadBtn() {
        bottomViewListener.onUploadClicked();
    }

    public void setBottomViewListener(BottomViewListener listener) {
        this.bottomViewListener = listener;
    }

    /**
     * Hides the auto-delete holder only when turning the mode on. Turning it off does not show the
     * holder again.
     */
    public void setPublisherMode(boolean mode) {
        publisherMode = mode;

        if (mode) {
            findViewById(R.id.autodelete_holder).setVisibility(GONE);
        }
    }
}
