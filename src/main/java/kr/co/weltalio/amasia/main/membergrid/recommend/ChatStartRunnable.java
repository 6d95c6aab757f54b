/*
 * Final step of blocking a user: tells the user who was blocked, closes the progress dialog and
 * drops that member from the list.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import android.widget.Toast;

import com.ncanvas.daytalk.R;

class ChatStartRunnable implements Runnable {
    final ChatStartListener listener;

    ChatStartRunnable(ChatStartListener l){
        listener = l;
    }
    @Override
    public void run() {
        Toast.makeText(listener.activity, String.format(listener.activity.getString(R.string.block_blocked), listener.user.getNickname())
                , Toast.LENGTH_SHORT).show();

        // This closes the progress dialog that startChat opened.
        listener.activity.dismissProgressDialog();
        // Removal is by user id, so the row goes even if the list was reloaded in the meantime.
        listener.activity.removeUser(listener.user.getUserId());
    }
}
