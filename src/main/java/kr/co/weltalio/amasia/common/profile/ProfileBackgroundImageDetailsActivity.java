/*
 * Shows a list of image URLs in a swipeable pager. The user can mark one image as the flagged one,
 * or ask to delete the image on screen, and the choice goes back to the caller as an activity
 * result. onCreate reads the start position and the URL list from the launching intent, then
 * attaches the adapter and a page listener. That listener and the click handler share
 * currentPosition and flagPosition. Closing with the X button or Back returns the flag position,
 * delete returns the shown position, and both finish with RESULT_OK, differing only in which extra
 * they carry.
 */
package kr.co.weltalio.amasia.common.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;

import kr.co.weltalio.amasia.ui.CustomViewPager;
import kr.co.weltalio.amasia.util.AMActivity;

public class ProfileBackgroundImageDetailsActivity extends AMActivity {

    @BindView(R.id.viewpager)
    CustomViewPager viewPager;

    @BindView(R.id.image_detail_flag_btn)
    ImageView flagImg;  // flag 표시


    private ArrayList<String> imageUrls;
    /**
     * Updated by onPageSelected, so delete reports the page on screen. Before any swipe it holds
     * the position passed in the intent.
     */
    private int currentPosition;  // ViewPager에서 사용하는 현재 이미지의 position
    /**
     * Starts at 0, so closing without ever tapping choice returns 0. This matches onCreate showing
     * the flag icon only when opening at position 0.
     */
    private int flagPosition = 0;  // flag 해놓은 이미지의 position
    private LayoutInflater inflater;


    // 선택/삭제/닫기 버튼 처리. 삭제와 닫기는 결과를 돌려보내고 종료합니다.
    @OnClick({R.id.image_detail_x_btn, R.id.image_detail_choice, R.id.image_detail_delete})
    void clicked(View view) {
        switch (view.getId()) {
            case R.id.image_detail_choice:  // 현재 이미지를 flag합니다.
                flagImg.setVisibility(View.VISIBLE);
                // Reads the page from the pager directly. The icon stays visible only while the
                // user remains on this page, because onPageSelected hides it elsewhere.
                flagPosition = viewPager.getCurrentItem();
                return;
            case R.id.image_detail_delete:
                Intent resultDeleteIntent = new Intent();
                // Delete reports the position of the image shown, not the flagged one, and closes
                // at once.
                resultDeleteIntent.putExtra("INTENT_IMAGE_ITEM_POSITION", currentPosition);
                setResult(Activity.RESULT_OK, resultDeleteIntent);
                finish();
                return;
            case R.id.image_detail_x_btn:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("INTENT_IMAGE_FLAG_POSITION", flagPosition);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                return;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullscreen();
        hideActionBar();

        setContentView(R.layout.activity_profile_background_image_details);

        Intent intent = getIntent();

        // 넘어온 position이 0이면 flag를 먼저 표시해둡니다.
        currentPosition = intent.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 0);
        // The icon reflects the default flagPosition of 0. Opened at position 2, for example, the
        // icon is hidden until the user swipes to page 0 or taps choice.
        if (currentPosition == 0) {
            flagImg.setVisibility(View.VISIBLE);
        } else flagImg.setVisibility(View.GONE);


        // The adapter's getCount and instantiateItem and the offscreen limit below all read this
        // list, so it is loaded before the adapter is attached.
        imageUrls = intent.getStringArrayListExtra("INTENT_IMAGE_ACTIVITY_URLS");

        // Used by instantiateItem to build each page.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the number of URLs keeps pages alive around the current one instead of
        // destroying them, so swiping back does not reload them through Glide.
        viewPager.setOffscreenPageLimit(imageUrls.size());
        // Jumps to the image the caller opened. This works only after the adapter is set.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the delete target in step with the visible page. The flag icon shows only
                // on the page whose index equals flagPosition.
                currentPosition = i;
                if (flagPosition == i) flagImg.setVisibility(View.VISIBLE);
                else flagImg.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }


    // 뒤로 버튼을 누르면 flag position을 돌려보냅니다.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding Back acts once. Like the X button, it returns the flag
        // position.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("INTENT_IMAGE_FLAG_POSITION", flagPosition);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            return true;
        }
        // Any other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Each page's own inflated View is the key object, which is why isViewFromObject compares
     * identity and destroyItem casts the object back to a View to remove it.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated with no parent; container.addView below attaches it.
            View view = inflater.inflate(R.layout.item_image, null);
            PhotoView photoView = view.findViewById(R.id.imageview);
            // Loads the URL at this page's index into the zoomable PhotoView.
            Glide.with(ProfileBackgroundImageDetailsActivity.this)
                    .load(imageUrls.get(position))
                    .into(photoView);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

    };
}
