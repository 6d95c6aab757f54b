/*
 * Message listener that MemberListFragment.openChat passes to ChatMessageSender. When onMessage
 * fires, it posts ChatSuccessRunnable to the UI thread, unless the fragment has no activity at
 * that moment.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.app.Activity;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.ChatMessageSender;

class ChatCallback implements ChatMessageSender.MessageListener {

    final UserModel model;
    final MemberListFragment fragment;

    ChatCallback(MemberListFragment fragment, UserModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onMessage(MessageModel message) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new ChatSuccessRunnable(this));
    }
}
