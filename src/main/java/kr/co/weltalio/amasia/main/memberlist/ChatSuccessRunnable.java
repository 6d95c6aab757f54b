/*
 * Runs on the UI thread after ChatCallback gets its message. It shows a toast naming the blocked
 * member, hides loading and removes that member from the list. In guest mode it also queues the id
 * in recentIds for refresh() to remove.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.widget.Toast;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

class ChatSuccessRunnable implements Runnable {

    final ChatCallback callback;

    ChatSuccessRunnable(ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String block = String.format(callback.fragment.getString(R.string.block_blocked), callback.model.getNickname());
        Toast.makeText(callback.fragment.getActivity(), block, Toast.LENGTH_SHORT).show();

        callback.fragment.hideLoading();
        callback.fragment.removeMemberById(callback.model.getUserId());

        if (MemberListFragment.isGuestMode) {
            AppSession.getInstance().recentIds.add(callback.model.getUserId());
        }

    }
}
