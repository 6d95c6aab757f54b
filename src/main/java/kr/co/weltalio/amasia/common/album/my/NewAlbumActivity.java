/*
 * Lets the user gather images for a new album in a fixed grid of nine cells and pass them on to
 * NewAlbumPinSettingActivity. imageUrls is the one shared state: cell i shows image i, the first
 * empty cell holds the active plus button and later cells hold an inactive one. The plus button
 * opens GalleryActivity for the remaining slots (request 1003). Tapping an image opens
 * ProfileBackgroundImageDetailsActivity (1012), which can remove an image or move one to the
 * front. Next requires at least seven distinct images before it starts the pin step (1011), and
 * success there closes this screen.
 */
package kr.co.weltalio.amasia.common.album.my;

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

public class NewAlbumActivity extends AMActivity implements View.OnClickListener {
    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    /**
     * Chosen image URLs in grid order: index i is drawn in cell i, and cell 0 carries the flag
     * button.
     */
    private ArrayList<String> imageUrls;
    private Context context;
    private Adapter adapter;

    View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getBaseContext(), ProfileBackgroundImageDetailsActivity.class);
            intent.putStringArrayListExtra("INTENT_IMAGE_ACTIVITY_URLS", imageUrls);
            // The cell's position was stored as a tag under R.id.imageview in onBindViewHolder.
            // The details screen gets the whole list plus that index.
            intent.putExtra("INTENT_IMAGE_ITEM_POSITION", (int)v.getTag(R.id.imageview));
            startActivityForResult(intent, 1012);
        }
    };

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        /**
         * A tap on the cell outside its buttons only rebinds that cell.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildLayoutPosition(v);
                notifyItemChanged(position);
            }
        };

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The flag shows on the first cell, and only when that cell holds an image.
            if(position == 0 && imageUrls.size() > 0) {
                holder.flagBtn.setVisibility(View.VISIBLE);
            } else {
                holder.flagBtn.setVisibility(View.INVISIBLE);
            }

            if(position < imageUrls.size()) {
                holder.addedLayout.setVisibility(View.VISIBLE);
                holder.emptyLayout.setVisibility(View.GONE);

                holder.imageView.setOnClickListener(imageClickListener);
                holder.imageView.setTag(R.id.imageview, position);

                Glide.with(context)
                        .load(imageUrls.get(position))
                        .into(holder.imageView);
            } else {
                // Only the first empty cell gets the active plus drawable and listener. For
                // example, with 4 images, cells 0 to 3 show images, cell 4 the active plus and
                // cells 5 to 8 the inactive one.
                holder.updatePlusButton(position == imageUrls.size());
                holder.addedLayout.setVisibility(View.GONE);
                holder.emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_bg, parent, false);

            view.setOnClickListener(itemClickListener);

            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // The grid always has nine cells, whatever the list size; cells past the list show an
            // empty slot.
            return 9;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.empty_layout) AMSquareRelativeLayout emptyLayout;
            @BindView(R.id.added_layout) AMSquareRelativeLayout addedLayout;

            @BindView(R.id.plus_btn) ImageButton plusBtn;
            @BindView(R.id.flag_btn) ImageButton flagBtn;
            @BindView(R.id.delete_btn) ImageButton deleteBtn;

            @BindView(R.id.imageview) ImageView imageView;

            @BindDrawable(R.drawable.selector_bgalbum_plus_b) Drawable plusB;
            @BindDrawable(R.drawable.selector_bgalbum_plus_g) Drawable plusG;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // Flag and delete clicks go to the activity's onClick, which tells them apart by
                // view id.
                flagBtn.setOnClickListener(NewAlbumActivity.this);
                deleteBtn.setOnClickListener(NewAlbumActivity.this);
            }

            /**
             * The listener is swapped along with the drawable, so an inactive plus button does not
             * open the gallery.
             */
            public void updatePlusButton(boolean isVisible) {
                if(isVisible) {
                    plusBtn.setImageDrawable(plusB);
                    plusBtn.setOnClickListener(NewAlbumActivity.this);
                } else {
                    plusBtn.setImageDrawable(plusG);
                    plusBtn.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if(resultCode != RESULT_OK) {
            return;
        }

        switch(requestCode) {
            // A successful pin-setting step closes this screen too.
            case 1011:
                finish();
                return;
            case 1003:
                if(data == null) {
                    return;
                } else {
                    // New gallery picks are appended after the images already chosen.
                    ArrayList<String> nexs = (ArrayList<String>)data.getSerializableExtra("INTENT_ALBUM_IMG_LIST");
                    imageUrls.addAll(nexs);
                }
                break;
            case 1012:
                // 100 is the default, meaning the key is absent. An item position means that image
                // is removed; otherwise the image at the flag position moves to the front, so [a,
                // b, c] with flag position 2 becomes [c, a, b]. Because the argument is an int,
                // remove acts by index.
                if(data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100) != 100) {
                    imageUrls.remove(data.getIntExtra("INTENT_IMAGE_ITEM_POSITION", 100));
                } else {
                    final String chosen = imageUrls.get(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                    imageUrls.remove(data.getIntExtra("INTENT_IMAGE_FLAG_POSITION", 100));
                    imageUrls.add(0, chosen);
                }
                break;
            default:
                return;
        }

        // Each request that reaches this line has changed the list, so all nine cells are rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        BasicDialog dialog;
        View acts;

        switch(v.getId()) {
            case R.id.back_button:
                // An empty selection leaves at once; otherwise the user must confirm before
                // leaving.
                if(imageUrls.size() == 0) {finish();} else {
                    dialog = BasicDialogFactory.createConfirm(this, getString(R.string.dialog_out));
                    dialog.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.ok:
                logDebug("ok");
                // At least seven images are needed to move on. With six, only the alert is shown.
                if(imageUrls.size() < 7) {
                    dialog = BasicDialogFactory.createAlert(context, getString(R.string.my_album_new_warnning_dialog_info));
                    dialog.setRightText(getString(R.string.close));
                    dialog.show();
                } else {
                    // Duplicates are found by size: the URLs go through a HashSet. If, say, seven
                    // entries yield six distinct ones, the duplicate alert is shown instead of
                    // moving on.
                    List<String> listWithDuplicates = new ArrayList<>();
                    listWithDuplicates.addAll(imageUrls);
                    Set<String> set = new HashSet<>();
                    set.addAll(listWithDuplicates);
                    listWithDuplicates.clear();
                    listWithDuplicates.addAll(set);
                    if(listWithDuplicates.size() != imageUrls.size()) {
                        BasicDialogFactory.createAlert(this, getString(R.string.my_album_img_duplicated_warning)).show();
                        return;
                    }
                    Intent intent = new Intent(this, NewAlbumPinSettingActivity.class);
                    // The list travels as a Serializable ArrayList, and success comes back as
                    // request 1011.
                    intent.putExtra("INTENT_NEW_ALBUM_IMAGES", imageUrls);
                    startActivityForResult(intent, 1011);
                }
                break;
            case R.id.plus_btn: onClickAddAll(); break;
            case R.id.flag_btn:
                // The button sits two levels below the cell's root view, and the RecyclerView
                // reports that root view's position. The flag click is only logged.
                acts = (View)v.getParent().getParent();
                int flagPos = recyclerView.getChildLayoutPosition(acts);
                logDebug("flag " + flagPos);
                break;
            case R.id.delete_btn:
                // The cell view is kept for the dialog, so its position is looked up when the user
                // confirms, not when delete was tapped.
                final View itemView = (View)v.getParent().getParent();
                dialog = BasicDialogFactory.createConfirm(this, getString(R.string.delete_image));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImage(itemView);
                    };
                });
                dialog.show();
                break;
        }
    }

    /**
     * Removing index deletePos shifts each later image one cell left, so cells deletePos through 8
     * are rebound. For example, deleting cell 2 rebinds cells 2 to 8, and the cell that held the
     * last image becomes the active plus.
     */
    private void deleteImage(View itemView) {
        int deletePos = recyclerView.getChildLayoutPosition(itemView);
        logDebug("delete " + deletePos);
        if(imageUrls.size() > 0) {
            imageUrls.remove(deletePos);
            for(int i = deletePos ; i < 9 ; i++) {
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * The gallery is told how many more images may be picked: with 4 chosen, 9 minus 4 allows 5.
     * With nine already chosen, a toast reports the maximum instead.
     */
    @OnClick
    public void onClickAddAll() {
        if(imageUrls.size() < 9) {
            Intent gallery = new Intent(this, GalleryActivity.class);
            gallery.putExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 9 - imageUrls.size());
            startActivityForResult(gallery, 1003);
        } else {
            Toast.makeText(this, getString(R.string.photo_maximum), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick
    public void onClickDeleteAll() {
        // With nothing to clear, no dialog is shown.
        if(imageUrls.size() == 0) {
            return;
        } else {
            BasicDialog dialog = BasicDialogFactory.createConfirm(this, getString(R.string.delete_all_image));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageUrls.clear();
                    adapter.notifyDataSetChanged();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_album);

        setupTwoButtonActionBar(R.string.my_album_new_title, R.string.next, R.drawable.btn_top_confirm, this);

        ArrayList<String> defaultUrls = new ArrayList<>();
        imageUrls = new ArrayList<>();

        context = this;
        adapter = new Adapter();

        // Three columns over nine cells give a 3-by-3 grid. Fixed size means item changes don't
        // resize the RecyclerView itself.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }
}
