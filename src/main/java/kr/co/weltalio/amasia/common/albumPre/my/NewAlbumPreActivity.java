/*
 * Lets the user build a new album of up to 50 image URLs in a three-column grid before going on to
 * PIN setup. Images arrive from GalleryActivity under request 1003. They are removed or moved to
 * the front through ProfileBackgroundImageDetailsActivity under 1012. They are handed to
 * NewAlbumPinSettingPreActivity under 1011, whose OK result closes this screen. Every path changes
 * the shared imageUrls list and then notifies the adapter, which always shows 50 cells and styles
 * each one by its position relative to the list size.
 */
package kr.co.weltalio.amasia.common.albumPre.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.profile.ProfileBackgroundImageDetailsActivity;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.AMSquareRelativeLayout;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

/**
 * One listener serves the action bar buttons and the plus, flag and delete buttons of every grid
 * cell, and onClick tells them apart by view id.
 */
public class NewAlbumPreActivity extends AMActivity implements View.OnClickListener {

    private Context context;
    private NewAlbumPreActivity.Adapter adapter;
    /**
     * Index 0 is the cell that shows the flag button, and the list size decides which cells show
     * images, which cell gets the active plus button and which cells stay empty.
     */
    private ArrayList<String> imageUrls;

    @BindView(R.id.recyclerview) RecyclerView recyclerView;

    /**
     * Limits the gallery to the room that is left: with 12 images already chosen it allows at most
     * 50 - 12 = 38 more, and at 50 it only shows a toast.
     */
    @OnClick(R.id.add_all) public void onClickAddAll() {
        if(imageUrls.size() < 50) {
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 50 - imageUrls.size());
            startActivityForResult(intent, 1003);
        } else {
            Toast.makeText(this, getString(R.string.photo_maximum), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * An empty list is ignored; otherwise the list is cleared only when the user confirms with the
     * dialog's right button.
     */
    @OnClick(R.id.del_all) public void onClickDeleteAll() {
        if (imageUrls.size() == 0) return;
        final BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.delete_all_image));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imageUrls.clear();
                // A full refresh is needed because every cell that held an image now turns into an
                // empty cell.
                adapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_album);

        // Passes this activity as the action bar's click listener, and onClick handles the ok and
        // back_button ids.
        setupTwoButtonActionBar(R.string.my_premium_album_new_title, R.string.next, R.drawable.btn_top_confirm, this);

        ArrayList<Boolean> selected_img = new ArrayList<>();
        imageUrls = new ArrayList<>();
        context = this;
        adapter = new Adapter();

        // setHasFixedSize tells RecyclerView that its own size does not depend on the adapter's
        // contents.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves the list unchanged, so no refresh is needed.
        if(resultCode != RESULT_OK) {
            return;
        }

