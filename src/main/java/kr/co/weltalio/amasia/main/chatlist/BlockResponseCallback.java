/*
 * Handles the add-block reply by recording the returned block in the shared BlockStore singleton.
 * Only after that is recorded does it ask the fragment to send a block message for the listener's
 * user.
 */
package kr.co.weltalio.amasia.main.chatlist;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.BaseFragment;

import retrofit2.Response;

class BlockResponseCallback extends ApiCallback<AMResponse<BlockModel>> {
  final BlockConfirmListener confirmListener;

  BlockResponseCallback(BlockConfirmListener listener, BaseFragment fragment) {
    super(fragment);
    confirmListener = listener;
  }

  @Override
  public void onResponse(Response<AMResponse<BlockModel>> response) {
    // When the body carries no data, nothing is stored and no message is sent.
    if (response.body().data == null) {
      return;
    }
    BlockStore.getInstance().addBlock(response.body().data);
    confirmListener.fragment.sendBlockMessage(confirmListener.user);
  }

  @Override
  public void onFailure(Throwable t) {
  }
}
