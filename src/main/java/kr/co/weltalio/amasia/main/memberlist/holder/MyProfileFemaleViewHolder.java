/*
 * Profile holder variant that adds female voice and album badge views, plus chat and star text
 * views, to the shared profile fields.
 */
package kr.co.weltalio.amasia.main.memberlist.holder;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

public class MyProfileFemaleViewHolder extends MyProfileBaseHolder {
    @BindView(R.id.female_voice_imageview) ImageView femaleVoiceImageView;
    @BindView(R.id.female_album_imageview) ImageView femaleAlbumImageView;
    @BindView(R.id.chat_textview) TextView chatTextView;
    @BindView(R.id.star_textview) TextView starTextView;
}
