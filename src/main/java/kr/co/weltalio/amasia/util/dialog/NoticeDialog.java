/*
 * Displays a translucent popup notice whose image Glide loads from a PopupNoticeModel, and reports
 * image taps to a NoticeListener. ButterKnife binds the views in onCreate, after setContentView,
 * and routes all three clickable views to buttonClicked, which branches on the view id. The left
 * button stores a per-notice preference flag under "POPUP_ID" plus the notice id before
 * dismissing; the right button only dismisses.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.PopupNoticeModel;
import kr.co.weltalio.amasia.util.AppPreferences;
import com.bumptech.glide.Glide;

public class NoticeDialog extends Dialog {
    @BindView(R.id.notice_dialog_image)
    ImageView imageView;

    private NoticeListener listener;
    private PopupNoticeModel popupNotice;

    public interface NoticeListener {
        void onLinkClicked(String link);
        void onClose();
    }

    public NoticeDialog(Context context, PopupNoticeModel notice, NoticeListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.popupNotice = notice;
        this.listener = listener;
    }

    /**
     * Time of the last accepted image tap in epoch milliseconds, kept across taps to throttle
     * them.
     */
    long lastClickTime = 0;

    @OnClick
    void buttonClicked(View view) {
        switch (view.getId()) {
            // There is no break here: after storing the flag, control falls through to the
            // right-button case and also dismisses. For a notice whose id is 7, the key is
            // POPUP_ID7.
            case R.id.notice_dialog_left_btn:
                String key = "POPUP_ID" + popupNotice.getId();
                AppPreferences.getInstance().putBoolean(key, true);
            case R.id.notice_dialog_right_btn:
                dismiss();
                break;
            case R.id.notice_dialog_image:
                // Taps on a notice without an image do nothing, not even close the dialog.
                if (popupNotice.getImage() == null) return;
                long currentTime = System.currentTimeMillis();
                // Accepts a tap only if more than 500 ms have passed since the last accepted one.
                // Taps at 1000, 1300 and 1600 ms fire at 1000 and 1600 only.
                if (currentTime - lastClickTime > 500 ) {
                    lastClickTime = currentTime;
                    // A notice with a link goes to onLinkClicked, otherwise onClose is called. The
                    // dialog does not dismiss itself on this path.
                    if(popupNotice.hasLink())
                        listener.onLinkClicked(popupNotice.getLink());
                    else
                        listener.onClose();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setContentView(R.layout.dialog_notice);

        // Must follow setContentView, because binding looks up the ids in the now-inflated
        // content.
        ButterKnife.bind(this);

        Glide.with(getContext())
                .load(popupNotice.getImage())
                .into(imageView);
    }
}
