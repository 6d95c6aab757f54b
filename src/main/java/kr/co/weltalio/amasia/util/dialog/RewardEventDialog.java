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

import app.core.data.global.event.RewardEventConfig;
import app.core.data.global.session.SessionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.i_2;
import com.bumptech.glide.q.j.c_2;
import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.util.Gender;

/**
 * Shows a reward image chosen by the session user's locale and gender. Outside touches never close
 * it, and back closes it only after the image has loaded.
 */
public class RewardEventDialog extends Dialog {

    @BindView
    ImageView imageView;

    /**
     * These are read once, when the dialog is constructed, so this instance keeps the values it
     * started with.
     */
    private final String koreanMaleUrl = RewardEventConfig.INSTANCE.getKoreanMaleUrl();
    private final String koreanFemaleUrl = RewardEventConfig.INSTANCE.getKoreanFemaleUrl();
    private final String foreignMaleUrl = RewardEventConfig.INSTANCE.getForeignMaleUrl();
    private final String foreignFemaleUrl = RewardEventConfig.INSTANCE.getForeignFemaleUrl();

    private boolean imageLoaded = false;

    public RewardEventDialog(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until the bitmap arrives. Before then, only a tap on the image closes
        // the dialog.
        if (imageLoaded) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reword_event);

        ButterKnife.b(this);
        // Together with onBackPressed, this leaves a tap on the image as the only exit until the
        // bitmap arrives.
        setCanceledOnTouchOutside(false);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        String url = "";

        if (SessionManager.getInstance().user.getLocale().isKorean()) {
            // Any gender other than FEMALE gets the male URL.
            url = (SessionManager.getInstance().user.getGender() == Gender.FEMALE) ?  koreanFemaleUrl : koreanMaleUrl;
        } else {
            url = (SessionManager.getInstance().user.getGender() == Gender.FEMALE) ? foreignFemaleUrl : foreignMaleUrl;
        }

        i_2<Bitmap> builder = com.bumptech.glide.b_2
                .t(getContext())
                .j();
        builder.F0(url);
        builder.v0(bitmapTarget);
    }

    private c_2<Bitmap> bitmapTarget = new c_2<Bitmap>() {
        @Override
        public void g(@Nullable Drawable placeholder) {

        }

        @Override
        public void b(@NonNull Bitmap resource, @Nullable com.bumptech.glide.q.k.b_2 transition) {
            // A bitmap that arrives after the dialog is dismissed is dropped, and imageLoaded
            // stays false.
            if (isShowing()) {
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
