/*
 * Shows a reward event image chosen by the current session user's locale and gender, loaded as a
 * bitmap through Glide into a custom target. The four candidate URLs are read from EventImages
 * when the dialog object is constructed, and onCreate picks one and starts the load. The stopped
 * flag, set by onStop and cleared by onStart, keeps a late load result from touching the views.
 * The imageLoaded flag, set only once a bitmap is shown, decides whether the back button can close
 * the dialog.
 */
package kr.co.weltalio.amasia.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.locale.EventImages;
import app.session.AppSession;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.Gender;

public class RewardEventDialog extends Dialog {

    @BindView(R.id.imageview)
    ImageView imageView;

    /**
     * Field initializers run at construction, so these URLs are fixed before onCreate runs.
     */
    private final String koreanMaleUrl = EventImages.instance.getMaleEventImage();
    private final String koreanFemaleUrl = EventImages.instance.getFemaleEventImage();
    private final String foreignMaleUrl = EventImages.instance.getMaleGlobalEventImage();
    private final String foreignFemaleUrl = EventImages.instance.getFemaleGlobalEventImage();

    private boolean imageLoaded = false;

    private boolean stopped = false;

    public RewardEventDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back press is ignored until an image has been displayed. Outside touches are disabled in
        // onCreate, so before loading only a tap on the image view can close the dialog.
        if (imageLoaded) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reword_event);

        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        String url = "";

        // A Korean locale selects the domestic pair and any other locale the global pair. Within a
        // pair, FEMALE gets the female image and every other gender value gets the male one. A
        // non-Korean male user therefore gets foreignMaleUrl.
        if (AppSession.getInstance().currentUser.getLocale().isKorean()) {
            url = (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) ?  koreanFemaleUrl : koreanMaleUrl;
        } else {
            url = (AppSession.getInstance().currentUser.getGender() == Gender.FEMALE) ? foreignFemaleUrl : foreignMaleUrl;
        }

        RequestBuilder<Bitmap> builder = Glide.with(getContext())
                .asBitmap();
        builder.load(url);
        builder.into(bitmapTarget);
    }

    /**
     * Held in a field so the same target object receives the loaded bitmap and can read stopped
     * and imageLoaded from the dialog.
     */
    private CustomTarget<Bitmap> bitmapTarget = new CustomTarget<Bitmap>() {
        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition transition) {
            // A bitmap arriving after onStop is dropped and imageLoaded stays false, so back press
            // still does nothing.
            if (!stopped) {
                imageLoaded = true;
                imageView.setImageBitmap(resource);
                  imageView.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          dismiss();
                      }
                  });
            }
        }
    };
}
