/*
 * Connects a ChatRoomBottomView to its inflated layout. The constructor assigns four auto-delete
 * icon fields, attaches a debounced click listener to each of seven buttons that forwards to the
 * matching handler on the view, and loads the two auto-delete drawables. Each button is kept in a
 * field so unbind can detach its listener, while the view's icon and drawable fields stay
 * assigned. Every lookup throws if its id is absent or has the wrong type, so the layout must
 * contain all eleven ids.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;

public class ChatRoomBottomView_ViewBinding implements Unbinder {
    /**
     * These fields are used only by unbind; each holds the view whose listener it must clear.
     */
    private View cameraButton;
    private View galleryButton;
    private View voiceButton;
    private View pinButton;
    private View starButton;
    private View autoDeleteButton;
    private View videoButton;

    @UiThread
    public ChatRoomBottomView_ViewBinding(final ChatRoomBottomView target, View source) {
        View view;
        target.galleryAutoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.gallery_auto_delete_imageview, "field 'galleryAutoDeleteImageView'", ImageView.class);
        target.cameraAutoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.camera_auto_delete_imageview, "field 'cameraAutoDeleteImageView'", ImageView.class);
        target.voiceAutoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.voice_auto_delete_imageview, "field 'voiceAutoDeleteImageView'", ImageView.class);
        target.videoAutoDeleteImageView = Utils.findRequiredViewAsType(source, R.id.video_auto_delete_imageview, "field 'videoAutoDeleteImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.camera_btn, "method 'onClickCameraBtn'");
        cameraButton = view;
        // The debouncing listener ignores a second click that arrives before the main thread has
        // handled the first, so a fast double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCameraBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.gallery_btn, "method 'onClickGalleryBtn'");
        galleryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickGalleryBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_btn, "method 'onClickVoiceBtn'");
        voiceButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVoiceBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.pin_btn, "method 'onClickPinBtn'");
        pinButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPinBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.star_btn, "method 'onClickStarBtn'");
        starButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStarBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.autodelete_btn, "method 'onClickAutoDeleteBtn'");
        autoDeleteButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAutoDeleteBtn();
            }
        });
        // The view with id video_btn is wired to onClickUploadBtn, so a tap reaches
        // onUploadClicked. onVideoClicked is reached only through the camera dialog's Video
        // choice.
        view = Utils.findRequiredView(source, R.id.video_btn, "method 'onClickUploadBtn'");
        videoButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUploadBtn();
            }
        });
        // Loaded from the source view's context; refreshAutoDeleteIcons chooses between these two
        // drawables.
        target.autoDeleteOn = ContextCompat.getDrawable(source.getContext(), R.drawable.icon_chatroom_bottommenu_autodelete_on);
        target.autoDeleteOff = ContextCompat.getDrawable(source.getContext(), R.drawable.icon_chatroom_bottommenu_autodelete);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Each listener is cleared before its reference is dropped, so the buttons no longer call
        // into the target view.
        cameraButton.setOnClickListener(null);
        cameraButton = null;
        galleryButton.setOnClickListener(null);
        galleryButton = null;
        voiceButton.setOnClickListener(null);
        voiceButton = null;
        pinButton.setOnClickListener(null);
        pinButton = null;
        starButton.setOnClickListener(null);
        starButton = null;
        autoDeleteButton.setOnClickListener(null);
        autoDeleteButton = null;
        videoButton.setOnClickListener(null);
        videoButton = null;
    }
}
