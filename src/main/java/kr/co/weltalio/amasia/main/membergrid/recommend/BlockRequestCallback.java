/*
 * Handles the server's reply to the block request from BlockConfirmListener. When the reply
 * carries block data, it records the block in BlockStore and hands the blocked user to
 * MemberRecommendActivity.startChat, which sends the blocked notice and later removes the user
 * from the list.
 */
package kr.co.weltalio.amasia.main.membergrid.recommend;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

class BlockRequestCallback extends ApiCallback<AMResponse<BlockModel>> {

    final BlockConfirmListener listener;
    BlockRequestCallback(BlockConfirmListener listener, AMActivity activity){
        super(activity);
        this.listener = listener;
    }
    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        BlockModel blockModel = response.body().data;
        // A reply without data stops here, so nothing is stored and the user stays in the list.
        if (blockModel == null) {
            return;
        }
        //차단 데이터 셋팅
        BlockStore.getInstance().addBlock(blockModel);
        // The store is updated before startChat, so a later attempt on this user gets the
        // already-blocked alert.
        listener.activity.startChat(listener.user);
    }

    @Override
    public void onFailure(Throwable t) {

    }
}
