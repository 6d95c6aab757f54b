/*
 * Shows a three-column grid of the video paths passed in the intent, each with its duration, and
 * lets the user pick up to a limit, numbering the picks in tap order. After storage permission is
 * granted, setupRecyclerView copies the paths, reads the limit, sizes selectionOrder to the list
 * and attaches the adapter. The click listener edits selectionOrder, rebinds the affected cells
 * and refreshes the action bar's picked/limit text; onBindViewHolder draws each cell's number from
 * the same array. sendResult returns the picked paths, sorted by their numbers, under
 * INTENT_ALBUM_IMG_LIST.
 */
package kr.co.weltalio.amasia.common.gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.video.VideoEncoder;

public class GalleryVideoDetailActivity extends AMActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Video paths in display order; adapter position i refers to index i here and in
     * selectionOrder.
     */
    private ArrayList<String> imagePaths;

    /**
     * 포지션 별당 선택된 순서를 지님. 0 이면 선택되지 않은 것. 0보다 크면 선택 된 것.
     */
    private int[] selectionOrder;
    /**
     * Upper bound on picks held at once, read from the intent with a default of 10. The click
     * listener refuses new picks once the count reaches it.
     */
    private int maxSelectable;

    /**
     * Requires the video extra: setItems iterates the list, so a missing extra throws there.
     */
    private void loadItems() {
        ArrayList<String> values = (ArrayList<String>) getIntent().getSerializableExtra("INTENT_DETAIL_GALLERY_ACTIVITY_VIDEOS");

        setItems(values);
    }

    private void setItems(List<String> paths) {
        imagePaths = new ArrayList<>();

        for(String path : paths) imagePaths.add(path);
    }

    private void setBackButtonText(String text) {
        View customView = getSupportActionBar().getCustomView();
        Button backButton = customView.findViewById(R.id.back_button);

        backButton.setText(text);
    }

    /**
     * Produces text such as (3/10) from the current count and the limit.
     */
    private void updateCountText() {
        String text = "(" + getSelectedCount() + "/" + maxSelectable + ")";

        View customView = getSupportActionBar().getCustomView();
        TextView countTextView = customView.findViewById(R.id.actionbar_count);
        countTextView.setText(text);
    }

    private void setupRecyclerView() {
        loadItems();

        String title = getIntent().getStringExtra("INTENT_DETAIL_GALLERY_ACTIVITY_TITLE");
        setBackButtonText(title);
        updateCountText();

        // The count text is refreshed again below so that it shows this limit.
        maxSelectable = getIntent().getIntExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 10);

        updateCountText();

        // One slot per item, created after the items and before setAdapter, since onBindViewHolder
        // and the listener index it by position.
        selectionOrder = new int[imagePaths.size()];
        for(int i=0; i<selectionOrder.length; i++) {
            selectionOrder[i] = 0; // 초기에는 0이다.
        }

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new Adapter());
    }

    private void checkStoragePermission() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 권한이 없어서 요청.
            ActivityCompat.requestPermissions(
                    this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    0
            );
        } else {
            setupRecyclerView();
        }
    }

    /**
     * 선택된 개수를 가져온다.
     */
    public int getSelectedCount() {
        // Returns 0 before setupRecyclerView has created the array, which lets updateCountText run
        // early.
        if(selectionOrder == null) return 0;
        int count = 0;
        for(int order : selectionOrder) {
            if(order > 0) count ++;
        }
        return count;
    }

    /**
     * 선택된 아이템들을 순서대로 정렬해서 가져온다.
     */
    public ArrayList<String> getSortedSelectedItems() {
        // Collects the picked paths and their numbers into two parallel lists, then exchange-sorts
        // the numbers and swaps the paths along with them. For example, numbers [2,0,1,3] at
        // positions 0 to 3 give paths [p0,p2,p3] with numbers [2,1,3], which sort to [p2,p0,p3].
        ArrayList<Integer> list = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();

        // 선택되어 있는것들 가져오기.
        for(int i=0; i<selectionOrder.length; i++) {
            if(selectionOrder[i] > 0) {
                strings.add(imagePaths.get(i));
                list.add(selectionOrder[i]);
            }
        }

        for(int i=0; i<list.size()-1; i++) {
            for(int j=i+1; j<list.size(); j++) {
                if(list.get(i) > list.get(j)) {
                    // 순서 뒤바꾸기.
                    int temp = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, temp);

                    // 방금 전 아이템과 같이 변경하기
                    String temp2 = strings.get(i);
                    strings.set(i, strings.get(j));
                    strings.set(j, temp2);
                }
            }
        }

        return strings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_video_detail);
        setupBackActionBar(R.layout.actionbar_gallery_detail, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        checkStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 권한 요청 결과 리스너.
        if(grantResults.length > 0) {
            // A denied permission shows a toast and closes the screen. An empty grantResults array
            // leaves the grid unbuilt.
            for(int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, getString(R.string.permission_denied_external_storage), Toast.LENGTH_SHORT).show();
                    finish(); // 이거를 finish를 해줘야 할 지 그냥 빠꾸만 하는게 좋을 지.
                    return;
                }
            }
            setupRecyclerView();
        }
    }

    @OnClick
    void sendResult() {
        // With nothing picked, the result carries an empty list and the screen still closes with
        // RESULT_OK.
        ArrayList<String> strings = getSortedSelectedItems();
        Intent result = new Intent();
        result.putExtra("INTENT_ALBUM_IMG_LIST", strings);
        setResult(RESULT_OK, result);
        finish();
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imageview)
            ImageView imageView;
            @BindView(R.id.selected_view)
            RelativeLayout selectedView;
            @BindView(R.id.order_textview)
            TextView orderTextView;
            @BindView(R.id.time_textview)
            TextView timeTextView;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                // Every cell here is a video, so the duration label is shown in every holder as
                // soon as it is created.
                timeTextView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_detail, parent, false);
            // One listener serves all cells and works out the position from the tapped view.
            view.setOnClickListener(itemClickListener);

            return new ViewHolder(view);
        }

        private void setDurationText(TextView textview, long milis) {
            DateFormat dateFormat = new SimpleDateFormat("mm:ss");
            // 재생 시간이므로 UTC 기준으로 포맷.
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Milliseconds are rendered as an instant on the UTC epoch; for example, 83000 becomes
            // 01:23.
            String dateFormatted = dateFormat.format(new Date(milis));
            textview.setText(dateFormatted);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // 이미지로드
            Glide.with(GalleryVideoDetailActivity.this).load(imagePaths.get(position)).centerCrop().into(holder.imageView);

            // 클릭되어 있는 아이템인지를 판단.
            if(selectionOrder[position] > 0) {
                holder.orderTextView.setText(String.valueOf(selectionOrder[position]));
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.selectedView.setVisibility(View.INVISIBLE);
                holder.orderTextView.setText(null);
            }

            // The duration is looked up from the path on every bind.
            long duration = VideoEncoder.getVideoDuration(GalleryVideoDetailActivity.this, imagePaths.get(position));
            setDurationText(holder.timeTextView, duration);
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = recyclerView.getChildLayoutPosition(v);

                // Picks keep the numbers 1 to count with no gaps, so a new pick takes count+1. If
                // the count has already reached maxSelectable, the tap is ignored.
                if(selectionOrder[pos] == 0) {
                    // 최대값 일 경우 없다.
                    if(getSelectedCount() >= maxSelectable) {
                        return;
                    }
                    selectionOrder[pos] = getSelectedCount() + 1;
                } else {
                    // 이미 선택되어 있을 경우 빼준다.
                    for (int i = 0; i < selectionOrder.length; i++) {
                        if (selectionOrder[i] > selectionOrder[pos]) {
                            selectionOrder[i]--;
                            notifyItemChanged(i);
                        }
                    }
                    selectionOrder[pos] = 0;
                }

                notifyItemChanged(pos);
                // Ignored taps return earlier, so the label is refreshed only when the picks
                // changed.
                updateCountText();
            }
        };
    }
}
