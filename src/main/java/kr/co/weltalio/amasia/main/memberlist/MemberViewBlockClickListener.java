/*
 * Click handler that enqueues one addBlock call with the stored session token, blocker id, blocked
 * id and gender. It hands the result to a BlockResponseCallback built with this listener and the
 * fragment, so the callback can read the same captured fields. Each tap enqueues a new request.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

/**
 * Sends the block request when the confirm button is tapped. All values are fixed at construction,
 * so the request uses the ids and gender captured when the dialog opened.
 */
class MemberViewBlockClickListener implements View.OnClickListener
{
    final MemberViewFragment fragment;
    final String             sessionToken;
    final String             myUserId;
    final String             targetUserId;
    final String             gender;
    /**
     * user is not read by onClick; it stays reachable through this listener, which the callback
     * receives.
     */
    final UserModel          user;

    MemberViewBlockClickListener(MemberViewFragment fragment, String sessionToken, String blocker, String blocked, String gender, UserModel user)
    {
        this.fragment = fragment;
        this.sessionToken = sessionToken;
        // The constructor parameters blocker and blocked are stored as myUserId and targetUserId.
        this.myUserId = blocker;
        this.targetUserId = blocked;
        this.gender = gender;
        this.user = user;
    }

    @Override
    public void onClick(View v)
    {
        RetrofitClient.instance.getApiForFragment(fragment)
                .addBlock(sessionToken, myUserId, targetUserId, gender)
                .enqueue(new BlockResponseCallback(this, fragment));
    }
}
