/*
 * Click listener for the confirm button that MemberListFragment.blockUser builds. It holds the
 * session token, both user ids, the caller's gender and the target UserModel, and a click sends
 * the addBlock request through the API obtained for the fragment. The reply goes to BlockCallback,
 * which reads fragment and user back from this object, so those fields stay package-visible.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.view.View;

import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.RetrofitClient;

class BlockClickListener implements View.OnClickListener {

    final MemberListFragment fragment;

    final UserModel user;
    final String myUserId;
    final String token;
    final String gender;
    final String targetUserId;

    BlockClickListener(MemberListFragment fragment
            , String token, String myUserId, String targetUserId, String gender, UserModel user) {

        this.fragment = fragment;
        this.token = token;
        this.myUserId = myUserId;
        this.targetUserId = targetUserId;
        this.gender = gender;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        RetrofitClient.instance.getApiForFragment(fragment)
                .addBlock(
                        token,
                        myUserId,
                        targetUserId,
                        gender)
                .enqueue(new BlockCallback(this, fragment));
    }
}
