/*
 * Shows the signed-in user's albums in a two-column grid, with sorting, new-album entry points and
 * deletion. onResume calls loadAlbums, which fills the adapter, toggles the empty view, stores the
 * list on the current user and offers to delete the first rejected album. Tapping an album opens
 * MyAlbumImageActivity for result 1014. If that screen returns an album id, onActivityResult sets
 * deleteRequested and deletes the album. The delete callback reloads the list and clears the flag,
 * so onResume skips its own reload while the delete is still pending.
 */
package kr.co.weltalio.amasia.common.album.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import java.util.List;

import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class MyAlbumActivity extends AMActivity {

    /**
     * Set in onActivityResult before the delete call and cleared in both delete callbacks; while
     * true, onResume does not reload.
     */
    private boolean deleteRequested = false;

    @BindView(R.id.back_button)    Button backBtn;
    @BindView(R.id.textview1)    TextView textView1;
    @BindView(R.id.recyclerview)    RecyclerView recyclerView;
    @BindView(R.id.drawer_layout)    DrawerLayout drawer;
    @BindView(R.id.oldest_img)    ImageView oldestImageView;
    @BindView(R.id.newest_img)    ImageView newestImageView;
    @BindDrawable(R.drawable.icon_mypage_select_on)    Drawable onImage;
    @BindDrawable(R.drawable.icon_mypage_select)    Drawable offImage;
    @BindView(R.id.empty_view)    LinearLayout emptyView;

    @BindView(R.id.nav_status_sort_view)     LinearLayout statusSortView;

    /**
     * Holds the list shown in the grid; onClickPostNew reads it to decide whether a new album is
     * allowed.
     */
    private MyAlbumAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        // The bound fields are used right after setContentView, so binding has to be in place by
        // the time it returns.
        backBtn.setText(getString(R.string.my_album_title).toString());

        statusSortView.setVisibility(View.GONE);

        adapter = new MyAlbumAdapter(itemClickListener);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The layout text is re-parsed as HTML so that markup inside the string resource renders
        // as styled text.
        textView1.setText(Html.fromHtml(textView1.getText().toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On return from the detail screen, onActivityResult runs before onResume, so a delete
        // started there suppresses this reload and the delete callback reloads instead.
        if (!deleteRequested) {
            loadAlbums();
        }
    }

    /**
     * Removes one album on the server, then refreshes the grid whether the call succeeds or fails.
     */
    private void deleteAlbum(long id) {
        RetrofitClient.instance.getApiForActivity(this).removeAlbum(AppSession.getInstance().getToken(),
                id).enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                Toast.makeText(MyAlbumActivity.this, getString(R.string.my_album_delete_ok), Toast.LENGTH_SHORT)
                    .show();
                // Both callbacks reload and clear the flag, so onResume loads normally afterwards
                // either way.
                loadAlbums();
                deleteRequested = false;
            }

            @Override
            public void onFailure(Throwable t) {
                loadAlbums();
                deleteRequested = false;
            }
        });
    }

    private void loadAlbums() {
        RetrofitClient.instance.getApiForActivity(this).myAlbumList(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()).enqueue(
                new ApiCallback<AMResponse<List<AlbumModel>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<AlbumModel>>> response) {


                        // An empty list shows the empty view and is still passed to the adapter.
                        if (response.body().data.size() != 0) {
                            emptyView.setVisibility(View.GONE);
                            MyAlbumActivity.this.adapter.setAlbums(response.body().data);

                            for (AlbumModel albumModel : response.body().data) {
                                // Only the first rejected album in server order triggers a dialog;
                                // the break stops further prompts in the same load.
                                if (albumModel.getStatus() == AlbumModel.Status.REJECTED) {
                                    showRejectedDialog(albumModel);
                                    break;
                                }
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            MyAlbumActivity.this.adapter.setAlbums(response.body().data);
                        }

                        // The list is stored on the current user in both branches, so an empty
                        // result also replaces what was stored there.
                        AppSession.getInstance().currentUser.setAlbums(response.body().data);
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    @OnClick
    void onClickNaviBtn() {
        drawer.openDrawer(Gravity.END);
    }

    @OnClick
    void onClickSortByOldest() {
        oldestImageView.setImageDrawable(onImage);
        newestImageView.setImageDrawable(offImage);

        // Only the two indicator images and the adapter order change; no new request is made.
        adapter.setAscending();
    }

    @OnClick
    void onClickSortByNewest() {

        oldestImageView.setImageDrawable(offImage);
        newestImageView.setImageDrawable(onImage);

        adapter.setDescending();
    }

    @OnClick
    void onClickPostNew() {

        // 심사 중인 앨범은 새로 만들지 못함
        if (adapter != null && adapter.getAlbums() != null && adapter.getAlbums().size() > 0) {
            // The first WAITING or REJECTED album in adapter order decides the message: for a list
            // with a REJECTED album before a WAITING one, the my_album_new_cant_2 text is shown
            // and nothing opens.
            for (AlbumModel albumModel : adapter.getAlbums()) {
                if (albumModel.getStatus() == AlbumModel.Status.WAITING) {
                    Toast.makeText(MyAlbumActivity.this,
                            getString(R.string.my_album_new_cant_1),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                if (albumModel.getStatus() == AlbumModel.Status.REJECTED) {
                    Toast.makeText(MyAlbumActivity.this,
                            getString(R.string.my_album_new_cant_2),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        }

        startActivity(new Intent(this, NewAlbumActivity.class));
    }

    @OnClick
    void onClickPostNewVideo() {
        // No status check applies to video albums; the screen opens directly.
        startActivity(new Intent(this, NewVideoAlbumActivity.class));
    }

    @OnClick
    void onClickBackBtn() {
        finish();
    }

    /**
     * Asks whether to delete a rejected album, naming its creation day; the right-hand button
     * starts the delete.
     */
    private void showRejectedDialog(AlbumModel albumModel) {
        BasicDialog dialog = BasicDialogFactory.createConfirm(this, String.format(
                getString(R.string.my_album_rejected_dialog), albumModel.getFormattedCreatedDay()));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAlbum(albumModel.getId());
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open end drawer is closed first; back leaves the screen only when the drawer is shut.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1014 matches the request code used in itemClickListener; other results are ignored.
        if (requestCode == 1014 && resultCode == Activity.RESULT_OK && data != null) {
            deleteRequested = true;
            // 삭제 요청
            long albumId = data.getLongExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", -1);
            if (albumId != -1) {
                deleteAlbum(albumId);
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped child view's layout position maps it to the adapter item that was drawn
            // there.
            int position = recyclerView.getChildLayoutPosition(v);
            AlbumModel albumModel = adapter.getItem(position);

            Intent intent = new Intent(MyAlbumActivity.this, MyAlbumImageActivity.class);
            intent.putExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", albumModel);
            startActivityForResult(intent, 1014);
        }
    };
}
