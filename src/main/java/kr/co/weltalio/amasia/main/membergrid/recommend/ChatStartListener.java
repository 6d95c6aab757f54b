/*
 * Waits for ChatMessageSender to report the blocked message for one user, then finishes the block
 * flow on the UI thread.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.ChatMessageSender;

class ChatStartListener implements ChatMessageSender.MessageListener {

    final MemberRecommendActivity activity;
    final UserModel user;

    ChatStartListener(MemberRecommendActivity activity, UserModel user){
        this.activity = activity;
        this.user = user;
    }
    @Override
    public void onMessage(MessageModel message) {

        // runOnUiThread makes sure the toast and list change run on the main thread, whichever
        // thread delivers the message.
        activity.runOnUiThread(new ChatStartRunnable(this));
    }
}
