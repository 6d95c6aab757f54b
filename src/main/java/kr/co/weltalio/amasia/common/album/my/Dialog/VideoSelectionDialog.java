/*
 * A dialog that lets the user choose between recording a new video and picking an existing video
 * file, then reports the choice to a listener. The window has no title bar and a transparent
 * background, and the layout is inflated and bound in onCreate. The generated binding class routes
 * taps on the two options to onClick, which closes the dialog and passes the matching VideoType.
 * The optional VideoAccess mode only affects the title text.
 */
package kr.co.weltalio.amasia.common.album.my.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.locale.Brand;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

public class VideoSelectionDialog extends Dialog {

    public enum VideoAccess {
        PREMIUM_VIDEO,
        VIDEO,
        NONE
    }

    public interface VideoTypeListener {
        void onVideoTypeSelected(VideoType videoType);
    }

    public enum VideoType {
        VideoReocrd,
        VideoFile
    }

    @BindView(R.id.titleTextView) TextView titleTextView;

    private VideoTypeListener listener;

    /**
     * Defaults to NONE, so a dialog built with the two-argument constructor never gets the premium
     * title.
     */
    private VideoAccess videoMode = VideoAccess.NONE;

    public VideoSelectionDialog(Context context, VideoTypeListener listener) {
        super(context);
        // A window feature has to be requested before content is set; onCreate sets the content
        // later, so asking here is early enough.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
    }

    public VideoSelectionDialog(Context context, VideoAccess videoMode, VideoTypeListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
        this.videoMode = videoMode;
    }

    @OnClick void onClick(View v) {
        VideoType type = null;
        switch (v.getId()) {
            case R.id.recording: // record
                type = VideoType.VideoReocrd;
                break;
            case R.id.record_file: //file
                type = VideoType.VideoFile;
                break;
            default:
                break;
        }
        // The dialog is closed before the callback runs. type stays null for any other id, but the
        // binding only wires recording and record_file, so one of the two values is passed.
        dismiss();
        listener.onVideoTypeSelected(type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_selection);
        ButterKnife.bind(this);

        // The premium title is used only when both hold: Brand.PICTOK's code equals "daytalk" and
        // the mode is PREMIUM_VIDEO. Otherwise the layout's own title stays.
        if ("daytalk".equals(Brand.PICTOK.getCode()) &&
                videoMode == VideoAccess.PREMIUM_VIDEO) {
            titleTextView.setText(R.string.pre_video_selection_title);
        }
    }
}
