package kr.co.weltalio.amasia.main.chatlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import app.ui.binding.ChatListBinding;
import app.session.AppSession;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.ResponseBody;

import kr.co.weltalio.amasia.common.publish.PublishActivity;
import kr.co.weltalio.amasia.common.publish.PublishPostActivity;
import kr.co.weltalio.amasia.common.publish.PublisherChatroomActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.ChatRoomActivity;
import kr.co.weltalio.amasia.main.chatlist.chatroom.side.RoomNameActivity;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.memberlist.memberlistsubs.ReportActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.BlockModel;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.FollowingModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseFragment;
import kr.co.weltalio.amasia.util.ChatMessageSender;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Chat room list tab. It handles row clicks, the long-press menu, follow, exit and block actions,
 * and pushes the unread total to the badge and red dot.
 */
public class ChatListFragment extends BaseFragment {
  private ChatListBinding binding;

  @BindView(R.id.recyclerview) RecyclerView recyclerView;
  @BindView(R.id.empty_view) LinearLayout emptyView;

  private ChatListAdapter adapter;
  /**
   * Set by the long press so the menu callback, which arrives later, can look up the same row. It
   * stays -1 until the first long press.
   */
  int longClickedPosition = -1;

  private View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The layout position includes the publisher header, so it is passed to adapter.getItem,
      // which removes the offset.
      int position = recyclerView.getChildLayoutPosition(view);

      if (adapter.hasPublisherHeader() && position == 0) {
        startActivity(new Intent(getActivity(), PublisherChatroomActivity.class));
        return;
      }

      ChatListModel chatListModel = (ChatListModel) adapter.getItem(position);

