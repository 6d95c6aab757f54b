/*
 * Lets the current user pick preferences, either during sign-up or from their own profile when the
 * "isFromMyInfo" extra is true. The grid lists every preference for the relevant gender, with a
 * header at position 0 and a footer button after the last entry. Taps on items go through
 * itemClickListener to PreferenceAdapter.toggle, which enforces each group's maximum and redraws
 * the row. A tap on the footer calls submit, which requires choices from both group A and group B.
 * It then either stores them on the sign-up user and opens the gender-specific info screen, or
 * sends them to the server and updates the session user.
 */
package kr.co.weltalio.amasia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ncanvas.daytalk.R;

import app.locale.BrandResolver;
import app.locale.CountryChecker;
import app.session.AppSession;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import kr.co.weltalio.amasia.account.SignupFemaleInfoActivity;
import kr.co.weltalio.amasia.account.SignupMaleInfoActivity;
import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.model.preference.IPreference;
import kr.co.weltalio.amasia.model.preference.Preference;
import kr.co.weltalio.amasia.model.preference.PreferenceGroup;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Gender;

import retrofit2.Response;

public class PreferenceActivity extends AMActivity {

    @BindView(R.id.recycler_view)   RecyclerView recyclerView;

    /**
     * Decides the whole flow: where the gender comes from, the initial selection, the footer label
     * and what submit does.
     */
    private boolean                 fromMyInfo;

    private PreferenceAdapter       adapter;
    private Context                 context;

    /**
     * From the profile, the gender comes from the session's current user. During sign-up it comes
     * from a string on the sign-up user, and any value other than Gender.MALE's string is treated
     * as female.
     */
    private Gender getGender() {
        if (fromMyInfo) {
            return AppSession.getInstance().currentUser.getGender();
        } else {
            return AppSession.getInstance().signupUser.gender.equals(Gender.MALE.toString()) ?
                    Gender.MALE : Gender.FEMALE;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preference);

        context     = this;
        // Must be set before the adapter is built, because both adapter constructors call
        // getGender.
        fromMyInfo  = getIntent().getBooleanExtra("isFromMyInfo", false);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Same three-column layout as the read-only screen, with view type 3, the footer button,
        // also spanning the full row. Groups get the full width through the isGroup check.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (adapter.getItemViewType(i) == 0) {
                    return 3;
                }

                if (adapter.getItemViewType(i) == 3) {
                    return 3;
                }

                if (adapter.getItem(i).isGroup()) {
                    return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        // Both branches use the same title. Only the profile path pre-selects the user's saved
        // preferences; sign-up starts with nothing selected.
        if (fromMyInfo) {
            setBackTitleResource(R.string.pref_title);
            adapter = new PreferenceAdapter(AppSession.getInstance().currentUser.getPreferences());
        } else {
            setBackTitleResource(R.string.pref_title);
            adapter = new PreferenceAdapter();
        }

        recyclerView.setAdapter(adapter);
    }


    // PreferenceHeaderHolder

    class HeaderHolder extends BaseHolder {

