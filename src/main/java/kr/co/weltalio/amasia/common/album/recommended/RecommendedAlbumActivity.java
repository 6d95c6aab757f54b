/*
 * Shows a two-column grid of recommended albums, fetched page by page from the server for either
 * the device's country code or the literal code "others". onCreate wires the adapter and triggers
 * the first load. The two filter handlers flip isKorean, restyle both buttons and reset pageOffset
 * to 0 before reloading, while refresh keeps the current offset, so each refresh fetches the next
 * page. Each response is shuffled, advances pageOffset by its size and replaces the adapter's
 * whole list. An empty page wraps the offset back to 0 and loads again. Tapping a cell opens the
 * owner's album, and tapping its profile area opens the owner's profile.
 */
package kr.co.weltalio.amasia.common.album.recommended;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import app.locale.CountryChecker;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.profile.ProfileActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;

import retrofit2.Response;

public class RecommendedAlbumActivity extends AMActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindDrawable(R.drawable.recommended_album_btn_on) Drawable btnOn;
    @BindDrawable(R.drawable.recommended_album_btn) Drawable btnOff;

    @BindView(R.id.korean_btn) Button koreanBtn;
    @BindView(R.id.others_btn) Button othersBtn;

    private RecommendedAlbumAdapter adapter;

    /**
     * isKorean picks the request code in loadRecommendedAlbums. pageOffset counts albums already
     * received for that code and is sent as the paging offset.
     */
    boolean isKorean = true;
    int pageOffset = 0;

    /**
     * One listener serves every grid cell and the profile_area inside it, as set in the adapter.
     * For a profile tap v is that child view, and for a cell tap v is the cell itself.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos;
            AlbumModel album;
            Intent intent;

            if (v.getId() == R.id.profile_area) {
                // getChildLayoutPosition works only on direct children of the RecyclerView, so a
                // profile tap is mapped through its parent cell.
                pos = recyclerView.getChildLayoutPosition((View) v.getParent());
                album = adapter.getItem(pos);

                intent = new Intent(RecommendedAlbumActivity.this, ProfileActivity.class);
                intent.putExtra("INTENT_PROFILE_ACTIVITY", album.getUser().getUserId());

            } else {
                pos = recyclerView.getChildLayoutPosition(v);
                album = adapter.getItem(pos);

                intent = new Intent(RecommendedAlbumActivity.this, OpenAlbumActivity.class);
                intent.putExtra("INTENT_OPENALBUM_USER", album.getUser());
            }
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recomended_album);

        setBackTitleResource(R.string.recommended_album_title);

        adapter = new RecommendedAlbumAdapter(itemClickListener);

        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        loadRecommendedAlbums();
    }

    @OnClick
    void refresh() {
        loadRecommendedAlbums();
    }

    @OnClick
    void setKorean() {
        isKorean = true;
        koreanBtn.setBackgroundResource(R.drawable.recommended_album_btn_on);
        othersBtn.setBackgroundResource(R.drawable.recommended_album_btn);
        koreanBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        othersBtn.setTextColor(ContextCompat.getColor(this, R.color.black));
        // Switching filter starts from offset 0, so paging does not continue from the other
        // filter's position.
        pageOffset = 0;
        loadRecommendedAlbums();
    }

    @OnClick
    void setOthers() {
        isKorean = false;
        koreanBtn.setBackgroundResource(R.drawable.recommended_album_btn);
        othersBtn.setBackgroundResource(R.drawable.recommended_album_btn_on);
        koreanBtn.setTextColor(ContextCompat.getColor(this, R.color.black));
        othersBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        pageOffset = 0;
        loadRecommendedAlbums();
    }

    private void loadRecommendedAlbums() {

        // Sends either the device country code or the literal "others".
        String code = isKorean ? CountryChecker.INSTANCE.getCountryCode() : "others";

        RetrofitClient.instance.getApiForActivity(this)
                .getRecommendedAlbums(AppSession.getInstance().getToken(), code, pageOffset)
                .enqueue(new ApiCallback<AMResponse<List<AlbumModel>>>(this) {
                    @Override
                    public void onResponse(Response<AMResponse<List<AlbumModel>>> response) {

                        // Copies into a new list so the shuffle reorders only the list the adapter
                        // will hold, leaving response.body().data in received order.
                        List<AlbumModel> albums = new ArrayList<>();
                        albums.addAll(response.body().data);

                        Collections.shuffle(albums); // 랜덤으로 섞는다!!

                        // The offset grows by the page size. For example, a 20-album page moves it
                        // from 0 to 20, so the next refresh requests from 20.
                        pageOffset += response.body().data.size();

                        if (response.body().data.size() == 0) {
                            // restart only if paging had advanced, an empty first page would repeat forever
                            if (pageOffset > 0) {
                                pageOffset = 0;
                                loadRecommendedAlbums(); // 처음부터 다시..
                            }
                            return;
                        }

                        // The page goes to the shared GlobalUserPool first. setAlbums then
                        // replaces the adapter's list wholesale, so only the latest page is shown,
                        // and the grid scrolls back to the top.
                        GlobalUserPool.getInstance().putAll(albums);
                        adapter.setAlbums(albums);
                        recyclerView.scrollToPosition(0);
                    }

                    // On failure nothing changes: the shown list and pageOffset stay as they were.
                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
}
