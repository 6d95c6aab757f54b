/*
 * Offers a photo-or-video choice in a title-less dialog and hands the chosen MediaType to the
 * listener given at construction. The window is set up in the constructor, the layout is inflated
 * and bound in onCreate, and a tap on either choice closes the dialog before the listener is
 * called.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

public class CameraSelectionDialog extends Dialog {

    public enum MediaType {
        Photo,
        Video,
    }

    public interface OnSelectionListener {
        void onSelected(MediaType type);
    }

    private OnSelectionListener listener;

    public CameraSelectionDialog(Context context, OnSelectionListener listener) {
        super(context);

        // Must run before setContentView in onCreate, which the constructor guarantees; colour 0
        // gives the window a transparent background.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_camera_selection);
        // Binding needs the inflated content, so it has to follow setContentView.
        ButterKnife.bind(this);
    }

    @OnClick
    void onClick(View view) {
        // An id outside both cases leaves type null, and the listener then receives null.
        MediaType type = null;
        switch (view.getId()) {
            case R.id.photo:
                type = MediaType.Photo;
                break;

            case R.id.video:
                type = MediaType.Video;
                break;
        }

        dismiss();
        listener.onSelected(type);
    }

}
