/*
 * Shows users from a list of PublishModel items in a RecyclerView, split into a subscribed section
 * followed by the remaining users, each section headed by a title drawn inside its first row.
 * updateItems sorts the given list by nickname, drops withdrawn and blocked users, partitions the
 * rest by SubscribeManager subscription state, and records how many subscribed rows lead the list.
 * bind reads that count back through getPublishCount to decide which rows carry a header, then
 * fills the row from the item's UserModel. Click and long-click listeners are shared by all rows
 * and attached when a row's view is created, so they must be set before the list first lays out.
 */
package kr.co.weltalio.amasia.main.followinglist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ncanvas.daytalk.R;

import app.ui.binding.MemberListItemBinding;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.util.Country;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;

public class PublishListAdapter extends RecyclerView.Adapter<PublishListAdapter.PublishViewHolder> {
    private List<PublishModel> items = new ArrayList<>();
    /**
     * Set only by updateItems; it is also the index of the first non-subscribed row, which bind
     * uses to place the second header.
     */
    private int subscribedCount;
    private View.OnClickListener onItemClickListener;
    private View.OnLongClickListener onItemLongClickListener;

    /**
     * Position must lie in 0 to getItemCount() - 1; List.get throws IndexOutOfBoundsException
     * otherwise.
     */
    public PublishModel getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The number of subscribed items at the top of the list, as updateItems placed them; withdrawn
     * or blocked publishers are not among them.
     */
    public int getPublishCount() {
        return subscribedCount;
    }

    @Override
    public void onBindViewHolder(PublishViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_member_list, parent, false);
        view.setOnClickListener(onItemClickListener);
        view.setOnLongClickListener(onItemLongClickListener);

