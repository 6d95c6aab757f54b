/*
 * Receives the reply to a block request sent by BlockClickListener. It records the returned block
 * in BlockStore, then uses the listener's fragment and user to open a chat with the member who was
 * just blocked.
 */
package kr.co.weltalio.amasia.main.memberlist;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.util.BaseFragment;

import retrofit2.Response;

class BlockCallback extends ApiCallback<AMResponse<BlockModel>> {

    final BlockClickListener listener;

    BlockCallback(BlockClickListener listener, BaseFragment baseFragment) {
        super(baseFragment);
        this.listener = listener;
    }

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response) {
        // A reply without data stops here, so nothing is stored and openChat is never reached.
        if (response.body().data == null) {
            return;
        }
        BlockStore.getInstance().addBlock(response.body().data);

        listener.fragment.openChat(listener.user);
    }

    @Override
    public void onFailure(Throwable t) {

    }
}
