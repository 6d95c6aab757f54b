package kr.co.weltalio.amasia.main.chatlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import app.ui.binding.ChatListItemBinding;
import app.session.AppSession;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.ChatListModel;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.SubscribeModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.Grade;

/**
 * Lists ChatListManager's unblocked chats. When the signed-in user is a publisher, an extra row at
 * position 0 shows their own publisher summary, and every chat moves down by one.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
  private View.OnClickListener clickListener;
  private View.OnLongClickListener longClickListener;
  private Context context;

  public ChatListAdapter(Context context, View.OnClickListener itemClickListener, View.OnLongClickListener itemLongClickListener) {
    clickListener = itemClickListener;
    longClickListener = itemLongClickListener;
    this.context = context;
  }

  /**
   * This reads the session on every call. getItemCount, onBindViewHolder and getItem must all
   * agree on whether the header is present.
   */
  public boolean hasPublisherHeader() {
    return AppSession.getInstance().currentUser.isPublisher();
  }

  @Override
  public int getItemCount() {
    int count = ChatListManager.getInstance().getUnblockedChats().size();
    // For example, a publisher with 3 unblocked chats gets 4 rows.
    if (hasPublisherHeader()) count++;
    return count;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // All rows share one layout and one pair of listeners. The fragment maps the clicked view back
    // to a position itself.
    ChatListItemBinding binding = ChatListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    binding.getRoot().setOnClickListener(clickListener);
    binding.getRoot().setOnLongClickListener(longClickListener);

    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {

    // The header row is built from session data, not from a ChatListModel. Unread, star and
    // background are reset because holders are recycled between rows.
    if (hasPublisherHeader() && position == 0) {
      UserModel userModel = AppSession.getInstance().currentUser;
      PublishModel publishModel = AppSession.getInstance().publisherInfo;

      holder.profileImgView.loadProfileImage(userModel.getImageUrl(), Grade.GRADE_PUBLISHER, userModel.getGender());
      holder.nameTextView.setText(String.format(holder.nameTextView.getContext().getString(R.string.publish_chatlist), publishModel.getFanCount()));
      holder.lastMsgTextView.setText(publishModel.getLastMessageText(holder.lastMsgTextView.getContext()));
      holder.timeTextView.setText(publishModel.getformattedCreatedAt());
      holder.unreadTextview.setVisibility(View.INVISIBLE);
      holder.starImageView.setVisibility(View.INVISIBLE);
      holder.parentLayout.setBackgroundColor(Color.WHITE);

      return;
    }

    // The position still includes the header offset here; getItem removes it.
    ChatListModel chatListModel = (ChatListModel) getItem(position);

    holder.nameTextView.setText(chatListModel.getRoomNameForUI());
    holder.lastMsgTextView.setText(chatListModel.getLastMessage(holder.lastMsgTextView.getContext()));
    holder.timeTextView.setText(chatListModel.getLastMessageTime());

    // Counts above 99 show as "99+", so 150 displays as "99+". The star is shown only when the
    // unread count is not zero.
    if (chatListModel.getUnReadMessageCount() != 0) {
      if (chatListModel.getUnReadMessageCount() > 99) {
        holder.unreadTextview.setText("99+");
        holder.unreadTextview.setVisibility(View.VISIBLE);

        if (chatListModel.hasStar() == false) {
          holder.starImageView.setVisibility(View.INVISIBLE);
        } else {
          holder.starImageView.setVisibility(View.VISIBLE);
        }
      } else {
        holder.unreadTextview.setText(String.valueOf(chatListModel.getUnReadMessageCount()));
        holder.unreadTextview.setVisibility(View.VISIBLE);

        if (chatListModel.hasStar() == false) {
          holder.starImageView.setVisibility(View.INVISIBLE);
        } else {
          holder.starImageView.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // Text and icons are cleared because the recycled holder may still carry another row's
      // values.
      holder.unreadTextview.setText(null);
      holder.unreadTextview.setVisibility(View.INVISIBLE);
      holder.starImageView.setVisibility(View.INVISIBLE);
    }

    // A receiver who is a publisher always gets the publisher grade badge, whatever their own
    // grade is.
    if (chatListModel.getReceiverInfo().isPublisher()) {
      holder.profileImgView.loadProfileImage(chatListModel.getReceiverInfo().getImageUrl(), Grade.GRADE_PUBLISHER, chatListModel.getReceiverInfo().getGender());
    } else {
      holder.profileImgView.loadProfileImage(chatListModel.getReceiverInfo().getImageUrl(), chatListModel.getReceiverInfo().getGrade(), chatListModel.getReceiverInfo().getGender());
    }

    // The blocked colour takes priority over listColor. Color.parseColor throws
    // IllegalArgumentException for a string it cannot parse.
    if (BlockStore.getInstance().hasBlockedUser(chatListModel.getReceiverInfo().getUserId())) {
      holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.text_distance));
    } else {
      if (chatListModel.getListColor() == null) {
        holder.parentLayout.setBackgroundColor(Color.WHITE);
      } else {
        holder.parentLayout.setBackgroundColor(Color.parseColor(chatListModel.getListColor()));
      }
    }

    // This must run after the unread block above. For publisher-post rows it replaces the count
    // with "N" for an unread last post, or hides the badge with GONE.
    if (chatListModel.isForPublisherPost()) {
      SubscribeModel model = SubscribeManager.getInstance().findSubscribe(chatListModel.getReceiverInfo().getUserId());
      String remainDays = model.getRemainDays(holder.publishRemainDaysTextview.getContext());

      holder.publishRemainDaysTextview.setText(remainDays);
      holder.publishImageview.setVisibility(View.VISIBLE);
      holder.publishRemainDaysTextview.setVisibility(View.VISIBLE);

      if (!model.getPublisher().getLastPost().isRead()) {
        holder.unreadTextview.setVisibility(View.VISIBLE);
        holder.unreadTextview.setText("N");
      } else {
        holder.unreadTextview.setVisibility(View.GONE);
      }
    } else {
      holder.publishImageview.setVisibility(View.GONE);
      holder.publishRemainDaysTextview.setVisibility(View.GONE);
    }
  }

  /**
   * Maps an adapter position to an index in the unblocked chats. For a publisher, position 1 maps
   * to index 0, and the header position returns null.
   */
  public Object getItem(int position) {
    // for publishers, position 0 is their own publisher row
    if (hasPublisherHeader()) {
      position--;

      if (position == -1) return null;
    }

    return ChatListManager.getInstance().getUnblockedChats().get(position);
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.parent_layout) RelativeLayout parentLayout;
    @BindView(R.id.profile_imageview) GradeImageView profileImgView;
    @BindView(R.id.name_textview) TextView nameTextView;
    @BindView(R.id.lastmsg_textview) TextView lastMsgTextView;
    @BindView(R.id.time_textview) TextView timeTextView;
    @BindView(R.id.unread_textview) TextView unreadTextview;
    @BindView(R.id.star_imageview) ImageView starImageView;
    @BindView(R.id.publish_remain_days_textview) TextView publishRemainDaysTextview;
    @BindView(R.id.publish_imageview) ImageView publishImageview;

    public ViewHolder(ChatListItemBinding binding) {
      super(binding.getRoot());

      this.parentLayout = binding.itemLayout;
      this.profileImgView = binding.profileImageView;
      this.nameTextView = binding.nameTextView;
      this.lastMsgTextView = binding.lastMsgTextView;
      this.timeTextView = binding.timeTextView;
      this.unreadTextview = binding.unreadTextView;
      this.starImageView = binding.starImageView;
      this.publishRemainDaysTextview = binding.publishRemainDaysTextView;
      this.publishImageview = binding.publishImageView;
    }
  }
}