        MemberListItemBinding binding = MemberListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Every row gets the same listener objects, and no position is passed to them, so a
        // listener has to work out the row from the clicked view. Listeners set after a row is
        // created do not reach that row.
        binding.getRoot().setOnClickListener(onItemClickListener);
        binding.getRoot().setOnLongClickListener(onItemLongClickListener);
        return new PublishViewHolder(binding);
    }

    /**
     * Takes effect only for rows created afterwards, because onCreateViewHolder copies the current
     * value into each new view.
     */
    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(View.OnLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void updateItems(List<PublishModel> items) {
        // Sorts the caller's list in place. Nicknames must be non-null, since
        // CASE_INSENSITIVE_ORDER throws NullPointerException on null. Sorting before partitioning
        // keeps both sections alphabetical, because the loop below preserves order.
        Collections.sort(items, new Comparator<PublishModel>() {
            @Override
            public int compare(PublishModel o1, PublishModel o2) {
                String nicknameA = o1.getUser().getNickname();
                String nicknameB = o2.getUser().getNickname();
                int result = String.CASE_INSENSITIVE_ORDER.compare(nicknameA, nicknameB);
                if (result == 0) {
                    // Breaks case-only ties so the order is fixed: "Amy" and "amy" compare equal
                    // ignoring case, then compareTo puts "Amy" first because 'A' (65) is below 'a'
                    // (97).
                    result = nicknameA.compareTo(nicknameB);
                }
                return result;
            }
        });

        // Active publishes come first, then the rest; withdrawn and blocked users are skipped
        List<PublishModel> subscribedList = new ArrayList<>();
        List<PublishModel> notSubscribedList = new ArrayList<>();
        for (PublishModel item : items) {
            if (item.getUser().isWithdraw() || BlockStore.getInstance().hasBlockedUser(item.getUser().getUserId())) {
                continue;
            }

            if (SubscribeManager.getInstance().isSubscribed(item.getUser().getUserId())) {
                subscribedList.add(item);
            } else {
                notSubscribedList.add(item);
            }
        }
        // The list is rebuilt in place rather than replaced, so getItem always reads the same list
        // instance.
        this.items.clear();
        this.items.addAll(subscribedList);
        this.items.addAll(notSubscribedList);
        // Taken from the filtered subscribed list, so skipped withdrawn or blocked users never
        // shift the header position.
        this.subscribedCount = subscribedList.size();

        // A full refresh is needed because header placement depends on each row's position
        // relative to the new count, not only on the row's own item.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the default single view type exists; section headers are shown or hidden inside
        // each row rather than being separate view types.
        return super.getItemViewType(position);
    }

    /**
     * Non-static so bind can read the adapter's subscribed count through getPublishCount.
     */
    class PublishViewHolder extends RecyclerView.ViewHolder {
        private MemberListItemBinding binding;

        public PublishViewHolder(MemberListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public Context getContext() {
            return this.binding.getRoot().getContext();
        }

        /**
         * Rows are recycled, so every visibility and text here is set on both branches; leaving
         * one branch out would let a reused row keep the previous user's state.
         */
        public void bind(PublishModel item, int position) {
            UserModel user = item.getUser();
            this.binding.nameText.setText(user.getNickname());
            this.binding.descText.setText(user.getStatusMessage());
            this.binding.distanceText.setText(user.getDistance(this.binding.distanceText.getContext()));
            this.binding.ageText.setText(user.getAgeString(this.binding.ageText.getContext()));

            if (user.isPublisher()) {
                // Publishers get the publisher grade for the profile image whatever grade their
                // user record holds.
                this.binding.profileImage.loadProfileImage(user.getImageUrl(), Grade.GRADE_PUBLISHER, user.getGender());
            } else {
                this.binding.profileImage.loadProfileImage(user.getImageUrl(), user.getGrade(), user.getGender());
            }

            // Section headers: one above the first publish, one above the first remaining item
            int publishCount = getPublishCount();
            // The count is the number of subscribed items placed at the top of the list by
            // updateItems. With a count of 3, rows 0, 1 and 2 are publishes, row 0 gets
            // publish_title1 and row 3 gets publish_title2.
            if (publishCount == 0) {
                // With no subscribed rows, only row 0 gets a header, the title for the remaining
                // users.
                if (position == 0) {
                    binding.itemTitleView.setVisibility(View.VISIBLE);
                    binding.itemTitleText.setText(R.string.publish_title2);
                } else {
                    binding.itemTitleView.setVisibility(View.GONE);
                    // Clearing the text as well as hiding the header keeps a recycled row from
                    // holding an old title.
                    binding.itemTitleText.setText(null);
                }
            } else {
                if (position == 0) {
                    binding.itemTitleView.setVisibility(View.VISIBLE);
                    binding.itemTitleText.setText(R.string.publish_title1);
                } else if (position == publishCount) {
                    binding.itemTitleView.setVisibility(View.VISIBLE);
                    binding.itemTitleText.setText(R.string.publish_title2);
                } else {
                    binding.itemTitleView.setVisibility(View.GONE);
                    binding.itemTitleText.setText(null);
                }
            }

            // Any gender value other than MALE, including an unset one, gets the female icon.
            if (user.getGender() == Gender.MALE) {
                this.binding.genderImage.setImageResource(R.drawable.icon_main_male);
            } else {
                this.binding.genderImage.setImageResource(R.drawable.icon_main_female);
            }
            binding.genderImage.setVisibility(View.VISIBLE);

            int styleCount = item.getUser().getStyleCount();
            // Style counts map to three icons: 2 gives cupid2, 3 or more gives cupid3, and
            // anything else (0, 1 or negative) gives cupid1.
            if (styleCount == 2) {
                this.binding.cupidImage.setImageResource(R.drawable.icon_main_cupid2);
            } else if (styleCount >= 3) {
                this.binding.cupidImage.setImageResource(R.drawable.icon_main_cupid3);
            } else {
                this.binding.cupidImage.setImageResource(R.drawable.icon_main_cupid1);
            }
            this.binding.statusImage.setImageDrawable(item.getUser().getLastLoggedInTimeDrawable(this.binding.statusImage.getContext()));
            this.binding.statusText.setText(item.getUser().getLastLoggedInTime(this.binding.statusText.getContext()));
            this.binding.statusText.setTextColor(item.getUser().getLastLoggedInTimeTextColor(this.binding.statusText.getContext()));

            // Male rows show the grade label, colour and VIP icon plus a new-user mark, while
            // other rows hide those and instead show voice, album and video icons for whichever
            // media the user has.
            if (item.getUser().getGender() == Gender.MALE) {
                binding.detailGradeText.setText(item.getUser().getGrade().getLabel(this.getContext()));
                binding.detailGradeText.setTextColor(item.getUser().getGrade().getColor());
                binding.detailGradeImage.setImageDrawable(item.getUser().getGrade().getVipIcon(this.getContext()));

                binding.detailGradeText.setVisibility(View.VISIBLE);
                binding.detailGradeImage.setVisibility(View.VISIBLE);
                if (item.getUser().isNewUser()) {
                    binding.newUserImage.setVisibility(View.VISIBLE);
                } else {
                    binding.newUserImage.setVisibility(View.GONE);
                }

                binding.femaleVoiceImage.setVisibility(View.GONE);
                binding.femaleAlbumImage.setVisibility(View.GONE);
                binding.femaleVideoImage.setVisibility(View.GONE);
            } else {
                binding.detailGradeText.setVisibility(View.GONE);
                binding.detailGradeImage.setVisibility(View.GONE);
                binding.newUserImage.setVisibility(View.GONE);

                if (item.getUser().getVoiceGreetingMessage() != null) {
                    binding.femaleVoiceImage.setVisibility(View.VISIBLE);
                } else {
                    binding.femaleVoiceImage.setVisibility(View.GONE);
                }

                if (item.getUser().hasAlbum()) {
                    binding.femaleAlbumImage.setVisibility(View.VISIBLE);
                } else {
                    binding.femaleAlbumImage.setVisibility(View.GONE);
                }

                if (item.getUser().hasBgVideo()) {
                    binding.femaleVideoImage.setVisibility(View.VISIBLE);
                } else {
                    binding.femaleVideoImage.setVisibility(View.GONE);
                }
            }

            if (item.getUser().hasRanking()) {
                binding.trophyImage.setVisibility(View.VISIBLE);
                binding.publishText.setVisibility(View.VISIBLE);
                binding.publishText.setText(String.format(getContext().getString(R.string.ranking), item.getUser().getRanking()));
            } else {
                binding.trophyImage.setVisibility(View.GONE);
                binding.publishText.setVisibility(View.GONE);
            }

            // The ranking badge ends up hidden in every case
            binding.trophyImage.setVisibility(View.GONE);
            binding.publishText.setVisibility(View.GONE);

            // The local location text and a fixed pin icon are shown only when both the signed-in
            // user's country and this user's locale are Korea; every other pairing shows the
            // locale name and its image.
            if (Country.fromCode(AppSession.getInstance().currentUser.getCountry()).isKorea() && item.getUser().getLocale().isKorea()) {
                this.binding.locationText.setText(item.getUser().getLocation());
                // Cancels any pending locale image load aimed at this recycled ImageView, so a
                // late result cannot overwrite the pin icon set next.
                Glide.with(this.getContext()).clear(this.binding.countryImage);
                this.binding.countryImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_main_location));
            } else {
                this.binding.locationText.setText(item.getUser().getLocale().getLocaleName());
                RequestBuilder imageBuilder = Glide.with(this.getContext()).asDrawable();
                // The locale image is loaded asynchronously and cropped to a circle before Glide
                // places it into countryImage.
                imageBuilder.load(item.getUser().getLocale().getLocaleImageUrl());
                ((RequestBuilder) imageBuilder.circleCrop()).into(this.binding.countryImage);
            }

            // Publisher rows swap the distance, remain and status views for the publish info view.
            // Only subscribed publishers show the remaining subscription days in rankText.
            if (item.getUser().isPublisher()) {
                binding.publishInfoView.setVisibility(View.VISIBLE);
                binding.distanceInfoView.setVisibility(View.GONE);
                binding.remainText.setVisibility(View.GONE);
                binding.statusText.setVisibility(View.GONE);
                if (SubscribeManager.getInstance().isSubscribed(item.getUser().getUserId())) {
                    binding.rankText.setVisibility(View.VISIBLE);
                    // findSubscribe is reached only after isSubscribed has reported a subscription
                    // for the same user id.
                    String remainDays = SubscribeManager.getInstance().findSubscribe(item.getUser().getUserId()).getRemainDays2(binding.rankText.getContext());
                    binding.rankText.setText(remainDays);
                } else {
                    binding.rankText.setVisibility(View.GONE);
                }
            } else {
                // Non-publisher rows restore all views that the publisher branch hides, since the
                // same row may have shown a publisher before.
                binding.publishInfoView.setVisibility(View.GONE);
                binding.distanceInfoView.setVisibility(View.VISIBLE);
                binding.remainText.setVisibility(View.VISIBLE);
                binding.statusText.setVisibility(View.VISIBLE);
            }
        }
    }
}