        // Finishing the PIN step also closes this screen.
        if(requestCode == 1011) {
            finish();
        } else if (requestCode == 1003) {
            if(data == null) { return; }
            // The picks are added after the existing images in the order the gallery returns them.
            ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
            imageUrls.addAll(list);
        } else if (requestCode == 1012) {

            // 100 means no image was deleted; the flagged image is moved to the front instead
            if (data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100) != 100) {
                imageUrls.remove(data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100));
            } else {
                // getIntExtra returns an int, so remove uses the index overload. For example,
                // [a,b,c] with flag position 2 becomes [c,a,b].
                String flag = imageUrls.get(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                imageUrls.remove(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                imageUrls.add(0, flag);
            }
        } else {
            // Unknown request codes skip the adapter refresh.
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ok) {
            logDebug("ok");
            if (imageUrls.size() >= 15) {// 이미지가 15개 이상일때

                // Copying into a HashSet finds duplicate URLs. [a,b,a] gives a set of size 2
                // against a list of size 3, so the alert is shown and the screen does not move on.
                List<String> images = new ArrayList<>();
                images.addAll(imageUrls);
                Set<String> imageSet = new HashSet<>();
                imageSet.addAll(images);
                images.clear();
                images.addAll(imageSet);
                if (images.size() != imageUrls.size()) {
                    BasicDialogFactory.createAlert(this, getString(R.string.my_album_img_duplicated_warning)).show();
                    return;
                }
                Intent intent = new Intent(this, NewAlbumPinSettingPreActivity.class);
                // The whole ordered list is sent, including the image at index 0. Using request
                // 1011 means a successful result closes this screen.
                intent.putExtra("INTENT_NEW_ALBUM_IMAGES", imageUrls);

                startActivityForResult(intent, 1011);
            } else {
                BasicDialog dialog = BasicDialogFactory.createAlert(context, getString(R.string.my_premium_album_new_warnning_dialog_info));
                dialog.setRightText(getString(R.string.close));
                dialog.show();
            }
            }else if (v.getId() == R.id.back_button) {
            // With nothing chosen the screen closes at once; otherwise the user must confirm
            // before the selection is lost.
            if (imageUrls.size() == 0) {
                finish();
            } else {
                final BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.dialog_out));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            }
        } else if (v.getId() == R.id.plus_btn) {
            // The plus button only has this listener on the first empty cell, as set by
            // updatePlusButton.
            onClickAddAll();
        } else if (v.getId() == R.id.flag_btn) {
            // Climbs two parents to reach the cell view that RecyclerView knows, then only logs
            // its position.
            View row = (View) v.getParent().getParent();
            logDebug("flag " + recyclerView.getChildLayoutPosition(row));
        } else if (v.getId() == R.id.delete_btn) {
            // The row is captured as final so the dialog's listener can use it after this method
            // returns.
            final View row = (View) v.getParent().getParent();//button 클릭 위치
            final BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.delete_image));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    removeImage(row);
                }
            });
            dialog.show();

        }
    }

    /**
     * Removes the image at the cell's layout position and redraws that cell and every later one up
     * to 49, because each later image moves left by one. Deleting position 3 redraws cells 3 to
     * 49.
     */
    private void removeImage(View row) {

        int position = recyclerView.getChildLayoutPosition(row);
        logDebug("delete " + position);

        if(imageUrls.size() > 0) {

            imageUrls.remove(position);
            for(int i=position; i<50; i++) {

                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Always reports 50 cells. Positions below imageUrls.size() show images, the position equal to
     * the size shows the active plus button, and later positions show an inactive plus button.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindDrawable(R.drawable.selector_bgalbum_plus_b) Drawable plusB;
            @BindDrawable(R.drawable.selector_bgalbum_plus_g) Drawable plusG;

            @BindView(R.id.empty_layout) AMSquareRelativeLayout emptyLayout;
            @BindView(R.id.added_layout) AMSquareRelativeLayout addedLayout;

            @BindView(R.id.plus_btn) ImageButton plusBtn;
            @BindView(R.id.flag_btn) ImageButton flagBtn;
            @BindView(R.id.delete_btn) ImageButton deleteBtn;

            @BindView(R.id.imageview) ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);

                // Binding has to come first because flagBtn and deleteBtn are null until
                // ButterKnife fills them.
                ButterKnife.bind(this, itemView);
                flagBtn.setOnClickListener(NewAlbumPreActivity.this);
                deleteBtn.setOnClickListener(NewAlbumPreActivity.this);
            }

            /**
             * When able is true the first drawable is shown and taps reach onClick's plus_btn
             * branch; otherwise the second drawable is shown and the listener is removed, so taps
             * are ignored.
             */
            public void updatePlusButton(boolean able) {

                if (able) {
                    plusBtn.setImageDrawable(plusB);
                    plusBtn.setOnClickListener(NewAlbumPreActivity.this);
                } else {
                    plusBtn.setImageDrawable(plusG);
                    plusBtn.setOnClickListener(null);
                }
            }
        }

        /**
         * Only rebinds the tapped cell at its current position; the list itself is not changed.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = recyclerView.getChildLayoutPosition(v);
                Adapter.this.notifyItemChanged(position);
            }
        };

        @Override
        public NewAlbumPreActivity.Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the cell itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_bg, parent, false);
            itemView.setOnClickListener(itemClickListener);

            return new NewAlbumPreActivity.Adapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final NewAlbumPreActivity.Adapter.ViewHolder holder, final int position) {

            // The flag button appears only on the first cell, and only when that cell holds an
            // image.
            if(position == 0 && imageUrls.size() > 0) {
                holder.flagBtn.setVisibility(View.VISIBLE);
            } else {
                holder.flagBtn.setVisibility(View.INVISIBLE);
            }
            if(position < imageUrls.size()) {
                holder.addedLayout.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.GONE);
                holder.imageView.setOnClickListener(imageClickListener);

                // The tag is rewritten on every bind because holders are recycled across
                // positions, and imageClickListener reads it to know which image was tapped.
                holder.imageView.setTag(R.id.imageview, position);
                Glide.with(context).load(imageUrls.get(position)).into(holder.imageView);
            } else {
                // With 4 images, cell 4 gets the active plus button and cells 5 to 49 get the
                // inactive one.
                holder.updatePlusButton(position == imageUrls.size());
                holder.addedLayout.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // The fixed 50 matches the limit enforced in onClickAddAll.
            return 50;
        }
    };
    /**
     * Sends the whole list and the tapped index. The result under 1012 either deletes an image or
     * moves the flagged one to the front.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getBaseContext(), ProfileBackgroundImageDetailsActivity.class);

            intent.putStringArrayListExtra("INTENT_IMAGE_ACTIVITY_URLS", imageUrls);
            intent.putExtra("INTENT_IMAGE_ITEM_POSITION", (int) v.getTag(R.id.imageview));
            startActivityForResult(intent, 1012);
        }
    };
}
