/*
 * Shows full-screen guide images in a ViewPager and closes when the last image is tapped. onCreate
 * picks the image set from the signed-in user's gender and sets up the pager. A page listener
 * tracks currentPage, which the image click listener checks. The back key is ignored, and the
 * pause transition animation is turned off.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import app.locale.GuideImages;
import app.session.AppSession;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;

public class GuideImageActivity extends AMActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Chosen in onCreate before the pager is set up; the adapter and click listener both read its
     * length.
     */
    private int[] imageResIds;

    private LayoutInflater inflater;
    private int currentPage = 0;
    private View.OnClickListener pageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only a tap on the last page finishes; with four images only index 3 closes, and with
            // one image the first tap closes.
            if (currentPage == imageResIds.length - 1) {
                logDebug("ok");
                finish();
            }
        }
    };
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.item_guide_image, null);
            ImageView imageView = view.findViewById(R.id.imageview);
            // Loads a drawable resource id, not a URL, into each page's image.
            Glide.with(getBaseContext()).load(imageResIds[position]).into(imageView);
            imageView.setOnClickListener(pageClickListener);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullscreen();
        hideActionBar();

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_image);

        // No signed-in user gets the woman set, a male user the man set, and every other case the
        // third set.
        if(AppSession.getInstance().currentUser == null) {
            imageResIds = GuideImages.instance.getWomanGuideImages();
        }
        else if(AppSession.getInstance().currentUser.getGender() == Gender.MALE) {
            imageResIds = GuideImages.instance.getManGuideImages();
        }
        else {
            imageResIds = GuideImages.instance.getWomanGuideImagesAhing();
        }


        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Keeps every page alive, so all guide images are inflated and loaded once the pager is
        // laid out.
        viewPager.setOffscreenPageLimit(imageResIds.length);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the settled page that the tap handler compares against the last index.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 현재 액티비티에서 다른 액티비티로 전환할 때 페이드 효과 제거.
        overridePendingTransition(0, 0);
    }

    /**
     * Left empty so the back key does nothing, and the last-page tap is the only exit this screen
     * provides.
     */
    @Override
    public void onBackPressed() {

    }
}
