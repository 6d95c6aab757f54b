/*
 * Lists the photo albums found in the device's MediaStore image table and lets the user open one
 * to pick images. On create it checks the storage permission. It then groups every image row into
 * albumMap, once under a shared all-photos label and once under its bucket name, flattens those
 * groups into albums and shows them through Adapter. Tapping a row starts a detail picker for that
 * album with request code 1002, passing the album name and maxSelect. When the picker returns OK,
 * the chosen path list goes back to this activity's own caller and the activity finishes.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.GroupedList;

public class GalleryActivity extends AMActivity {

    /**
     * One row of the album list: its display name, the number of images in its group and the path
     * shown as its thumbnail.
     */
    public class AlbumItem {
        String albumName;
        int photoCount;
        String thumbPath;
    }
    private GroupedList<String, String> albumMap;
    private ArrayList<AlbumItem> albums;

    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    /**
     * Upper bound on how many images may be picked. It is 10 unless the launching intent carries
     * INTENT_GALLERY_ACTIVITY_MAX_NUM, which loadAndShowAlbums reads. A value of 1 makes taps open
     * the single-choice picker instead.
     */
    private int maxSelect = 10;

    /**
     * Builds albums in the same index order as albumMap, so a list position is also an albumMap
     * index; the click listener relies on this when it reads albumMap.getItem(position). Each
     * thumbnail is the first path in its group.
     */
    private void buildAlbumList() {
        albums = new ArrayList<>();
        for (int index = 0; index < albumMap.size(); index++) {
            AlbumItem albumItem = new AlbumItem();
            albumItem.albumName = albumMap.getItem(index);
            albumItem.photoCount = albumMap.getGroup(index).size();
            albumItem.thumbPath = albumMap.getGroup(index).get(0);

            albums.add(albumItem);
        }
    }

    private void loadAlbumsFromMediaStore() {

        albumMap = new GroupedList<>();

        // 사진 외부 저장소 uri
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME };
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

        int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        int columnBucketPath = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

        while (cursor.moveToNext()) {
            String imageFullPath = cursor.getString(columnIndexData);
            String imagePath = cursor.getString(columnBucketPath);

            // Every image lands in two groups. With 5 images all in one bucket, the list shows the
            // all-photos album with 5 and that bucket with 5.
            albumMap.add2(getString(R.string.gallery_all), imageFullPath);
            albumMap.add2(imagePath, imageFullPath);
        }

        cursor.close();
        // Runs once, after every row has been added, so buildAlbumList sees the group order this
        // call produces.
        albumMap.reverseGroups();
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.thumb_imageview) ImageView thumbImageView;
            @BindView(R.id.album_textview) TextView albumNameTextView;
            @BindView(R.id.count_textview) TextView countTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            AlbumItem album = albums.get(position);

            Glide.with(GalleryActivity.this)
                    .load(album.thumbPath)
                    .centerCrop()
                    .into(holder.thumbImageView);
            holder.albumNameTextView.setText(album.albumName);
            holder.countTextView.setText(String.valueOf(album.photoCount));
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_album, parent, false);
            itemView.setOnClickListener(itemClickListener);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return albums.size();
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tapped row view, so one listener serves all rows and
                // needs no per-holder state.
                int position = recyclerView.getChildLayoutPosition(v);

                Intent intent;
                // A maxSelect of 1 opens the single-choice picker; any other value opens the
                // multi-select grid, which caps picks at the value passed below.
                if (maxSelect == 1) {
                    intent = new Intent(GalleryActivity.this, GalleryDetailSingleChoiceActivity.class);
                } else {
                    intent = new Intent(GalleryActivity.this, GalleryDetailActivity.class);
                }
                intent.putExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE", albumMap.getItem(position));
                intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", maxSelect);
                // 1002 must match the case in onActivityResult, or the returned selection is never
                // forwarded.
                startActivityForResult(intent, 1002);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1002:
                // A cancelled picker, or one closed without setting a result, leaves this list
                // open so the user can choose another album.
                if (resultCode == RESULT_OK && data != null) {
                    // The same extra key is used in both directions, so the path list passes
                    // unchanged to whoever started this activity.
                    ArrayList<String> fullPaths = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_ALBUM_IMG_LIST", fullPaths);
                    setResult(RESULT_OK, intent);

                    finish();
                }
                break;
        }
    }

    private void loadAndShowAlbums() {
        loadAlbumsFromMediaStore();
        buildAlbumList();

        // Read before the adapter is attached, so every tap already uses the caller's limit.
        maxSelect = getIntent().getIntExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", maxSelect);

        recyclerView.setAdapter(new Adapter());
    }

    private void checkStoragePermission() {

        // 저장소 퍼미션 체크
        if (ContextCompat.checkSelfPermission(GalleryActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // When the permission is missing, albums load later in onRequestPermissionsResult;
            // until then the list has no adapter.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);

        } else {
            loadAndShowAlbums();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        setBackTitleResource(R.string.gallery_title);

        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array leaves the activity open with no albums loaded. Any single denied
        // entry shows a toast and closes the activity, and albums load only when every entry is
        // granted.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_denied_external_storage), Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }

            // granted
            loadAndShowAlbums();
        }
    }
}
