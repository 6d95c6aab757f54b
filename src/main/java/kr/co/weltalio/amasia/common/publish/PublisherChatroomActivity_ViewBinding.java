/*
 * Binds PublisherChatroomActivity to its layout through Butter Knife's generated binding. The
 * constructor looks up each required view in source and assigns it to the target's fields. It also
 * wires the send, plus and emoticon buttons to their handler methods through debouncing listeners,
 * and reads the panel height. unbind detaches those three listeners.
 */
package kr.co.weltalio.amasia.common.publish;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.ChatRoomBottomView;

public class PublisherChatroomActivity_ViewBinding implements Unbinder {
  @UiThread
  public PublisherChatroomActivity_ViewBinding(final PublisherChatroomActivity target,
      View source) {
    // Each lookup throws with the quoted description when the ID is missing from source or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.message_edittext, "field 'msgEditText'", EditText.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ChatRoomBottomView.class);
    target.customViewContainer = Utils.findRequiredViewAsType(source, R.id.custom_view_container, "field 'customViewContainer'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.editTextArea = Utils.findRequiredViewAsType(source, R.id.edit_text_area, "field 'editTextArea'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClickSendBtn'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", Button.class);
    // Kept so unbind can detach this listener later.
    sendButtonView = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of taps runs
    // onClickSendBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendBtn();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipy, "field 'refreshLayout'", SwipyRefreshLayout.class);
    // The plus button has no field on the target, only its click handler.
    view = Utils.findRequiredView(source, R.id.plus_btn, "method 'onClickPlusBtn'");
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlusBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.emoticon_btn, "method 'onClickEmoticonBtn'");
    emoticonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmoticonBtn();
      }
    });
    Context context;
    context = source.getContext();
    // Converted to whole pixels to fill the activity's int panel height, which it uses as the open
    // panel's layout height.
    target.bottomViewHeight = context.getResources().getDimensionPixelSize(R.dimen.chat_bottom_height);
  }

  private View sendButtonView;
  private View plusButtonView;
  private View emoticonButtonView;

  /**
   * Call once: the button references are set to null after their listeners are cleared. The
   * target's view fields are left in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    emoticonButtonView.setOnClickListener(null);
    emoticonButtonView = null;
  }
}
