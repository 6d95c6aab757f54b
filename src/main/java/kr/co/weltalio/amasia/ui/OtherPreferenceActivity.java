/*
 * Shows, read-only, the preference choices of another user whose id arrives in the
 * "INTENT_USER_ID" extra. onCreate looks that user up in GlobalUserPool, builds the full
 * preference list for the user's gender and marks the user's saved choices as selected.
 * PreferenceAdapter puts a header row at adapter position 0, so every lookup into the list
 * subtracts one. The three holder classes render header, group and item rows and read their data
 * back through the activity's adapter and context fields. No click listeners are attached, so
 * nothing can be toggled here.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.model.GlobalUserPool;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.preference.IPreference;
import kr.co.weltalio.amasia.model.preference.Preference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;

public class OtherPreferenceActivity extends AMActivity {

    @BindView(R.id.recycler_view)   RecyclerView recyclerView;

    private PreferenceAdapter       adapter;
    private Context                 context;

    /**
     * Set once in onCreate before any lookup. getOtherUser and getUserGender go through the global
     * pool on every call, so both depend on the pool still holding this id.
     */
    private String                  userId;

    private Gender getUserGender() {
        return getOtherUser().getGender();
    }

    private UserModel getOtherUser() {
        return GlobalUserPool.getInstance().get(userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        context = this;

        // Must be read before the title is set and before the adapter is built, since both go
        // through getOtherUser.
        userId = getIntent().getStringExtra("INTENT_USER_ID");
        logError(userId);

        // Three-column grid where header and group rows fill the whole row and preference items
        // take one cell each. A group with four items renders as a full-width title, then a row of
        // three, then a row of one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The lookup reads the adapter field, which is only assigned further down. This works
        // because spans are not queried until the RecyclerView lays out, which happens after
        // onCreate has set the adapter.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter.getItemViewType(i) == 0) {
                    return 3;
                }

                if (adapter.getItem(i).isGroup()) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        setBackTitle(String.format(getString(R.string.pref_other_title), getOtherUser().getNickname()));

        // The constructor copies the user's saved list into its own selection list, so later
        // changes to the user's list do not show here.
        adapter = new PreferenceAdapter(getOtherUser().getPreferences());
        recyclerView.setAdapter(adapter);
    }


    // PreferenceHeaderHolder

    class HeaderHolder extends BaseHolder {

        public HeaderHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int i) {
            // Fills the header with the other user's nickname. The position argument is unused
            // because only position 0 is a header.
            TextView textView = (TextView)itemView.findViewById(R.id.pref_title_textview);
            textView.setText(
                    String.format(getString(R.string.preference_other_title), getOtherUser().getNickname())
            );
        }
    }

    // PreferenceGroupHolder

    class GroupHolder extends BaseHolder {

        public GroupHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int i) {
            // i is an adapter position; getItem shifts it down by one to skip the header.
            IPreference preferenceGroup = adapter.getItem(i);

            ImageView imageView = (ImageView)itemView.findViewById(R.id.image_view);
            TextView textView   = (TextView)itemView.findViewById(R.id.text_view);

            imageView.setImageDrawable(preferenceGroup.getDrawable(context));
            textView.setText(preferenceGroup.getUIName(context));
        }
    }


    // PreferenceItemHolder

    class ItemHolder extends BaseHolder {

        public ItemHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int i) {
            IPreference preference = adapter.getItem(i);

            TextView textView = (TextView)itemView.findViewById(R.id.text_view);
            textView.setText(preference.getUIName(context));

            // Selection is decided by list membership through contains, so it depends on how
            // IPreference instances compare for equality.
            if (adapter.isSelected(preference)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                // setBackground exists from API level 16 on; older devices fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.pref_bg_on));
                } else {
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.pref_bg_on));
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.greyish_brown));
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.setBackground(ContextCompat.getDrawable(context, R.drawable.pref_bg));
                } else {
                    textView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.pref_bg));
                }
            }
        }
    }


    // BaseHolder

    abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View view) {
            super(view);
        }

        /**
         * Default no-op, so holders with nothing to fill need no override.
         */
        public void bind(int i) {

        }
    }


    // PreferenceAdapter

    class PreferenceAdapter extends RecyclerView.Adapter<BaseHolder> {

        /**
         * Full list for the user's gender, with group entries and preference entries mixed in
         * display order.
         */
        private List<IPreference> items;
        private List<IPreference> selected = new ArrayList<>();

        public PreferenceAdapter(List<Preference> selectedItems) {

            items = PreferenceGroup.getAll(getUserGender());
            selected = new ArrayList<>();
            selected.addAll(selectedItems);
        }

        public IPreference getItem(int i) {
            // Adapter position 0 is the header, so position 1 maps to items[0]. Calling this with
            // 0 throws IndexOutOfBoundsException.
            return items.get(i - 1);
        }

        public boolean isSelected(IPreference preference) {
            return selected.contains(preference);
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            BaseHolder holder;

            // View type 0 is the header, 1 a group title and anything else an item, matching
            // getItemViewType.
            if (viewType == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pref_header_other, null);
                holder = new HeaderHolder(view);

            } else {

                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

                if (viewType == 1) {
                    View view = inflater.inflate(R.layout.item_pref_group, null);
                    holder = new GroupHolder(view);

                } else {
                    View view = inflater.inflate(R.layout.item_pref_item, null);
                    holder = new ItemHolder(view);
                }

            }

            return holder;
        }

        @Override
        public int getItemCount() {
            // One extra row for the header.
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {

            // Position 0 is checked first because getItem(0) would index -1.
            if (position == 0) {
                return 0;
            }

            if (getItem(position).isGroup()) {
                return 1;
            }

            return 2;
        }
    }

}
