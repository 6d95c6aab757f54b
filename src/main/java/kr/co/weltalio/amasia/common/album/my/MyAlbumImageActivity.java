/*
 * Shows one album full screen as a swipeable pager of its images, with a pin label, a page counter
 * and a flag on the first page. onCreate reads the AlbumModel from the launching intent, sets the
 * anonymous PagerAdapter on the pager, and keeps the counter in step through the page change
 * listener. On a video album, tapping a page's image opens the video player. Confirming delete
 * returns the album id as the activity result under the same extra key and closes the screen;
 * nothing is deleted here.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ncanvas.daytalk.R;

import java.util.Calendar;

import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.ui.CustomViewPager;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.video.AMVideoActivity;

public class MyAlbumImageActivity extends AMActivity {
    @BindView(R.id.viewpager) CustomViewPager viewPager;
    @BindView(R.id.pin_textview) TextView pinTextView;
    @BindView(R.id.count_textview) TextView countTextView;
    @BindView(R.id.top_view) LinearLayout topView;
    @BindView(R.id.flag_imageview) ImageView flagImageView;

    private AlbumModel album;
    private LayoutInflater inflater;
    private long lastTouchTime = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int state) {}

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        public void onPageSelected(int position) {
            updatePageIndicator(position);
        }
    };

    private PagerAdapter imagePagerAdapter = new PagerAdapter() {
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

        public int getCount() {
            return album.getImages().length;
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand below. The
            // returned view is the page's key, matched in isViewFromObject.
            View view = inflater.inflate(R.layout.item_image, null);
            PhotoView imageView = (PhotoView)view.findViewById(R.id.imageview);

            Glide.with(MyAlbumImageActivity.this)
                    .load(album.getImages()[position])
                    .into(imageView);

            // Only video albums show the play button and react to a tap on the image, which starts
            // the video player with the album's video model.
            if(album.isVideo()) {
                view.findViewById(R.id.play_btn).setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AMVideoActivity.startVideo(MyAlbumImageActivity.this, album.getVideoModel());
                    }
                });
            } else {
                view.findViewById(R.id.play_btn).setVisibility(View.GONE);
                imageView.setOnClickListener(null);
            }

            container.addView(view);

            return view;
        }

        public boolean isViewFromObject(View v, Object obj){return v==obj;}
    };

    private void updatePageIndicator(int position) {
        flagImageView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // Position is zero-based, so position 2 with a total of 5 shows "3/5". The total comes
        // from the album's count, not the page count.
        String text = (position + 1) + "/" + album.getTotalCount();
        countTextView.setText(text);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records when a touch starts and, on a release within 160 ms of it, resets that time to
        // 0. The event is always passed on to the normal dispatch.
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = Calendar.getInstance().getTimeInMillis();
                break;
            case MotionEvent.ACTION_UP:
                long now = Calendar.getInstance().getTimeInMillis();
                if(now - lastTouchTime < 160) {
                    lastTouchTime = 0;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @OnClick void onClickCloseBtn() {
        logDebug("close");
        finish();
    }

    @OnClick void onClickDeleteBtn() {
        logDebug("delete");
        BasicDialog dialog = BasicDialogFactory.createTitledConfirm(this, getString(R.string.my_album_delete_dialog_title), getString(R.string.my_album_delete_dialog_info));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The album id goes back under the same key the album itself arrived with.
                intent.putExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", album.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        hideActionBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_image);

        // The album must be in the intent. If it is missing, album is null and the getImages call
        // below throws.
        album = (AlbumModel)getIntent().getSerializableExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY");
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewPager.setAdapter(imagePagerAdapter);
        // An offscreen limit equal to the image count keeps each page alive once it is created, so
        // swiping doesn't destroy and reload pages.
        viewPager.setOffscreenPageLimit(album.getImages().length);
        viewPager.addOnPageChangeListener(pageChangeListener);

        pinTextView.setText(album.getPin() + "P");
        // onPageSelected does not fire for the page shown at start, so the counter and flag are
        // set for page 0 here.
        updatePageIndicator(0);
    }
}
