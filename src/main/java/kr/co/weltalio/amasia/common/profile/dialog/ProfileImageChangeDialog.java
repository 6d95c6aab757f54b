/*
 * Bottom-style menu dialog with three source rows and a cancel row. The constructor sets up a
 * titleless window with a transparent background, so only the layout's own shape shows. onCreate
 * inflates the layout and lets ButterKnife bind the rows to the two click methods. A source pick
 * goes through onClick to the listener, and cancel only closes.
 */
package kr.co.weltalio.amasia.common.profile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

/**
 * Asks where a new profile photo comes from: the camera, the gallery, or the default image. Each
 * pick closes the dialog and passes the source to the listener; the caller does the work.
 */
public class ProfileImageChangeDialog extends Dialog {

    public enum ImageSource {
        Camera, Gallery, Default
    }

    public interface ImageChangeListener {
        void onImageSourceSelected(ImageSource source);
    }

    private ImageChangeListener listener;

    public ProfileImageChangeDialog(Context context, ImageChangeListener listener) {
        super(context);
        // Must run before any content is set, which here happens later in onCreate; Android
        // rejects window features requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.listener = listener;
    }

    @OnClick({R.id.menu_camera, R.id.menu_gallery, R.id.menu_default})
    void onClick(View view) {
        ImageSource source;
        switch (view.getId()) {
            case R.id.menu_camera:
                source = ImageSource.Camera;
                break;
            case R.id.menu_gallery:
                source = ImageSource.Gallery;
                break;
            // Any id other than the camera and gallery rows, which in practice is menu_default,
            // maps to Default.
            default:
                source = ImageSource.Default;
                break;
        }

        // Dismissed before notifying, so the dialog is already closing when the listener runs.
        dismiss();
        // A null listener is allowed; the pick then only closes the dialog.
        if (listener != null) {
            listener.onImageSourceSelected(source);
        }
    }

    @OnClick(R.id.menu_cancel)
    void onClickCancel() {
        // Closes without calling the listener, so the caller learns of no pick.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_profile_image_change);
        // Must follow setContentView, since binding a Dialog looks up the rows in its window's
        // view tree.
        ButterKnife.bind(this);
    }
}
