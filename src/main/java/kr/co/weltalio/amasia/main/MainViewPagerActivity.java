/*
 * Hosts a ViewPager tied to a TabLayout whose tabs show caller-supplied custom views. onCreate
 * inflates the layout, finds both views and creates the pager adapter. setTabs and the other
 * public methods use those views, so they need onCreate to have run first. setTabs registers each
 * fragment with an empty title and links the pager to the tab layout. It then places each title
 * view on the tab at the same index.
 */
package kr.co.weltalio.amasia.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.util.AMActivity;

public class MainViewPagerActivity extends AMActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FragmentTabAdapter tabAdapter;
    /**
     * Title views by tab index; entries stay across calls, like the adapter's fragments, so a
     * second setTabs call appends after them.
     */
    private final List<View> titleViewList = new ArrayList<>();

    public void setTabs(View[] titleViews, Fragment[] fragments) throws Exception {

        // Each fragment needs exactly one title view at the same index; a mismatch throws before
        // anything is added.
        if(titleViews.length != fragments.length)
            throw new Exception("titleViews count must be same with fragments count");

        // 탭 어댑터에 fragment를 등록한다.
        for(int i = 0; i < fragments.length; i++) {
            // Titles stay empty because each tab displays the custom view set below.
            tabAdapter.addFragment(fragments[i], "");
            titleViewList.add(titleViews[i]);
        }

        viewPager.setAdapter(tabAdapter);
        // Keeps up to four pages on each side of the current one alive instead of destroying their
        // views.
        viewPager.setOffscreenPageLimit(4);
        // Creates one tab per adapter page. It must come before getTabAt below, which returns null
        // for tabs not yet created.
        tabLayout.setupWithViewPager(viewPager);

        // 커스텀 타이틀뷰를 각각 탭에 지정한다.
        for(int i = 0; i < titleViewList.size(); i++) {
            // Each custom view is stretched to fill its tab in both directions.
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
            tabLayout.getTabAt(i).setCustomView(titleViewList.get(i));
            tabLayout.getTabAt(i).getCustomView().setLayoutParams(params);
        }
    }

    /**
     * Serves the fragment instances passed in, in insertion order; fragments and titles stay
     * parallel because addFragment appends to both.
     */
    private class FragmentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Adds to the pager's listeners instead of replacing any.
     */
    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Height in pixels, written into the tab layout's existing LayoutParams object.
     */
    public void setTabLayoutHeight(int heightPx) {
        tabLayout.getLayoutParams().height = heightPx;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstantState) {
        super.onCreate(savedInstantState);
        setContentView(R.layout.activity_main_viewpager);

        // Pages are managed through the activity's support FragmentManager.
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.ib_viewpager_activity_viewpager);
        tabLayout = findViewById(R.id.ib_viewpager_activity_tablayout);
    }
}
