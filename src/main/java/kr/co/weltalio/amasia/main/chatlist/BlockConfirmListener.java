/*
 * Click handler that asks the server to block one user through the API client tied to the
 * chat-list fragment. The reply goes to BlockResponseCallback, which reads this listener's
 * fragment and user fields after the call returns.
 */
package kr.co.weltalio.amasia.main.chatlist;

import android.view.View;

import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.RetrofitClient;

import retrofit2.Call;

class BlockConfirmListener implements View.OnClickListener {
  final ChatListFragment fragment;
  final String sessionKey;
  final String myUserId;
  final String targetUserId;
  final String gender;
  final UserModel user;

  /**
   * The blocker id becomes myUserId and the blocked id becomes targetUserId, and the gender is the
   * blocker's.
   */
  BlockConfirmListener(ChatListFragment fragment, String sessionKey, String blockerId, String blockedId, String blockerGender, UserModel user) {
    this.fragment = fragment;
    this.sessionKey = sessionKey;
    this.myUserId = blockerId;
    this.targetUserId = blockedId;
    this.gender = blockerGender;
    this.user = user;
  }

  @Override
  public void onClick(View v) {
    // Each click enqueues a new asynchronous request, so repeated taps send repeated requests.
    Call<AMResponse<BlockModel>> call = RetrofitClient.instance.getApiForFragment(fragment).addBlock(sessionKey, myUserId, targetUserId, gender);
    call.enqueue(new BlockResponseCallback(this, fragment));
  }
}
