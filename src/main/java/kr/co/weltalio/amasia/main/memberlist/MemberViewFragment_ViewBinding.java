/*
 * Binds the views, click handlers, colors and drawables of a MemberViewFragment layout onto that
 * fragment, using ButterKnife helpers. The constructor looks up each required view by its resource
 * ID in the source view and casts it into a field of the target. It attaches debouncing click
 * listeners that forward to target methods, gathers several view groups into arrays, and loads
 * colors and drawables from the source view's context. Every view given a listener is also kept in
 * a private field here, and unbind later reads those fields to detach the listeners, so the
 * constructor must run first.
 */
package kr.co.weltalio.amasia.main.memberlist;

import static butterknife.internal.Utils.arrayFilteringNull;
import static butterknife.internal.Utils.castView;
import static butterknife.internal.Utils.findRequiredView;
import static butterknife.internal.Utils.findRequiredViewAsType;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ncanvas.daytalk.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can call unbind to remove the
 * click listeners set by the constructor.
 */
public class MemberViewFragment_ViewBinding implements Unbinder {
  /**
   * Runs on the UI thread. If a required view is missing from source, or has a different type than
   * the one asked for, the ButterKnife lookup throws an IllegalStateException that includes the
   * quoted field or method description. The layout must therefore contain every ID listed here
   * with a matching type.
   */
  @UiThread
  public MemberViewFragment_ViewBinding(final MemberViewFragment target, View source) {
    // Plain field bindings: findRequiredViewAsType finds and casts in one step. These views get no
    // listener, so nothing about them is kept for unbind.
    target.drawer = findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.emptyListFramelayout = findRequiredViewAsType(source, R.id.list_empty_framelayout, "field 'emptyListFramelayout'", FrameLayout.class);
    target.dotLayout = findRequiredViewAsType(source, R.id.dots, "field 'dotLayout'", LinearLayout.class);
    target.refreshLayout = findRequiredViewAsType(source, R.id.swipy, "field 'refreshLayout'", SwipyRefreshLayout.class);
    target.recyclerView = findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.chatpin = findRequiredViewAsType(source, R.id.chat_pin_textview, "field 'chatpin'", TextView.class);
    // Reused for each view that needs a click listener. It must be reassigned before every
    // setOnClickListener call below, or the listener would land on the previous view.
    View view;
    // The view is found untyped first because it serves two bindings, the profileImage field and
    // the onClickProfile handler. castView then checks the ImageView type separately.
    view = findRequiredView(source, R.id.profile_imageview, "field 'profileImage' and method 'onClickProfile'");
    target.profileImage = castView(view, R.id.profile_imageview, "field 'profileImage'", ImageView.class);
    // Kept so unbind can clear this listener. unbind does not touch the target's own profileImage
    // field.
    profileImageClickView = view;
    // DebouncingOnClickListener drops further clicks that arrive before its re-enable step runs on
    // the main thread. A burst of taps in that window calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards with no arguments; the clicked view is not passed on.
        target.onClickProfile();
      }
    });
    // Same pattern as the profile image: one lookup feeds both the voicePlayBtn field and the
    // listener calling onClickPlayVoiceProfile.
    view = findRequiredView(source, R.id.profile_voice_play_btn, "field 'voicePlayBtn' and method 'onClickPlayVoiceProfile'");
    target.voicePlayBtn = castView(view, R.id.profile_voice_play_btn, "field 'voicePlayBtn'", ImageButton.class);
    voicePlayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPlayVoiceProfile();
      }
    });
    // These text and image views between the click-bound icons only need a lookup and a cast, with
    // no listener.
    target.nickname = findRequiredViewAsType(source, R.id.nickname_textview, "field 'nickname'", TextView.class);
    target.age = findRequiredViewAsType(source, R.id.age_textview, "field 'age'", TextView.class);
    target.locationImageView = findRequiredViewAsType(source, R.id.location_imageview, "field 'locationImageView'", ImageView.class);
    target.location = findRequiredViewAsType(source, R.id.location_textview, "field 'location'", TextView.class);
    target.distanceTextView = findRequiredViewAsType(source, R.id.distance_textview, "field 'distanceTextView'", TextView.class);
    // Assigns view inside the castView call. The next line and the listener rely on that
    // assignment, so if the lookup is moved out of this expression, the assignment to view must be
    // kept.
    target.purchaseAlbumIcon = castView(view = findRequiredView(source, R.id.purchase_icon, "field 'purchaseAlbumIcon' and method 'onPurchasedAlbumIcon'"), R.id.purchase_icon, "field 'purchaseAlbumIcon'", ImageView.class);
    purchaseAlbumIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchasedAlbumIcon();
      }
    });
    target.purchaseAlbumIconText = findRequiredViewAsType(source, R.id.purchase_icon_text, "field 'purchaseAlbumIconText'", TextView.class);
    // Same inline assignment as purchase_icon. The play icon forwards to onPlayAlbumIcon and is
    // remembered in playIconView for unbind.
    target.playIcon = castView(view = findRequiredView(source, R.id.play_icon, "field 'playIcon' and method 'onPlayAlbumIcon'"), R.id.play_icon, "field 'playIcon'", ImageView.class);
    playIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayAlbumIcon();
      }
    });
    target.statusImageView = findRequiredViewAsType(source, R.id.status_imageview, "field 'statusImageView'", ImageView.class);
    target.statusTextView = findRequiredViewAsType(source, R.id.status_textview, "field 'statusTextView'", TextView.class);
    // subscribe_imageview follows the same field-plus-listener pattern, calling onSubscribeToUser.
    // Its text view on the next lines gets no listener.
    target.subscribeImageView = castView(view = findRequiredView(source, R.id.subscribe_imageview, "field 'subscribeImageView' and method 'onSubscribeToUser'"), R.id.subscribe_imageview, "field 'subscribeImageView'", ImageView.class);
    subscribeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeToUser();
      }
    });
    target.subscribeTextView = findRequiredViewAsType(source, R.id.subscribe_textview, "field 'subscribeTextView'", TextView.class);
    target.descTextView = findRequiredViewAsType(source, R.id.description_textview, "field 'descTextView'", TextView.class);
    // like_imageview is bound to likeImageView and to onClickLike. likeTextView beside it stays
    // without a handler.
    target.likeImageView = castView(view = findRequiredView(source, R.id.like_imageview, "field 'likeImageView' and method 'onClickLike'"), R.id.like_imageview, "field 'likeImageView'", ImageView.class);
    likeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLike();
      }
    });
    target.likeTextView = findRequiredViewAsType(source, R.id.like_textview, "field 'likeTextView'", TextView.class);
    target.premiumImage = findRequiredViewAsType(source, R.id.premium_imageview, "field 'premiumImage'", ImageView.class);
    // Listener-only bindings start here: no typed target field is set from these lookups. The same
    // sort IDs are looked up again below to fill the sorts array.
    view = findRequiredView(source, R.id.sort_all_view, "method 'onSelectSort'");
    sortAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view, since all four sort views call the same onSelectSort and the
        // argument is the only thing that differs between them.
        target.onSelectSort(v);
      }
    });
    view = findRequiredView(source, R.id.sort_korean_view, "method 'onSelectSort'");
    sortKoreanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSort(v);
      }
    });
    view = findRequiredView(source, R.id.sort_foreign_view, "method 'onSelectSort'");
    sortForeignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSort(v);
      }
    });
    view = findRequiredView(source, R.id.sort_subscribe_view, "method 'onSelectSort'");
    sortSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectSort(v);
      }
    });
    // star_imageview calls onClickStar, while star_btn further down calls onClickTextArea. They
    // are separate IDs with separate handlers.
    view = findRequiredView(source, R.id.star_imageview, "method 'onClickStar'");
    starIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickStar();
      }
    });
    // recommend_album_button gets only a listener for onRecommendMember; no field on the target is
    // set from it.
    view = findRequiredView(source, R.id.recommend_album_button, "method 'onRecommendMember'");
    recommendAlbumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecommendMember();
      }
    });
    // album_imageview forwards to onClickAlbumMore and is kept in albumIconView for unbind.
    view = findRequiredView(source, R.id.album_imageview, "method 'onClickAlbumMore'");
    albumIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumMore();
      }
    });
    // Five album list buttons share onClickAlbumList, so each passes v for the target to tell them
    // apart.
    view = findRequiredView(source, R.id.album_list_recommend_button, "method 'onClickAlbumList'");
    albumListRecommendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumList(v);
      }
    });
    view = findRequiredView(source, R.id.album_list_random_button, "method 'onClickAlbumList'");
    albumListRandomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumList(v);
      }
    });
    view = findRequiredView(source, R.id.album_list_like_button, "method 'onClickAlbumList'");
    albumListLikeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumList(v);
      }
    });
    view = findRequiredView(source, R.id.album_list_subscribe_button, "method 'onClickAlbumList'");
    albumListSubscribeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumList(v);
      }
    });
    view = findRequiredView(source, R.id.album_list_premium_button, "method 'onClickAlbumList'");
    albumListPremiumButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbumList(v);
      }
    });
    // Six views (text area, message text, plus, emoticon, star and send) all call onClickTextArea
    // without the view. The target therefore receives the same call whichever of them was tapped.
    view = findRequiredView(source, R.id.edit_text_area, "method 'onClickTextArea'");
    editTextAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextArea();
      }
    });
    view = findRequiredView(source, R.id.message_textview, "method 'onClickTextArea'");
    messageTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextArea();
      }
    });
    view = findRequiredView(source, R.id.plus_btn, "method 'onClickTextArea'");
    plusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextArea();
      }
    });
    view = findRequiredView(source, R.id.emoticon_btn, "method 'onClickTextArea'");
    emoticonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextArea();
      }
    });
    view = findRequiredView(source, R.id.star_btn, "method 'onClickTextArea'");
    starButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextArea();
      }
    });
    view = findRequiredView(source, R.id.send_btn, "method 'onClickTextArea'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTextArea();
      }
    });
    // Collects the four sort containers in the fixed order all, korean, foreign, subscribe.
    // arrayFilteringNull drops null entries, but each required lookup throws rather than returning
    // null. The array therefore holds four elements, and index i lines up with index i in
    // sortTexts and sortImageViews.
    target.sorts = arrayFilteringNull(findRequiredViewAsType(source, R.id.sort_all_view, "field 'sorts'", RelativeLayout.class), findRequiredViewAsType(source, R.id.sort_korean_view, "field 'sorts'", RelativeLayout.class), findRequiredViewAsType(source, R.id.sort_foreign_view, "field 'sorts'", RelativeLayout.class), findRequiredViewAsType(source, R.id.sort_subscribe_view, "field 'sorts'", RelativeLayout.class));
    target.sortTexts = arrayFilteringNull(findRequiredViewAsType(source, R.id.sort_all_textview, "field 'sortTexts'", TextView.class), findRequiredViewAsType(source, R.id.sort_korean_textview, "field 'sortTexts'", TextView.class), findRequiredViewAsType(source, R.id.sort_foreign_textview, "field 'sortTexts'", TextView.class), findRequiredViewAsType(source, R.id.sort_subscribe_textview, "field 'sortTexts'", TextView.class));
    target.sortImageViews = arrayFilteringNull(findRequiredViewAsType(source, R.id.sort_all_imageview, "field 'sortImageViews'", ImageView.class), findRequiredViewAsType(source, R.id.sort_korean_imageview, "field 'sortImageViews'", ImageView.class), findRequiredViewAsType(source, R.id.sort_foreign_imageview, "field 'sortImageViews'", ImageView.class), findRequiredViewAsType(source, R.id.sort_subscribe_imageview, "field 'sortImageViews'", ImageView.class));
    // Nine dot indicators, dot0 through dot8, in index order; for example, dots[3] is the view
    // with ID dot3.
    target.dots = arrayFilteringNull(findRequiredViewAsType(source, R.id.dot0, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot1, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot2, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot3, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot4, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot5, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot6, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot7, "field 'dots'", ImageView.class), findRequiredViewAsType(source, R.id.dot8, "field 'dots'", ImageView.class));
    // Five album list buttons in the order recommend, random, like, subscribe, premium, the same
    // order as their listener bindings above. These are the same views that already received
    // listeners through the view local.
    target.albumListButtons = arrayFilteringNull(findRequiredViewAsType(source, R.id.album_list_recommend_button, "field 'albumListButtons'", Button.class), findRequiredViewAsType(source, R.id.album_list_random_button, "field 'albumListButtons'", Button.class), findRequiredViewAsType(source, R.id.album_list_like_button, "field 'albumListButtons'", Button.class), findRequiredViewAsType(source, R.id.album_list_subscribe_button, "field 'albumListButtons'", Button.class), findRequiredViewAsType(source, R.id.album_list_premium_button, "field 'albumListButtons'", Button.class));
    // Colors and drawables resolve against the source view's context, so its theme and
    // configuration apply.
    Context context = source.getContext();
    // Each color is resolved once to an ARGB int and stored on the target. Later lookups are not
    // made here.
    target.whiteColor = ContextCompat.getColor(context, R.color.white);
    target.blackColor = ContextCompat.getColor(context, R.color.black);
    target.greyColor = ContextCompat.getColor(context, R.color.greyish_brown);
    // On and off states (check/uncheck, dotOn/dotOff, play/pause, unlock/lock, heart on/off,
    // repurchase/purchase) are loaded once here and stored on the target.
    target.uncheck = ContextCompat.getDrawable(context, R.drawable.icon_album_menu_select);
    target.check = ContextCompat.getDrawable(context, R.drawable.icon_album_menu_select_on);
    target.dotOff = ContextCompat.getDrawable(context, R.drawable.icon_dot_copy_unselected);
    target.dotOn = ContextCompat.getDrawable(context, R.drawable.icon_dot_copy_selected);
    target.playMiniDrawable = ContextCompat.getDrawable(context, R.drawable.icon_profile_voice);
    target.pauseMiniDrawable = ContextCompat.getDrawable(context, R.drawable.btn_pause_profile);
    target.purchaseUnlock = ContextCompat.getDrawable(context, R.drawable.btn_main_sidemenu_active);
    target.purchaseLock = ContextCompat.getDrawable(context, R.drawable.btn_main_sidemenu_lock);
    target.repurchaseDrawble = ContextCompat.getDrawable(context, R.drawable.icon_repurchase);
    target.purchaseDrawble = ContextCompat.getDrawable(context, R.drawable.icon_album_purchasealbum_lock);
    target.playDrawable = ContextCompat.getDrawable(context, R.drawable.icon_play);
    target.likeHeartOnDrawable = ContextCompat.getDrawable(context, R.drawable.btn_main_sidemenu_heart_on);
    target.likeHeartOffDrawable = ContextCompat.getDrawable(context, R.drawable.btn_main_sidemenu_heart);
  }

  /**
   * Each private View field holds a view that received a listener in the constructor. unbind calls
   * setOnClickListener(null) on it and then sets it to null.
   */
  private View profileImageClickView;

  private View voicePlayButtonView;

  private View purchaseAlbumIconView;

  private View playIconView;

  private View subscribeIconView;

  private View likeIconView;

  /**
   * The sort views are held here as plain View, separately from the target's typed sorts array,
   * which refers to the same four views.
   */
  private View sortAllView;

  private View sortKoreanView;

  private View sortForeignView;

  private View sortSubscribeView;

  private View starIconView;

  private View recommendAlbumButtonView;

  private View albumIconView;

  /**
   * One field per album list button, mirroring the five entries of the target's albumListButtons
   * array.
   */
  private View albumListRecommendButtonView;

  private View albumListRandomButtonView;

  private View albumListLikeButtonView;

  private View albumListSubscribeButtonView;

  private View albumListPremiumButtonView;

  /**
   * Fields for the six views wired to onClickTextArea.
   */
  private View editTextAreaView;

  private View messageTextView;

  private View plusButtonView;

  private View emoticonButtonView;

  private View starButtonView;

  private View sendButtonView;

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the listener detaches the anonymous listener, which captures target, from the view.
    profileImageClickView.setOnClickListener(null);
    // Drops this binding's own reference to the view once its listener is gone.
    profileImageClickView = null;
    voicePlayButtonView.setOnClickListener(null);
    voicePlayButtonView = null;
    purchaseAlbumIconView.setOnClickListener(null);
    purchaseAlbumIconView = null;
    playIconView.setOnClickListener(null);
    playIconView = null;
    subscribeIconView.setOnClickListener(null);
    subscribeIconView = null;
    likeIconView.setOnClickListener(null);
    likeIconView = null;
    sortAllView.setOnClickListener(null);
    sortAllView = null;
    sortKoreanView.setOnClickListener(null);
    sortKoreanView = null;
    sortForeignView.setOnClickListener(null);
    sortForeignView = null;
    sortSubscribeView.setOnClickListener(null);
    sortSubscribeView = null;
    starIconView.setOnClickListener(null);
    starIconView = null;
    recommendAlbumButtonView.setOnClickListener(null);
    recommendAlbumButtonView = null;
    albumIconView.setOnClickListener(null);
    albumIconView = null;
    albumListRecommendButtonView.setOnClickListener(null);
    albumListRecommendButtonView = null;
    albumListRandomButtonView.setOnClickListener(null);
    albumListRandomButtonView = null;
    albumListLikeButtonView.setOnClickListener(null);
    albumListLikeButtonView = null;
    albumListSubscribeButtonView.setOnClickListener(null);
    albumListSubscribeButtonView = null;
    albumListPremiumButtonView.setOnClickListener(null);
    albumListPremiumButtonView = null;
    editTextAreaView.setOnClickListener(null);
    editTextAreaView = null;
    messageTextView.setOnClickListener(null);
    messageTextView = null;
    plusButtonView.setOnClickListener(null);
    plusButtonView = null;
    emoticonButtonView.setOnClickListener(null);
    emoticonButtonView = null;
    starButtonView.setOnClickListener(null);
    starButtonView = null;
    // Each view is handled independently, so the order of these pairs does not matter.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
