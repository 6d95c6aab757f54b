/*
 * Connects the views of the item_chat_list row layout to typed fields so callers can reach them
 * without repeated lookups. inflate builds the row and hands it to bind. bind finds each child by
 * id and either builds one immutable instance or fails fast, naming the first id it could not
 * find. The root RelativeLayout is held twice, as the value of getRoot and as itemLayout, so both
 * refer to the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ncanvas.daytalk.R;

import kr.co.weltalio.amasia.ui.GradeImageView;

@SuppressWarnings("all")
public final class ChatListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView lastMsgTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final GradeImageView profileImageView;

  @NonNull
  public final ImageView publishImageView;

  @NonNull
  public final TextView publishRemainDaysTextView;

  @NonNull
  public final ImageView starImageView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView unreadTextView;

  private ChatListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView lastMsgTextView,
      @NonNull TextView nameTextView, @NonNull RelativeLayout itemLayout,
      @NonNull GradeImageView profileImageView, @NonNull ImageView publishImageView,
      @NonNull TextView publishRemainDaysTextView, @NonNull ImageView starImageView,
      @NonNull TextView timeTextView, @NonNull TextView unreadTextView) {
    this.rootView = rootView;
    // itemLayout receives the same object as rootView, because bind takes it from the root by a
    // cast rather than by an id lookup.
    this.itemLayout = itemLayout;
    this.lastMsgTextView = lastMsgTextView;
    this.nameTextView = nameTextView;
    this.profileImageView = profileImageView;
    this.publishImageView = publishImageView;
    this.publishRemainDaysTextView = publishRemainDaysTextView;
    this.starImageView = starImageView;
    this.timeTextView = timeTextView;
    this.unreadTextView = unreadTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the parent, if given, only supply layout parameters,
    // and the call returns the row itself, which is what bind needs. Attaching is done by hand
    // afterwards, so when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below, so reaching the
    // return inside means every view was found. Lookups run in a fixed order, so when several
    // views are missing only the first one is reported.
    missingId: {
      id = R.id.lastmsg_textview;
      TextView lastMsgTextView = rootView.findViewById(id);
      if (lastMsgTextView == null) {
        break missingId;
      }

      id = R.id.name_textview;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      // The cast assumes the row's root is a RelativeLayout. Any other root type makes bind throw
      // ClassCastException instead of the missing-view error.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.profile_imageview;
      GradeImageView profileImageView = rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.publish_imageview;
      ImageView publishImageView = rootView.findViewById(id);
      if (publishImageView == null) {
        break missingId;
      }

      id = R.id.publish_remain_days_textview;
      TextView publishRemainDaysTextView = rootView.findViewById(id);
      if (publishRemainDaysTextView == null) {
        break missingId;
      }

      id = R.id.star_imageview;
      ImageView starImageView = rootView.findViewById(id);
      if (starImageView == null) {
        break missingId;
      }

      id = R.id.time_textview;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.unread_textview;
      TextView unreadTextView = rootView.findViewById(id);
      if (unreadTextView == null) {
        break missingId;
      }

      return new ChatListItemBinding((RelativeLayout) rootView, lastMsgTextView, nameTextView,
          itemLayout, profileImageView, publishImageView, publishRemainDaysTextView, starImageView,
          timeTextView, unreadTextView);
    }
    // id still holds the lookup that failed. getResourceName turns it into a full name of the form
    // package:id/entry, so the message ends in id/time_textview when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