        public HeaderHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int i) {

        }
    }

    // PreferenceGroupHolder

    class GroupHolder extends BaseHolder {

        public GroupHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int i) {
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
            // toggle triggers a rebind, which re-runs this method; that is how a tap switches the
            // row between the selected and unselected colours.
            IPreference preference = adapter.getItem(i);

            TextView textView = (TextView)itemView.findViewById(R.id.text_view);
            textView.setText(preference.getUIName(context));

            if (adapter.isSelected(preference)) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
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


    // FooterHolder

    class FooterHolder extends BaseHolder {
        public FooterHolder(View view) {
            super(view);
        }

        @Override
        public void bind(int i) {
            // The base bind is a no-op. During sign-up the footer keeps the label from its layout,
            // while the profile path relabels it with the ok string.
            super.bind(i);

            if(fromMyInfo) {
                TextView textView = (TextView)itemView.findViewById(R.id.next_btn);
                textView.setText(getString(R.string.ok));
            }
        }
    }


    // BaseHolder

    abstract class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View view) {
            super(view);
        }

        public void bind(int i) {

        }
    }


    // PreferenceAdapter

    class PreferenceAdapter extends RecyclerView.Adapter<BaseHolder> {

        /**
         * List for getGender(), with groups and preferences interleaved; it is fixed for the
         * adapter's lifetime.
         */
        private List<IPreference> items;
        /**
         * Live selection list, changed by toggle and read directly by submit and the click
         * listener. The second constructor replaces this initial list with a fresh one.
         */
        private List<IPreference> selected = new ArrayList<>();

        public PreferenceAdapter() {
            items = PreferenceGroup.getAll(getGender());
        }

        public PreferenceAdapter(List<Preference> selectedItems) {

            items = PreferenceGroup.getAll(getGender());

            selected = new ArrayList<>();
            selected.addAll(selectedItems);
        }

        public IPreference getItem(int i) {
            return items.get(i - 1);
        }

        /**
         * Returns the list itself, not a copy, so callers see later toggles.
         */
        public List<IPreference> getSelected() {
            return selected;
        }

        public boolean isSelected(IPreference preference) {
            return selected.contains(preference);
        }

        /**
         * Counts how many selected entries already belong to the same group and allows one more
         * only while that count is below the group's maximum. Example: with a maximum of 3 and
         * three picks already in that group, count is 3, 3 < 3 is false, and the tap is refused.
         * Every selected entry is cast to Preference.
         */
        public boolean canAdd(Preference preference) {
            PreferenceGroup preferenceGroup = preference.getGroup(getGender());

            int count = 0;
            for (IPreference i : selected) {
                Preference item = (Preference)i;
                if (preferenceGroup == item.getGroup(PreferenceActivity.this.getGender())) {
                    count++;
                }
            }

            return count < preferenceGroup.getMaxCount();
        }

        public void toggle(IPreference preference) {
            // Adding one turns the list index back into an adapter position past the header.
            int position = items.indexOf(preference) + 1;
            // Removing is always allowed; only adding checks the group limit.
            if (selected.contains(preference)) {
                selected.remove(preference);
            } else {
                Preference pref = (Preference)preference;
                if (canAdd(pref)) {
                    selected.add(preference);
                } else {
                    PreferenceGroup preferenceGroup = pref.getGroup(getGender());
                    int maxCount = preferenceGroup.getMaxCount();
                    // When the group is full, the selection stays unchanged and a toast shows the
                    // group's maximum.
                    Toast.makeText(context, String.format(getString(R.string.preference_err), maxCount), Toast.LENGTH_SHORT).show();
                }
            }
            // Runs in every branch; after a refused add it only redraws the row in its old state.
            notifyItemChanged(position);
        }

        @Override
        public void onBindViewHolder(BaseHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

            BaseHolder holder;

            // View types: 0 header, 1 group title, 2 preference item, 3 footer button.
            if (viewType == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pref_header, null);
                holder = new HeaderHolder(view);
            } else {

                if (viewType == 3) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pref_footer, null);
                    // Only footer and item views get the click listener, so header and group rows
                    // ignore taps.
                    view.setOnClickListener(itemClickListener);
                    holder = new FooterHolder(view);
                } else {

                    if (viewType == 1) {
                        View view = inflater.inflate(R.layout.item_pref_group, null);
                        holder = new GroupHolder(view);

                    } else {
                        View view = inflater.inflate(R.layout.item_pref_item, null);
                        view.setOnClickListener(itemClickListener);
                        holder = new ItemHolder(view);
                    }

                }

            }

            return holder;
        }

        @Override
        public int getItemCount() {
            // Two extra rows: the header at position 0 and the footer at items.size() + 1.
            return items.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {

            if (position == 0) {
                return 0;
            }

            // Checked before getItem, which would index past the end of items for the footer
            // position.
            if (position == items.size() + 1) {
                return 3;
            }

            if (getItem(position).isGroup()) {
                return 1;
            }

            return 2;
        }
    }

    // ItemClickListener

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Turns the tapped view back into its adapter position through the RecyclerView. This
            // listener is a field initialised with the activity instance, so it exists before
            // onCreate creates any rows.
            int position = recyclerView.getChildLayoutPosition(view);

            if (adapter.getItemViewType(position) == 3) {

                logError("next");
                // The comma-joined names and raw values are built only for the log output; submit
                // reads the selection itself.
                String a = "", r = "";

                for (IPreference preference : adapter.getSelected()) {
                    a += preference.getUIName(context) + ",";
                    r += preference.rawValue() + ",";
                }

                logError(a);
                logError(r);

                submit();

            } else {
                // Any click that is not on the footer comes from an item row, since only footer
                // and item views carry this listener.
                IPreference preference = adapter.getItem(position);

                logError(preference.getUIName(context));

                adapter.toggle(preference);
            }
        }
    };


    // Submit

    private void submit() {

        // Needs at least two picks, and the loop below also requires at least one from group A and
        // one from group B. Picks from other groups count toward the two but not toward that
        // check. Example: two picks both in A give countB 0 and the same warning.
        if (adapter.selected.size() < 2) {
            Toast.makeText(this, getString(R.string.pref_min_warn), Toast.LENGTH_SHORT).show();
            return;
        }

        int countA = 0;
        int countB = 0;

        for (IPreference preference : adapter.selected) {

            Preference item = (Preference)preference;

            if (item.getGroup(getGender()) == PreferenceGroup.A) {
                countA++;
            } else if (item.getGroup(getGender()) == PreferenceGroup.B) {
                countB++;
            }
        }

        if (countA == 0 || countB == 0) {
            Toast.makeText(this, getString(R.string.pref_min_warn), Toast.LENGTH_SHORT).show();
            return;
        }

        // Sign-up path: copies the choices, plus device, push token, marketing, brand, platform
        // and access details from the session, onto the pending sign-up user.
        if (! fromMyInfo) {
            AppSession.getInstance().signupUser.preferences = Preference.toStringArray(adapter.selected);
            AppSession.getInstance().signupUser.deviceToken = AppSession.getInstance().getPushToken();
            AppSession.getInstance().signupUser.deviceId = AppSession.getInstance().deviceId;
            AppSession.getInstance().signupUser.deviceInfo = AppSession.getInstance().deviceInfo;
            AppSession.getInstance().signupUser.marketingAgreement = AppSession.getInstance().notifyEnabled;
            AppSession.getInstance().signupUser.app = AppSession.brandName;

            AppSession.getInstance().signupUser.platform = BrandResolver.INSTANCE.getPlatformName();
            AppSession.getInstance().signupUser.access = AppSession.getInstance().accessKey;

            // For countries outside the login list, city is cleared and the country is stored as
            // the province.
            if (!CountryChecker.INSTANCE.isLoginCountry(AppSession.getInstance().signupUser.country)) {
                AppSession.getInstance().signupUser.city = null;
                AppSession.getInstance().signupUser.province = AppSession.getInstance().signupUser.country;
            }

            Intent intent;

            // The choice of screen compares the gender to the session's femaleCode, while
            // getGender compares it to Gender.MALE's string.
            if (AppSession.getInstance().signupUser.gender.equals(AppSession.getInstance().femaleCode)) {
                // female
                intent = new Intent(PreferenceActivity.this, SignupFemaleInfoActivity.class);
            } else {
                // male
                intent = new Intent(PreferenceActivity.this, SignupMaleInfoActivity.class);
            }

            startActivity(intent);
        } else {

            // Profile path: sends an update of the current user containing only the preferences
            // field.
            JsonRequestBody req = new JsonRequestBody();
            req.put("preferences", Preference.toStringArray(adapter.selected));

            RetrofitClient.instance.getApiForActivity(this)
                    .updateUserInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId(), req.toRequestBody())
                    .enqueue(new ApiCallback<AMResponse<UserModel>>(this) {
                // Failures do nothing here; the screen stays open with the selection unchanged.
                @Override
                public void onFailure(Throwable t) {
                }

                @Override
                public void onResponse(Response<AMResponse<UserModel>> response) {
                    Toast.makeText(PreferenceActivity.this, getString(R.string.change_ok), Toast.LENGTH_SHORT).show();

                    // The session user's preferences are only replaced inside the callbacks below.
                    // An empty list here therefore means a first save, which adds a payment record
                    // of 300 tagged "reward" and "prefReward".
                    if (AppSession.getInstance().currentUser.getPreferences().size() == 0) {
                        PaymentModel paymentModel = new PaymentModel(AppSession.getInstance().currentUser.getUserId(), "reward", 300, "prefReward");
                        RetrofitClient.instance.getApiForActivity(PreferenceActivity.this)
                                .addPaymentRecord(AppSession.getInstance().getToken(), paymentModel)
                                .enqueue(new ApiCallback<AMResponse<ResponseBody>>(PreferenceActivity.this) {
                            @Override
                            public void onFailure(Throwable t) {
                            }

                            @Override
                            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                                // The local pin balance and preferences change only after the
                                // payment record call answers. Only this path sets RESULT_OK
                                // before finishing.
                                AppSession.getInstance().currentUser.addPin(300);
                                AppSession.getInstance().currentUser.setPreferences(adapter.selected);
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    } else {
                        // Later saves skip the reward and finish without setting a result.
                        AppSession.getInstance().currentUser.setPreferences(adapter.selected);
                        finish();
                    }
                }
            });
        }
    }
}
