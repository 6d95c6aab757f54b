/*
 * Shows the users that the previous search left in AppSession.recentUsers. If the list has any
 * entries, the empty-state backLayout is hidden and a MemberListFragment is added to the
 * container. Otherwise only backLayout is shown. onDestroy resets the fragment's guest flag and
 * empties the shared list, so the next search begins with no leftover users.
 */
package kr.co.weltalio.amasia.main.search;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import kr.co.weltalio.amasia.main.memberlist.MemberListFragment;
import kr.co.weltalio.amasia.util.AMActivity;

public class SearchResultActivity extends AMActivity {

    @BindView(R.id.search_result_back_view) LinearLayout backLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        setBackTitleResource(R.string.search_result_title);

        if (AppSession.getInstance().recentUsers.size() > 0) {
            backLayout.setVisibility(View.GONE);
            MemberListFragment fragment = new MemberListFragment();
            // The flag is static and shared by every MemberListFragment. It stays true until this
            // activity's onDestroy sets it back to false.
            MemberListFragment.isGuestMode = true;
            showFragment(fragment, R.id.search_result_container, false);
        } else {
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemberListFragment.isGuestMode = false;
        AppSession.getInstance().recentUsers.clear();
    }
}
