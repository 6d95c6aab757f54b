/*
 * Shows the signed-in user's own albums in a two-column grid, under a header with the user's pin,
 * profile photo, subscriber count and total likes. Albums are fetched through RetrofitClient using
 * the session token and user id. The response either fills MyAlbumAdapter and the like total or
 * shows the empty view. Tapping an album opens MyAlbumImageActivity for a result, and a returned
 * album serial leads to a remove call and then a reload. The needToReload flag keeps onResume from
 * loading while that deletion is in flight, and header controls open the profile, premium-album
 * and album screens or the navigation drawer.
 */
package kr.co.weltalio.amasia.main.memberlist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.session.AppSession;

import kr.co.weltalio.amasia.common.album.my.MyAlbumActivity;
import kr.co.weltalio.amasia.common.album.my.MyAlbumAdapter;
import kr.co.weltalio.amasia.common.album.my.MyAlbumImageActivity;
import kr.co.weltalio.amasia.common.albumPre.my.MyAlbumPreActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.BaseFragment;

import retrofit2.Response;

/**
 * The FragmentCallback methods onListClicked and onMoreClicked are the entry points the host
 * MainActivity can call on this fragment.
 */
public class MyAlbumFragment extends BaseFragment implements MainActivity.FragmentCallback {
    /**
     * The sort handlers swap onImage and offImage between the oldest and newest indicators to mark
     * which order is active.
     */
    @BindDrawable(R.drawable.icon_mypage_select_on) Drawable onImage;
    @BindDrawable(R.drawable.icon_mypage_select) Drawable offImage;

