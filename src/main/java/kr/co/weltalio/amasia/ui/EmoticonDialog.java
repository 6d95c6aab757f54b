/*
 * Shows a dialog at the bottom of the screen for picking an emoticon from one of two groups. The
 * tab buttons set selectedTab. updateTabs repaints the tabs and refreshes the ViewPager adapter,
 * whose pages each show eight emoticons of the selected EmoticonGroup. Tapping an emoticon passes
 * it to the EmoticonSelectListener and closes the dialog. A row of dots marks the current page.
 */
package kr.co.weltalio.amasia.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.model.Emoticon;
import kr.co.weltalio.amasia.model.EmoticonGroup;

public class EmoticonDialog extends Dialog {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindViews({R.id.emoticon1_btn, R.id.emoticon2_btn})
    ImageButton[] emoticonTabs;
    @BindViews({R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4, R.id.dot5, R.id.dot6})
    ImageView[] dots;
    @BindDrawable(R.drawable.icon_dot_copy_unselected)
    Drawable dotOff;
    @BindDrawable(R.drawable.icon_dot_copy_selected)
    Drawable dotOn;
    
    private LayoutInflater inflater;
    private Context context;
    private EmoticonSelectListener selectListener;
    /**
     * Index into EmoticonGroup.values(); getPageCount and getEmoticon2 read it, so changing it
     * changes what every page shows.
     */
    private int selectedTab;
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tempTab = selectedTab;
            switch (view.getId()) {
                case R.id.emoticon1_btn:
                    selectedTab = 0;
                    break;
                case R.id.emoticon2_btn:
                    selectedTab = 1;
                    break;
            }
            // Repeated taps on the tab that is already selected skip the adapter refresh and page
            // jump.
            if (tempTab != selectedTab) {
                updateTabs();
            }
        }
    };
    private View.OnClickListener emoticonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Emoticon stored on the image in instantiateItem.
            Emoticon emoticon = (Emoticon) v.getTag();
            selectListener.onEmoticonSelected(emoticon);
            dismiss();
        }
    };
    
    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return getPageCount();
        }
        
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages, so a tab switch redraws them from the new group.
            return POSITION_NONE;
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page fills exactly eight image slots, taking emoticons page * 8 + slot from the
            // current group.
            View view = inflater.inflate(R.layout.item_emoticon, null);
            ImageView[] imageViews = new ImageView[8];
            imageViews[0] = view.findViewById(R.id.img0);
            imageViews[1] = view.findViewById(R.id.img1);
            imageViews[2] = view.findViewById(R.id.img2);
            imageViews[3] = view.findViewById(R.id.img3);
            imageViews[4] = view.findViewById(R.id.img4);
            imageViews[5] = view.findViewById(R.id.img5);
            imageViews[6] = view.findViewById(R.id.img6);
            imageViews[7] = view.findViewById(R.id.img7);
            for (int i = 0; i < 8; i++) {
                ImageView imageView = imageViews[i];
                Emoticon emoticon = getEmoticon2(position, i);
                imageView.setImageBitmap(emoticon.getImage(context));
                imageView.setTag(emoticon);
                imageView.setOnClickListener(emoticonClickListener);
            }
            
            container.addView(view);
            return view;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
    
    public EmoticonDialog(Context context, EmoticonSelectListener selectListener) {
        super(context);
        // The no-title request and transparent window background are applied here, in the
        // constructor, before onCreate sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        this.selectListener = selectListener;
    }
    
    /**
     * Ceiling of the group size over eight, for example 20 emoticons give 2 full pages plus 1
     * partial page.
     */
    private int getPageCount() {
        EmoticonGroup emoticonGroup = EmoticonGroup.values()[selectedTab];
        int count = emoticonGroup.getEmoticon().length / 8;
        if (emoticonGroup.getEmoticon().length % 8 != 0) {
            count++;
        }
        return count;
    }
    
    private Emoticon getEmoticon2(int page, int pos) {
        EmoticonGroup emoticonGroup = EmoticonGroup.values()[selectedTab];
        // Maps page and slot to a flat index, for example page 2 slot 3 gives index 19.
        return emoticonGroup.getEmoticon()[page * 8 + pos];
    }
    
    @OnClick(R.id.close_btn)
    void onClickCloseBtn() {
        dismiss();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_emoticon);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the screen behind the bottom-aligned dialog keeps its normal
        // brightness.
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        // Must follow setContentView so the bound views exist, and precede the ViewPager setup
        // below.
        ButterKnife.bind(this);
        
        // Uses the context passed to the constructor; instantiateItem depends on this inflater.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    
        viewPager.setAdapter(pagerAdapter);
        // selectedTab is still 0 here, so this keeps all pages of the first group alive.
        viewPager.setOffscreenPageLimit(getPageCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            
            }
        
            @Override
            public void onPageSelected(int i) {
                // Lights only the dot whose index equals the page; with seven dots, pages from
                // index 7 onward light none.
                for (int j = 0; j < dots.length; j++) {
                    dots[j].setImageDrawable(j == i ? dotOn : dotOff);
                }
            }
        
            @Override
            public void onPageScrollStateChanged(int i) {
            
            }
        });
    
        viewPager.setCurrentItem(3);
    
        for (int i = 0; i < emoticonTabs.length; i++) {
            emoticonTabs[i].setOnClickListener(tabClickListener);
        }
    
        // Set after the tab listeners are attached, and then updateTabs paints the first tab as
        // selected.
        selectedTab = 0;
        updateTabs();
    }
    
    private void updateTabs() {
        for (int i = 0; i < emoticonTabs.length; i++) {
            if (i == selectedTab) {
                emoticonTabs[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.emoticon_tab_selected));
            } else {
                emoticonTabs[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bright_gray));
            }
        }
        // Rebuilds the pages from the new group, then the page change moves to index 3 without
        // animation.
        pagerAdapter.notifyDataSetChanged();
    
        viewPager.setCurrentItem(3, false);
    }
    
    public interface EmoticonSelectListener {
        void onEmoticonSelected(Emoticon emoticon);
    }
}
