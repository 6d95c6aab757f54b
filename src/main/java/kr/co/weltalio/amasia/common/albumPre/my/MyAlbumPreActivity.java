/*
 * Lists the signed-in user's premium albums in a two-column grid and lets the user open, delete,
 * sort and post albums. onResume reloads the list unless refreshNeeded is set. Opening an album
 * starts MyAlbumImageActivity for a result, and a returned album id is deleted on the server,
 * after which the list reloads and refreshNeeded is cleared. Each load replaces the adapter list,
 * toggles the empty view and stores the list on the session's current user. It also offers to
 * delete the first rejected album it finds. Posting a new image album is blocked while any listed
 * album is waiting or rejected.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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

import com.ncanvas.daytalk.R;

import app.session.AppSession;

import okhttp3.ResponseBody;

import java.util.List;

import kr.co.weltalio.amasia.common.album.my.MyAlbumImageActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class MyAlbumPreActivity extends AMActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.oldest_img) ImageView oldestImageView;
    @BindView(R.id.newest_img) ImageView newestImageView;

    @BindView(R.id.nav_status_sort_view)
    LinearLayout statusSortView;

    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    @BindDrawable(R.drawable.icon_mypage_select_on) Drawable onImage;
    @BindDrawable(R.drawable.icon_mypage_select) Drawable offImage;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.back_button)
    Button backBtn;

    @BindView(R.id.textview1)
    TextView textView1;

    private MyAlbumPreAdapter adapter;
    /**
     * Set when a result arrives from the album screen, so onResume, which Android runs after
     * onActivityResult, skips its own reload. deleteAlbum clears it again once its response
     * arrives.
     */
    private boolean refreshNeeded = false;

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cells are direct children of the grid, so the tapped view maps straight to an
            // adapter position.
            int pos = recyclerView.getChildLayoutPosition(v);
            AlbumModel album = adapter.getItem(pos);

            Intent intent = new Intent(MyAlbumPreActivity.this, MyAlbumImageActivity.class);
            intent.putExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", album);
            // Request code 1014 must match the check in onActivityResult.
            startActivityForResult(intent, 1014);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_album_pre);

        //저장된 어떤버튼에 대한 값이 있으면 그 값 등록...
        String extra = getIntent().getStringExtra("INTENT_MY_ALBUM_TITLE");
        // Falls back to the premium_album_uplod string when the caller passes no title.
        if(extra==null){
            extra = getString(R.string.premium_album_uplod);
        }

        backBtn.setText(extra);
        // The status sort panel stays hidden on this screen.
        statusSortView.setVisibility(View.GONE);

        adapter = new MyAlbumPreAdapter(itemClickListener);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Reinterprets the layout's text as HTML, so markup in the string resource is rendered.
        textView1.setText(Html.fromHtml(textView1.getText().toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list first loads here rather than in onCreate, so returning to this screen also
        // refreshes it.
        if (!refreshNeeded) loadMyAlbums();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result from the album screen that carries data is handled.
        if (requestCode != 1014) return;
        if (resultCode != Activity.RESULT_OK) return;
        if (data == null) return;

        refreshNeeded = true;
        // The id is read from the same extra key that was used to send the album. A value of -1
        // means no id came back, and nothing is deleted.
        long deleteId = data.getLongExtra("INTENT_MY_ALBUM_IMAGE_ACTIVITY", -1);

        if (deleteId != -1) deleteAlbum(deleteId);
    }

    @Override
    public void onBackPressed() {
        // Back closes the end drawer first; only a press made while the drawer is closed leaves
        // the screen.
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
            return;
        }

        super.onBackPressed();
    }

    @OnClick
    void onClickNaviBtn() {
        drawer.openDrawer(GravityCompat.END);
    }

    @OnClick
    void onClickBackBtn() {
        finish();
    }

    @OnClick
    void onClickPostNew() {

        // Scans the list currently shown. The first WAITING or REJECTED album met stops the scan
        // with its own message. With an empty or unloaded list, posting always proceeds.
        if (adapter != null && adapter.getAlbums() != null && adapter.getAlbums().size() > 0) {
            for (AlbumModel a : adapter.getAlbums()) {
                if (a.getStatus() == AlbumModel.Status.WAITING) {
                    Toast.makeText(this, getString(R.string.my_album_new_cant_1), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (a.getStatus() == AlbumModel.Status.REJECTED) {
                    Toast.makeText(this, getString(R.string.my_album_new_cant_2), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        startActivity(new Intent(this, NewAlbumPreActivity.class));
    }
    
    @OnClick
    void onClickPostNewVideo(){
        // Video posting runs no status check.
        startActivity(new Intent(this, NewPreVideoAlbumActivity.class));
    }

    @OnClick
    void onClickSortByOldest() {
        oldestImageView.setImageDrawable(onImage);
        newestImageView.setImageDrawable(offImage);
        // The adapter applies the order; here only the indicator images are swapped.
        adapter.showOldestFirst();
    }

    @OnClick
    void onClickSortByNewest() {
        oldestImageView.setImageDrawable(offImage);
        newestImageView.setImageDrawable(onImage);
        adapter.showNewestFirst();
    }

    private void loadMyAlbums() {
        RetrofitClient.instance.getApiForActivity(this)
                .myPreAlbumList(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId())
                .enqueue(new ApiCallback<AMResponse<List<AlbumModel>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<AlbumModel>>> response) {

                        // Both branches hand the list to the adapter. They differ only in the
                        // empty view and the rejected check.
                        if (response.body().data.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            adapter.setAlbums(response.body().data);
                        } else {
                            emptyView.setVisibility(View.GONE);
                            adapter.setAlbums(response.body().data);

                            // Only the first rejected album gets a dialog, even when several are
                            // rejected.
                            for (AlbumModel a : response.body().data) {
                                if (a.getStatus() == AlbumModel.Status.REJECTED) {
                                    showRejectedDialog(a);
                                    break;
                                }
                            }
                        }
                        // The session's current user is given the latest list, including an empty
                        // one.
                        AppSession.getInstance().currentUser.setAlbums(response.body().data);
                    }

                    // On failure the shown list and empty view stay as they were.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    private void showRejectedDialog(AlbumModel album) {
        // The message is filled with the album's formatted creation day, and the right button
        // deletes that album.
        BasicDialog dialog = BasicDialogFactory.createConfirm(this, String.format(getString(R.string.my_album_rejected_dialog), album.getFormattedCreatedDay()));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlbum(album.getId());
            }
        });
        dialog.show();
    }

    private void deleteAlbum(long albumId) {
        RetrofitClient.instance.getApiForActivity(this)
                .removeAlbum(AppSession.getInstance().getToken(), albumId)
                .enqueue(new ApiCallback<AMResponse<ResponseBody>>() {
                    @Override
                    public void onResponse(Response<AMResponse<ResponseBody>> response) {
                        // On success a toast is shown, then the list reloads.
                        Toast.makeText(MyAlbumPreActivity.this, getString(R.string.my_album_delete_ok), Toast.LENGTH_SHORT).show();
                        loadMyAlbums();
                        refreshNeeded = false;
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure no message is shown, but the flag is cleared and the list
                        // still reloads, so later onResume calls reload as usual.
                        refreshNeeded = false;
                        loadMyAlbums();
                    }
                });
    }
}