    @BindView(R.id.drawer_layout) DrawerLayout drawer;
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.oldest_img) ImageView oldestImageView;
    @BindView(R.id.newest_img) ImageView newestImageView;
    @BindView(R.id.empty_view) LinearLayout emptyView;

    @BindView(R.id.chat_pin_textview) TextView chatpin;
    @BindView(R.id.profile_imageview) ImageView profileImage;
    @BindView(R.id.subscribe_imageview) ImageView subscribeImageView;
    @BindView(R.id.subscribe_count_textview) TextView subscribeTextView;
    @BindView(R.id.like_imageview) ImageView likeImageView;
    @BindView(R.id.like_textview) TextView likeTextView;

    @BindView(R.id.purchase_album_pre) View purchaseAlbumPremiumView;
    @BindView(R.id.premium_album_btn) Button premiumAlbumButton;

    /**
     * A new adapter is created in every onStart, so it holds no albums until the next load
     * response arrives.
     */
    private MyAlbumAdapter albumAdapter;

    private List<PurchasedAlbumModel> purchasedAlbums;
    private long serverTimeMillis;

    // false while a deletion is pending, so onResume does not reload in between
    private boolean needToReload = true;

    @OnClick void onClickBackBtn() {}

    @OnClick void onClickNaviBtn() {
        drawer.openDrawer(GravityCompat.START);
    }

    /**
     * The premium button and the purchase_album_pre view both open MyAlbumPreActivity. They differ
     * only in the title string passed under INTENT_MY_ALBUM_TITLE.
     */
    @OnClick void onClickPremiumAlbumBtn() {
        Intent intent = new Intent(getActivity(), MyAlbumPreActivity.class);
        intent.putExtra("INTENT_MY_ALBUM_TITLE", getString(R.string.my_album_post_new));
        startActivity(intent);
    }

    @OnClick void onClickMoreBtn() {
        Intent intent = new Intent(getActivity(), MyAlbumActivity.class);
        intent.putExtra("INTENT_MY_ALBUM_TITLE", getString(R.string.my_album_post_new));
        startActivity(intent);
    }

    /**
     * The adapter sorts the albums it already holds. Only the indicator drawables change here.
     */
    @OnClick void onClickSortByOldest() {
        oldestImageView.setImageDrawable(onImage);
        newestImageView.setImageDrawable(offImage);
        albumAdapter.setAscending();
    }

    @OnClick void onClickSortByNewest() {
        oldestImageView.setImageDrawable(offImage);
        newestImageView.setImageDrawable(onImage);
        albumAdapter.setDescending();
    }

    /**
     * Opens the profile screen for the signed-in user, passing that user's id under
     * INTENT_PROFILE_ACTIVITY.
     */
    @OnClick void onClickProfile() {
        UserModel user = AppSession.getInstance().currentUser;
        Intent intent = new Intent(getContext(), ProfileActivity.class);
        intent.putExtra("INTENT_PROFILE_ACTIVITY", user.getUserId());
        startActivity(intent);
    }

    @OnClick void onClickPurchaseAlbumPre() {
        Intent intent = new Intent(getActivity(), MyAlbumPreActivity.class);
        intent.putExtra("INTENT_MY_ALBUM_TITLE", getString(R.string.premium_album_uplod));
        startActivity(intent);
    }

    public MyAlbumFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_album, container, false);

        // Starts an asynchronous request whose callback uses albumAdapter and the bound views.
        // That callback therefore relies on onStart having created the adapter by the time the
        // response arrives.
        refreshAlbums();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needToReload starts as true, so on first display both onCreateView and this call start a
        // load. After a deletion result the flag is false, and the reload is left to deleteAlbum's
        // callback.
        if(needToReload) {
            loadAlbums();
        }

        // The header is bound again on every resume, so the pin, photo and fan count are read
        // fresh from AppSession each time.
        bindUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each album cell gets itemClickListener through the adapter, and the grid uses two
        // columns.
        albumAdapter = new MyAlbumAdapter(itemClickListener);

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(albumAdapter);

        new ArrayList<>();

        bindUserInfo();
    }

    // --- Navigation Functions

    @Override
    public void onMoreClicked() { }

    /**
     * Toggles the start drawer: it closes the drawer if it is open and opens it otherwise.
     */
    @Override
    public void onListClicked() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Maps the tapped child view to its layout position and then to the album at that
            // position. Because the model goes into putExtra, AlbumModel must be Serializable or
            // Parcelable.
            int adapterPosition = recyclerView.getChildLayoutPosition(view);
            AlbumModel model = albumAdapter.getItem(adapterPosition);

            Intent intent = new Intent(getActivity(), MyAlbumImageActivity.class);
            intent.putExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", model);
            // Request code 1014 is what onActivityResult matches to recognise this screen's
            // result.
            startActivityForResult(intent, 1014);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1014 that carries data is handled. The flag is cleared
        // first so that the onResume following this callback skips its own load.
        if(requestCode == 1014 && resultCode == getActivity().RESULT_OK) {
            if(data != null) {
                needToReload = false;
                // -1 is returned when the extra is absent and is treated as nothing to delete.
                long albumSerial = data.getLongExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", -1);
                if(albumSerial == -1) {
                    return;
                }
                deleteAlbum(albumSerial);
            }
        }
    }

    /**
     * Sends removeAlbum with the session token and the serial. On a response the list is reloaded
     * and the flag restored to true. On failure only the flag is restored, so the next onResume
     * performs the reload.
     */
    private void deleteAlbum(final long albumSerial) {
        RetrofitClient.instance.getApiForFragment(MyAlbumFragment.this).removeAlbum(AppSession.getInstance().getToken(), albumSerial).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                Toast.makeText(getActivity(), getString(R.string.my_album_delete_ok), Toast.LENGTH_SHORT).show();
                loadAlbums();
                needToReload = true;
            }

            @Override
            public void onFailure(Throwable t) {
                needToReload = true;
            }
        });
    }

    // --- Album list

    private void refreshAlbums() {
        loadAlbums();
    }

    private void loadAlbums() {
        // Requests the current user's album list with the token and user id. Unlike deleteAlbum's
        // callback, this one is built with the fragment passed in.
        RetrofitClient.instance.getApiForFragment(MyAlbumFragment.this).myPicTokAlbumList(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<List<AlbumModel>>>(this) {
            @Override
            public void onResponse(Response<AMResponse<List<AlbumModel>>> response) {
                serverTimeMillis = response.body().getServerTimeMiils();

                // An empty list shows the empty view and resets the like total to "0".
                if(response.body().data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    purchasedAlbums = new ArrayList<>();
                    likeTextView.setText("0");
                } else {
                    emptyView.setVisibility(View.GONE);
                    // The albums are put into GlobalUserPool before the adapter receives the same
                    // list.
                    GlobalUserPool.getInstance().putAll(response.body().data);
                    emptyView.setVisibility(View.GONE);
                    albumAdapter.setAlbums(response.body().data);

                    // Likes are summed over every returned album and formatted with US grouping.
                    // For example, counts of 1200 and 34 give 1234, which is shown as "1,234".
                    int total = 0;
                    for (AlbumModel model : response.body().data) {
                        total += model.getLikeCount();
                    }
                    String likeStr = NumberFormat.getNumberInstance(Locale.US).format(total);
                    likeTextView.setText(likeStr);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("test", "1111");
            }
        });
    }

    /**
     * Appends "P" to the formatted pin and loads the profile image with Glide, cropped to a
     * circle. The subscriber icon and count are visible only for publishers. Their count is filled
     * once loadPublisherInfo runs its Runnable, so a fan count of 5000 shows as "5,000". For
     * non-publishers the premium upload view and button are hidden instead.
     */
    private void bindUserInfo() {
        UserModel user = AppSession.getInstance().currentUser;
        chatpin.setText(user.getFormattedPin() + "P");

        RequestBuilder profileRequest = Glide.with(getContext()).asDrawable().load(user.getImageUrl());
        ((RequestBuilder) profileRequest.circleCrop()).into(profileImage);

        subscribeImageView.setVisibility(user.isPublisher() ? View.VISIBLE : View.GONE);
        subscribeTextView.setVisibility(user.isPublisher() ? View.VISIBLE : View.GONE);

        if(user.isPublisher()) {
            AppSession.getInstance().loadPublisherInfo(new Runnable() {
                @Override
                public void run() {
                    PublishModel publisherInfo = AppSession.getInstance().publisherInfo;
                    String likeStr = NumberFormat.getNumberInstance(Locale.US).format(publisherInfo.getFanCount());
                    subscribeTextView.setText(likeStr);
                }
            });
        } else {
            purchaseAlbumPremiumView.setVisibility(View.GONE);
            premiumAlbumButton.setVisibility(View.GONE);
        }
    }
}
