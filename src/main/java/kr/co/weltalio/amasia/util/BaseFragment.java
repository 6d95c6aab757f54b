/*
 * Gives tab fragments one set of progress, logging and tab calls, funnelled into a few methods.
 * Progress calls reach the host activity's dialog and become no-ops without an AMActivity host.
 * Tab events from the host arrive at onTabSelected, onTabDeselected, refreshTabs and
 * onListClicked, which fan out to overridable hooks in a fixed order and skip everything while the
 * fragment has no view.
 */
package kr.co.weltalio.amasia.util;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base of the main tabs. Progress and loading go through the host AMActivity's progress
 * dialog, so RetrofitClient.getApiForFragment and ApiCallback(BaseFragment) show and dismiss the
 * same dialog. The tab hooks do nothing here; a fragment overrides the ones it needs. The fragment's
 * ButterKnife fields are bound to its view once the view exists, as AMActivity binds an activity's.
 */
public class BaseFragment extends Fragment {

    /**
     * Held only between onViewCreated and onDestroyView; null otherwise.
     */
    private Unbinder unbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, and again each time the view is recreated, keeps the fields pointing at
        // the current view.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, since the fragment can outlive its view on the back
        // stack.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    /**
     * The host is detached or not an AMActivity: then there is no dialog to show.
     */
    private AMActivity getAMActivity() {
        return getActivity() instanceof AMActivity ? (AMActivity) getActivity() : null;
    }

    public void showProgressDialog() {
        AMActivity activity = getAMActivity();
        if (activity != null) activity.showProgressDialog();
    }

    public void dismissProgressDialog() {
        AMActivity activity = getAMActivity();
        if (activity != null) activity.dismissProgressDialog();
    }

    /**
     * Alias of showProgressDialog; all three show and hide pairs reach the same dialog, so a show
     * and a hide from different pairs still match.
     */
    public void showProgress() {
        showProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void log(String msg) {
        logDebug(msg);
    }

    public void logDebug(String msg) {
        // The subclass's class name is the tag; String.valueOf logs a null message as "null".
        Log.d(getClass().getName(), String.valueOf(msg));
    }

    public void logInfo(String msg) {
        Log.i(getClass().getName(), String.valueOf(msg));
    }

    /**
     * MainActivity calls this when the fragment's tab is selected. Before the view exists there
     * is nothing to show yet: onCreateView and onActivityCreated load the data then.
     */
    public void onTabSelected() {
        if (getView() == null) return;
        // A fragment that overrides both hooks gets onPageShown before onPageSelected2.
        onPageShown();
        onPageSelected2();
    }

    public void onTabDeselected() {
        if (getView() == null) return;
        onPageHidden();
    }

    /**
     * MainActivity calls this on selection, on resume and after the room list was reloaded.
     */
    public void refreshTabs() {
        if (getView() == null) return;
        // All five hooks run in this order every time, so a fragment that overrides several of
        // them gets several calls per refresh.
        refresh();
        onRefresh();
        onDataUpdated();
        refreshProfileInfo();
        refreshDialogs();
    }

    /**
     * The action bar's list button (MainActivity.FragmentCallback.onListClicked) opens or closes a
     * fragment's side drawer.
     */
    public void onListClicked() {
        onSwipeDrawer();
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    public void onPageSelected2() {
    }

    public void refresh() {
    }

    public void onRefresh() {
    }

    public void onDataUpdated() {
    }

    public void refreshProfileInfo() {
    }

    public void refreshDialogs() {
    }

    public void onSwipeDrawer() {
    }
}
