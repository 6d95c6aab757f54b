/*
 * Shows the users the current user has blocked and lets them unblock one. The list data comes from
 * the BlockStore singleton; refreshList re-reads it into blockList and toggles the empty-state
 * layout. Tapping a row asks for confirmation, then unblockUser calls the server. On success,
 * handleUnblocked sends a chat message through ChatMessageSender, and only when that sender
 * reports a message is the entry removed from BlockStore and the list refreshed.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.block;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.session.AppSession;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class BlockListActivity extends AMActivity{

    /**
     * After refreshList this is the same list object BlockStore holds, so the adapter reads the
     * store's entries directly. A later setBlockList in the store swaps that object out, which is
     * why refreshList fetches it again each time.
     */
    private List<BlockModel> blockList;
    @BindView(R.id.setting_block_listview)              ListView listView;    // 블록유저목록 리스트뷰
    /**
     * Empty-state layout, made visible only when the list has no entries.
     */
    @BindView(R.id.setting_block_layout1)               LinearLayout defBackground;    // 블록한 상대가 없다면~사진띄어줌

    @BindDrawable(R.drawable.icon_main_female)          Drawable femaleDrawable;
    @BindDrawable(R.drawable.icon_main_male)            Drawable maleDrawable;

    private BlockAdapter adapter;

    // 차단목록 리스트 업체할 위한 클라스
    class ViewHolder {
        // Item List
        GradeImageView userImage;        // 사용자 이미지
        TextView nameText;            // 사용자 이름
        TextView ageText;            // 사용자 나이
        TextView localText;            // 사용자 위치
        ImageView sexImage;            // 사용자 성별

        /**
         * Looks up the row's child views once; getView then reuses them through the row's tag
         * instead of searching again.
         */
        public void bindViews(View view) {
            userImage = (GradeImageView) view.findViewById(R.id.item_setting_block_user_image);
            nameText = (TextView) view.findViewById(R.id.item_setting_block_user_name);
            ageText = (TextView) view.findViewById(R.id.item_setting_block_age);
            localText = (TextView) view.findViewById(R.id.item_setting_block_local);
            sexImage = (ImageView) view.findViewById(R.id.item_setting_block_sex_image);
        }
    }

    // 리스트 생성 어뎁터
    class BlockAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public BlockAdapter(Context context) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return blockList.size();
        }

        @Override
        public Object getItem(int position) {
            return blockList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the block record's id, not the blocked user's id.
            return blockList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            ViewHolder holder;
            // A null convertView means there is no row to recycle, so one is inflated and its
            // holder stored as the tag. Otherwise the holder is read back from the recycled row's
            // tag.
            if (rowView == null) {
                holder = new ViewHolder();
                rowView = this.inflater.inflate(R.layout.item_setting_block, parent, false);
                holder.bindViews(rowView);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolder) rowView.getTag();
            }

            BlockModel blockModel = (BlockModel) getItem(position);
            UserModel user = blockModel.getUser();
            holder.userImage.loadProfileImage(user.getImageUrl(),  user.getGrade(), user.getGender());
            holder.nameText.setText(user.getNickname());
            holder.ageText.setText(user.getAgeString(BlockListActivity.this));
            holder.localText.setText(user.getLocation());
            // Any gender other than MALE shows the female icon.
            holder.sexImage.setImageDrawable(user.getGender() == Gender.MALE ? maleDrawable : femaleDrawable);

            return rowView;
        }
    }

    //아이템 터치 리스너
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The block record is captured as final so the dialog's click listener can hand it to
            // unblockUser.
            final BlockModel blockModel = blockList.get(position);
            String confirmMessage = String.format(getString(R.string.block_unblock_check), blockModel.getUser().getNickname());
            BasicDialog dialog = BasicDialogFactory.createConfirm(BlockListActivity.this, confirmMessage);
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unblockUser(blockModel);
                }
            });
            dialog.show();
        }
    };

    // 서버에 보내는 차단해제요청
    private void unblockUser(final BlockModel blockedModel){
        // The request sends the block record id, both user ids and the current user's gender as a
        // string.
        RetrofitClient.instance.getApiForActivity(this).removeBlock(
                AppSession.getInstance().getToken(),
                blockedModel.getId(),
                AppSession.getInstance().currentUser.getUserId(),
                blockedModel.getUser().getUserId(),
                AppSession.getInstance().currentUser.getGender().toString()
        ).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onFailure(Throwable t) {
                // A failed call leaves both the on-screen list and BlockStore unchanged.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                // A body whose success flag is false is handled like a failure, and the entry
                // stays in the list.
                if (response.body().success) {
                    handleUnblocked(blockedModel.getUser());
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    // 화면갱신
    private void refreshList() {
        blockList = BlockStore.getInstance().getBlockList();
        adapter.notifyDataSetChanged();
        // A size of 0 shows the placeholder; one or more entries hide it.
        defBackground.setVisibility(blockList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void handleUnblocked(final UserModel blockedUser) {
        // The progress dialog stays up until the sender's onMessage callback runs below.
        showProgressDialog();
        ChatMessageSender messageSender = new ChatMessageSender(blockedUser.getUserId(), blockedUser.getChatPin(), new ChatMessageSender.MessageListener() {
            @Override
            public void onMessage(MessageModel messageModel) {
                // The work is wrapped in runOnUiThread so the toast, dialog and list changes run
                // on the main thread, whichever thread delivers onMessage.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format(getString(R.string.block_unblocked), blockedUser.getNickname());
                        Toast.makeText(BlockListActivity.this, message, Toast.LENGTH_SHORT).show();
                        dismissProgressDialog();

                        // The store entry must be removed before refreshList, because refreshList
                        // re-reads its data from the store.
                        BlockStore.getInstance().removeBlockByUserId(blockedUser.getUserId());
                        refreshList();
                    }
                });
            }
        });
        // Calls sendBlocked with false. The local removal waits for the onMessage callback, not
        // for the earlier server success.
        messageSender.sendBlocked(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_list);
        setBackTitleResource(R.string.setting_block);

        // Starts as an empty list so the adapter's getCount has a non-null list to read until
        // refreshList swaps in the store's list.
        blockList = new ArrayList<>();

        adapter = new BlockAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        refreshList();
    }

}