      // Publisher-post rows open the post screen for that publisher instead of a chat room.
      if (chatListModel.isForPublisherPost()) {
        Intent intent = new Intent(getActivity(), PublishPostActivity.class);
        intent.putExtra("publisherId", chatListModel.getReceiverInfo().getUserId());

        startActivity(intent);
      } else {
        ChatRoomActivity.start(getActivity(), chatListModel.getReceiverInfo().getUserId());
      }
    }
  };

  private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
    @Override
    public boolean onLongClick(View view) {
      int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
      longClickedPosition = childLayoutPosition;
      ChatListModel chatListModel = (ChatListModel) adapter.getItem(childLayoutPosition);

      // getItem returns null for the publisher header, so long-pressing the header shows no menu.
      // Publisher-post rows show no menu either.
      if (chatListModel != null && chatListModel.getReceiverInfo() != null) {
        if (!chatListModel.isForPublisherPost()) {
          ChatListLongClickMenuDialog menuDialog = new ChatListLongClickMenuDialog(getContext(), chatListModel.getReceiverInfo(), menuActionListener);
          menuDialog.show();
        }
      }
      // Returning true consumes the long press.
      return true;
    }
  };

  private ChatListLongClickMenuDialog.OnMenuClickListener menuActionListener = new ChatListLongClickMenuDialog.OnMenuClickListener() {
    @Override
    public void onMenuSelected(ChatListLongClickMenuDialog.MenuAction action, UserModel userModel) {
      // The row is looked up again from longClickedPosition; the dialog only passes the user.
      ChatListModel chatListModel = (ChatListModel) adapter.getItem(longClickedPosition);
      Intent intent;

      switch (action) {
        case SetRoomName:
          intent = new Intent(getActivity(), RoomNameActivity.class);
          intent.putExtra("INTENT_CHANGE_ROOMNAME_RECEIVER_NAME", userModel.getNickname());
          intent.putExtra("INTENT_CHANGE_ROOMNAME_CHANNEL_ID", chatListModel.getChannelId());
          intent.putExtra("INTENT_CHANGE_ROOMNAME_CURRENT_ROOMNAME", chatListModel.getRoomName());

          startActivity(intent);

          break;
        case Report:
          intent = new Intent(getContext(), ReportActivity.class);
          intent.putExtra("INTENT_REPORT_USERID", chatListModel.getReceiverInfo().getUserId());
          startActivity(intent);

          break;
        case Follow:
          followUser(userModel);

          break;
        case UnFollow:
          unfollowUser(userModel);

          break;
        case Exit:
          String title = getString(R.string.chat_room_exit_room_title);
          String message = getString(R.string.chat_room_exit_room_info);

          BasicDialog exitConfirmDialog = BasicDialogFactory.createTitledConfirm(getActivity(), title, message);
          exitConfirmDialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // exitRoom runs only after the user confirms.
              exitRoom(chatListModel.getChannelId());
            }
          });

          exitConfirmDialog.show();

          break;
        case Block:
          // Block works as a toggle: a user who is already blocked gets unblocked.
          if (BlockStore.getInstance().hasBlockedUser(userModel.getUserId())) {
            unblockUser(userModel);
          } else {
            blockUser(userModel);
          }

          break;
      }
    }
  };

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = ChatListBinding.inflate(inflater, container, false);

    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Without currentUser no adapter is created, and onDataUpdated returns early while adapter is null.
    if (AppSession.getInstance().currentUser == null) return;

    adapter = new ChatListAdapter(getContext(), itemClickListener, itemLongClickListener);
    binding.recyclerview.setAdapter(adapter);

    refreshList();
  }

  private void followUser(UserModel userModel) {
    String sessionKey = AppSession.getInstance().getToken();
    String followerId = AppSession.getInstance().currentUser.getUserId();
    String followeeId = userModel.getUserId();

    Call<AMResponse<FollowingModel>> call = RetrofitClient.instance.getApiForFragment(this).addFollowee(sessionKey, followerId, followeeId);
    call.enqueue(new ApiCallback<AMResponse<FollowingModel>>(this) {
      @Override
      public void onResponse(Response<AMResponse<FollowingModel>> response) {
        // The local following list changes only when the server reports success. onFailure does
        // nothing.
        if (response.body().success) {
          FollowingListManager.getInstance().addFollowing(response.body().data);

          String message = String.format(getString(R.string.following_start), userModel.getNickname());
          Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Throwable t) {
      }
    });
  }

  private void unfollowUser(UserModel userModel) {
    // -1 means no following record is known for this user, so no request is sent.
    long followingId = FollowingListManager.getInstance().getFollowingId(userModel.getUserId());
    if (followingId == -1) return;

    String sessionKey = AppSession.getInstance().getToken();
    Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApiForFragment(this).removeFollowee(sessionKey, followingId);
    call.enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
      @Override
      public void onResponse(Response<AMResponse<ResponseBody>> response) {
        if (response.body().success) {
          FollowingListManager.getInstance().removeFollowing(userModel);

          String message = String.format(getString(R.string.following_end), userModel.getNickname());
          Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
      }

      @Override
      public void onFailure(Throwable t) {
      }
    });
  }

  private void exitRoom(String channelid) {
    String sessionKey = AppSession.getInstance().getToken();

    // On any response, whether or not it reports success, the room is removed locally and the list
    // is redrawn.
    Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApi().updateLastMessage(sessionKey, channelid, "-1", AppSession.getInstance().currentUser.getGender().toString());
    call.enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
      @Override
      public void onResponse(Response<AMResponse<ResponseBody>> response) {
        ChatListManager.getInstance().removeByChannelId(channelid);
        refreshList();
      }

      @Override
      public void onFailure(Throwable t) {
      }
    });
  }

  private void blockUser(final UserModel userModel) {
    // The checks run in this order: publisher block sends the user to PublishActivity, ids in tags
    // are refused, and an already blocked user gets an alert. Only then is the confirmation shown.
    if (BlockModel.isPublisherBlock(userModel.getUserId())) {
      BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), getString(R.string.pub_block_info));
      dialog.setRightClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(getActivity(), PublishActivity.class);
          intent.putExtra("PUB_USER", userModel.getUserId());
          startActivity(intent);
        }
      });

      dialog.show();

      return;
    }

    if (AppSession.getInstance().masterIds.contains(userModel.getUserId())) {
      Toast.makeText(getActivity(), getString(R.string.masterid_block), Toast.LENGTH_SHORT).show();
      return;
    }

    String blockedId = userModel.getUserId();

    if (BlockStore.getInstance().hasBlockedUser(blockedId)) {
      BasicDialog dialog = BasicDialogFactory.createAlert(getActivity(), getActivity().getString(R.string.block_already_blocked));
      dialog.show();
      return;
    }

    String sessionKey = AppSession.getInstance().getToken();
    String blockerId = AppSession.getInstance().currentUser.getUserId();
    String blockerGender = AppSession.getInstance().currentUser.getGender().toString();

    String blockTarget = userModel.getNickname();
    String message = String.format(getString(R.string.block_check), blockTarget);
    BasicDialog dialog = BasicDialogFactory.createConfirm(getActivity(), message);

    // The addBlock request is deferred until confirmation. Session values are captured now, when
    // the dialog is created.
    dialog.setRightClickListener(new BlockConfirmListener(this, sessionKey, blockerId, blockedId, blockerGender, userModel));
    dialog.show();
  }

  /**
   * Package-private so BlockResponseCallback can call it once the server has stored the block. The
   * loading indicator is hidden only inside onMessage.
   */
  final void sendBlockMessage(final UserModel userModel) {
    showLoading();

    ChatMessageSender messageSender = new ChatMessageSender(userModel.getUserId(), userModel.getChatPin(), new ChatMessageSender.MessageListener() {
      @Override
      public void onMessage(MessageModel message) {
        // Views are touched only on the UI thread, so the onMessage work is posted there. A
        // detached fragment only records the blocked id.
        final Activity activity = getActivity();
        if (activity == null) {
          AppSession.getInstance().recentIds.add(userModel.getUserId());
          return;
        }
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            String blockTarget = userModel.getNickname();
            String message = String.format(getString(R.string.block_blocked), blockTarget);

            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

            hideLoading();
            // BlockStore already holds the new block, so this redraw shows the row in the blocked
            // colour.
            AppSession.getInstance().recentIds.add(userModel.getUserId());
            adapter.notifyDataSetChanged();
          }
        });
      }
    });

    messageSender.sendBlocked(true);
  }

  /**
   * The order is: server removeBlock, then the unblock chat message, then local BlockStore
   * removal. The row keeps the blocked colour until the message is sent.
   */
  private void unblockUser(final UserModel userModel) {
    String sessionKey = AppSession.getInstance().getToken();
    long blockId = BlockStore.getInstance().findBlockIdByUserId(userModel.getUserId());
    String unblockerId = AppSession.getInstance().currentUser.getUserId();
    String unblockedId = userModel.getUserId();
    String unblockerGender = AppSession.getInstance().currentUser.getGender().toString();

    Call<AMResponse<ResponseBody>> call = RetrofitClient.instance.getApiForFragment(this).removeBlock(sessionKey, blockId, unblockerId, unblockedId, unblockerGender);
    call.enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
      @Override
      public void onResponse(Response<AMResponse<ResponseBody>> response) {
        if (response.body().success) {
          sendUnblockMessage(userModel);
        } else {
          hideLoading();
        }
      }

      @Override
      public void onFailure(Throwable t) {
        hideLoading();
      }
    });
  }

  private void sendUnblockMessage(final UserModel userModel) {
    showLoading();

    ChatMessageSender messageSender = new ChatMessageSender(userModel.getUserId(), userModel.getChatPin(), new ChatMessageSender.MessageListener() {
      @Override
      public void onMessage(MessageModel message) {
        // A detached fragment only drops the local block entry.
        final Activity activity = getActivity();
        if (activity == null) {
          BlockStore.getInstance().removeBlockByUserId(userModel.getUserId());
          return;
        }
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            String unblockTarget = userModel.getNickname();

            String message = String.format(getString(R.string.block_unblocked), unblockTarget);
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

            hideLoading();

            // The block is removed before refreshList, so the redraw shows the normal row colour.
            BlockStore.getInstance().removeBlockByUserId(userModel.getUserId());
            refreshList();
          }
        });
      }
    });

    messageSender.sendBlocked(false);
  }

  /**
   * Stores the unread total under PREF_NOTI_APP_BADGE, passes it to ShortcutBadger.applyCount and to the red dot at
   * index 2.
   */
  public void refreshList() {
    adapter.notifyDataSetChanged();
    int unreadTotalCount = ChatListManager.getInstance().getTotalUnreadCount();
    AppPreferences.getInstance().putInt("PREF_NOTI_APP_BADGE", unreadTotalCount);
    ShortcutBadger.applyCount(getContext(), unreadTotalCount);

    boolean bHasMessage = ChatListManager.getInstance().hasStarredChat();
    ((MainActivity) getActivity()).setRedDot(2, unreadTotalCount, bHasMessage);

    // getItemCount includes the publisher header, so a publisher with no chats never sees the
    // empty view.
    if (adapter.getItemCount() == 0) {
      binding.emptyView.setVisibility(View.VISIBLE);
    } else {
      binding.emptyView.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing before the adapter exists. The publisher info reload gets an empty callback, so
   * only the earlier refreshList redraws the list.
   */
  @Override
  public void onDataUpdated() {
    if (adapter == null) return;

    refreshList();

    AppSession.getInstance().loadPublisherInfo(new Runnable() {
      @Override
      public void run() {
      }
    });
  }
}
