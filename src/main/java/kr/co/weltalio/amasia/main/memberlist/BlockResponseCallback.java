/*
 * Handles the server's reply to a block request. When the reply carries a BlockModel, it is added
 * to the shared BlockStore, and the fragment held by the click listener is told, through
 * notifyBlocked, to announce the block to the listener's user. A reply with no data, and any
 * failure, changes nothing.
 */
package kr.co.weltalio.amasia.main.memberlist;

import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.util.BaseFragment;

import retrofit2.Response;

class BlockResponseCallback extends ApiCallback<AMResponse<BlockModel>>
{
    final MemberViewBlockClickListener clickListener;

    BlockResponseCallback(MemberViewBlockClickListener clickListener, BaseFragment fragment)
    {
        super(fragment);
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Response<AMResponse<BlockModel>> response)
    {
        if (response.body().data == null)
        {
            return;
        }
        BlockStore.getInstance().addBlock(response.body().data);
        clickListener.fragment.notifyBlocked(clickListener.user);
    }

    @Override
    public void onFailure(Throwable t) { }
}
