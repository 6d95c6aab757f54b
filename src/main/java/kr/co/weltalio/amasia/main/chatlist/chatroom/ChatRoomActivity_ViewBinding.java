/*
 * Connects ChatRoomActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches debounced click listeners that call the matching
 * activity handler. It then loads a dimension and three drawables into the activity. Click-target
 * views are also kept in this object's private fields so unbind can release them. A required id
 * absent from the layout makes the lookup throw during construction, so layout ids and field names
 * must change together, and the constructor must run on the UI thread before the activity touches
 * these fields.
 */
package kr.co.weltalio.amasia.main.chatlist.chatroom;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import kr.co.weltalio.amasia.main.chatlist.chatroom.bottom.ChatRoomBottomView;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  /**
   * The target parameter is used inside the anonymous listeners, which Java permits because it is
   * never reassigned here.
   */
  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View view) {
    target.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.msgEditText = Utils.findRequiredViewAsType(view, R.id.message_edittext, "field 'msgEditText'", EditText.class);

    View backButton;
    // A view that is both a field and a click target is found once as a plain View, cast to the
    // field's type, remembered for unbind and then given its listener. castView throws if the view
    // is not a Button.
    backButton = Utils.findRequiredView(view, R.id.back_button, "field 'backBtn' and method 'onClickBackBtn'");
    target.backBtn = Utils.castView(backButton, R.id.back_button, "field 'backBtn'", Button.class);
    backButtonView = backButton;
    // Debounced listeners drop a click that follows another before ButterKnife re-enables clicks
    // on the main thread, so one tap calls onClickBackBtn once.
    backButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });

    // pinTextView, like the other plain fields, is cast to its declared type, and the lookup
    // throws if the layout view is of another class.
    target.pinTextView = Utils.findRequiredViewAsType(view, R.id.pin_textview, "field 'pinTextView'", TextView.class);

    View heartButton;
    heartButton = Utils.findRequiredView(view, R.id.heart_btn, "field 'heartBtn' and method 'onClickHeartBtn'");
    target.heartBtn = Utils.castView(heartButton, R.id.heart_btn, "field 'heartBtn'", ImageButton.class);
    heartButtonView = heartButton;
    heartButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHeartBtn();
      }
    });

    // bottomView has the app's own ChatRoomBottomView type, so the layout must place that class or
    // a subclass at bottom_view.
    target.bottomView = Utils.findRequiredViewAsType(view, R.id.bottom_view, "field 'bottomView'", ChatRoomBottomView.class);
    target.customViewContainer = Utils.findRequiredViewAsType(view, R.id.custom_view_container, "field 'customViewContainer'", FrameLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(view, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    // blockView and blockCancelView stay plain View, so any view type in the layout fits them.
    target.blockView = Utils.findRequiredView(view, R.id.block_view, "field 'blockView'");
    target.editTextArea = Utils.findRequiredViewAsType(view, R.id.edit_text_area, "field 'editTextArea'", LinearLayout.class);
    target.blockCancelView = Utils.findRequiredView(view, R.id. block_cancel_view, "field 'blockCancelView'");

    View sendButton;
    sendButton = Utils.findRequiredView(view, R.id.send_btn, "field 'sendBtn' and method 'onClickSendBtn'");
    target.sendBtn = Utils.castView(sendButton, R.id.send_btn, "field 'sendBtn'", Button.class);
    sendButtonView = sendButton;
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendBtn();
      }
    });

    target.user1NameTextView = Utils.findRequiredViewAsType(view, R.id.user1_name_textview, "field 'user1NameTextView'", TextView.class);
    target.user2NameTextView = Utils.findRequiredViewAsType(view, R.id.user2_name_textview, "field 'user2NameTextView'", TextView.class);
    target.user1ImageView = Utils.findRequiredViewAsType(view, R.id.user1_imageview, "field 'user1ImageView'", ImageView.class);
    target.user2ImageView = Utils.findRequiredViewAsType(view, R.id.user2_imageview, "field 'user2ImageView'", ImageView.class);
    target.navGalleryImageView = Utils.findRequiredViewAsType(view, R.id.gallery_imageview, "field 'navGalleryImageView'", ImageView.class);
    target.navGalleryNewImageView = Utils.findRequiredViewAsType(view, R.id.gallery_new_imageview, "field 'navGalleryNewImageView'", ImageView.class);

    View gallery;
    // The gallery button follows the same order of find, cast, keep and listen as the back, heart
    // and send buttons.
    gallery = Utils.findRequiredView(view, R.id.nav_gallery_btn, "field 'navGalleryButton' and method 'onClickNavGalleryBtn'");
    target.navGalleryButton = Utils.castView(gallery, R.id.nav_gallery_btn, "field 'navGalleryButton'", Button.class);
    navGalleryButtonView = gallery;
    gallery.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavGalleryBtn();
      }
    });

    target.translateView = Utils.findRequiredView(view, R.id.translate_view, "field 'translateView'");
    target.translateBottomLineView = Utils.findRequiredView(view, R.id.translate_bottom_line, "field 'translateBottomLineView'");
    target.translateTextView = Utils.findRequiredViewAsType(view, R.id.translate_textview, "field 'translateTextView'", TextView.class);
    // This switch is looked up with the id "on" from AppCompat's R class, not the app's own R, so
    // the layout must carry that library id.
    target.translateSwitchView = Utils.findRequiredView(view, androidx.appcompat.R.id.on, "field 'translateSwitchView'");
    // refreshLayout is a SwipyRefreshLayout, and the cast fails if the layout uses another class
    // at swipy.
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.swipy, "field 'refreshLayout'", SwipyRefreshLayout.class);

    // Views used only for clicks have no activity field, so the binding keeps each one itself and
    // unbind can clear it.
    naviButtonView = Utils.findRequiredView(view, R.id.navi_btn, "method 'onClickNaviBtn'");
    naviButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNaviBtn();
      }
    });

    starButtonView = Utils.findRequiredView(view, R.id.star_btn, "method 'onClickSendStarBtn'");
    starButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendStarBtn();
      }
    });

    emoticonButtonView = Utils.findRequiredView(view, R.id.emoticon_btn, "method 'onClickEmoticonBtn'");
    emoticonButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmoticonBtn();
      }
    });

    plusButtonView = Utils.findRequiredView(view, R.id.plus_btn, "method 'onClickPlusBtn'");
    plusButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlusBtn();
      }
    });

    exitButtonView = Utils.findRequiredView(view, R.id.exit_btn, "method 'onClickExitBtn'");
    exitButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExitBtn();
      }
    });

    deleteAllButtonView = Utils.findRequiredView(view, R.id.delete_all_btn, "method 'onClickDeleteAllBtn'");
    deleteAllButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeleteAllBtn();
      }
    });

    makeRoomNameButtonView = Utils.findRequiredView(view, R.id.make_roomname_btn, "method 'onClickMakeRoomNameBtn'");
    makeRoomNameButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMakeRoomNameBtn();
      }
    });

    choiceRoomColorButtonView = Utils.findRequiredView(view, R.id.choice_room_color_btn, "method 'onClickChoiceRoomColorBtn'");
    choiceRoomColorButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceRoomColorBtn();
      }
    });

    choiceRoomNameColorButtonView = Utils.findRequiredView(view, R.id.choice_roomname_color_btn, "method 'onClickChoiceRoomNameColorBtn'");
    choiceRoomNameColorButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChoiceRoomNameColorBtn();
      }
    });

    // Both user layouts share onClickUserLayout and pass the clicked view, so the handler can tell
    // the two slots apart only by that argument.
    user1LayoutView = Utils.findRequiredView(view, R.id.user1_layout, "method 'onClickUserLayout'");
    user1LayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserLayout(p0);
      }
    });

    user2LayoutView = Utils.findRequiredView(view, R.id.user2_layout, "method 'onClickUserLayout'");
    user2LayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserLayout(p0);
      }
    });

    pinChangeAreaView = Utils.findRequiredView(view, R.id.pin_change_area, "method 'onClickChangePin'");
    pinChangeAreaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePin();
      }
    });

    // The block and report buttons both call clickedReportBtn with the clicked view, and the
    // handler must branch on that view to tell the two actions apart.
    blockButtonView = Utils.findRequiredView(view, R.id.chat_room_block_btn, "method 'clickedReportBtn'");
    blockButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedReportBtn(p0);
      }
    });

    reportButtonView = Utils.findRequiredView(view, R.id.chat_room_report_btn, "method 'clickedReportBtn'");
    reportButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickedReportBtn(p0);
      }
    });

    // Resources come from the root view's context, so the drawables follow that context's theme
    // and configuration.
    Context context = view.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for the screen density; for
    // example, 50dp becomes 150 at density 3.0.
    target.bottomViewHeight = res.getDimensionPixelSize(R.dimen.chat_bottom_height);
    // heartOff, heartOn and lock are each loaded once here, so the activity can set any of them
    // without another resource lookup.
    target.heartOff = ContextCompat.getDrawable(context, R.drawable.icon_top_favorite);
    target.heartOn = ContextCompat.getDrawable(context, R.drawable.icon_top_favorite_on);
    target.lock = ContextCompat.getDrawable(context, R.drawable.icon_chatroom_menu_deactive);
  }

  /**
   * These fields hold the click-target views so unbind can null them. They are declared after the
   * constructor, which Java allows.
   */
  private View backButtonView;
  private View heartButtonView;
  private View sendButtonView;
  private View navGalleryButtonView;
  private View naviButtonView;
  private View starButtonView;
  private View emoticonButtonView;
  private View plusButtonView;
  private View exitButtonView;
  private View deleteAllButtonView;
  private View makeRoomNameButtonView;
  private View choiceRoomColorButtonView;
  private View choiceRoomNameColorButtonView;
  private View user1LayoutView;
  private View user2LayoutView;
  private View pinChangeAreaView;
  private View blockButtonView;
  private View reportButtonView;

  @Override
  @CallSuper
  public void unbind() {
    backButtonView = null;
    heartButtonView = null;
    sendButtonView = null;
    navGalleryButtonView = null;
    naviButtonView = null;
    starButtonView = null;
    emoticonButtonView = null;
    plusButtonView = null;
    exitButtonView = null;
    deleteAllButtonView = null;
    makeRoomNameButtonView = null;
    choiceRoomColorButtonView = null;
    choiceRoomNameColorButtonView = null;
    user1LayoutView = null;
    user2LayoutView = null;
    pinChangeAreaView = null;
    blockButtonView = null;
    reportButtonView = null;
  }
}
