/*
 * Lists e-load products fetched from the server, lets the user re-sort them with three tab
 * buttons, and buys one once a phone number has been collected. Every price shown or charged is
 * the item's pin raised by bankDiscountRate, which onCreate computes once from the user's grade
 * and the INTENT_HAS_BANK extra. Tapping an item first checks the session balance, then starts
 * CouponBuyInputPhoneActivity with request 1020. Its result returns the list position and the
 * number; purchaseEload sends them to the server and then deducts the price from the session
 * balance.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ncanvas.daytalk.R;

import app.session.AppSession;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import kr.co.weltalio.amasia.model.EImageModel;
import kr.co.weltalio.amasia.model.ELoadList;
import kr.co.weltalio.amasia.model.ELoadModel;
import kr.co.weltalio.amasia.model.InumberModel;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Call;
import retrofit2.Response;

public class CouponEloadBuyActivity extends AMActivity {


    @BindView(R.id.coupon_pin)
    TextView pinTextView;

    @BindView(R.id.coupon_listview)
    ListView couponeListView;

    private CouponEloadAdapter adapter;

    private ArrayList<EImageModel> imageModels = new ArrayList<>();
    private ArrayList<InumberModel> inumberModels = new ArrayList<>();

    /**
     * The adapter reads this same list instance. Edit its contents instead of replacing the
     * reference, or the adapter will keep showing the old list.
     */
    private ArrayList<ELoadModel> eloads = new ArrayList<>();

    private int userPin;
    /**
     * The fraction added to every item's pin. It is set in onCreate before the first load, so rows
     * and balance checks use it from the start.
     */
    private double bankDiscountRate;
    @BindView(R.id.coupon_hot_ranking_btn)
    Button hotRankingBtn;
    @BindView(R.id.coupon_height_ranking_btn)
    Button heightRankingBtn;
    @BindView(R.id.coupon_low_price_ranking_btn)
    Button lowPriceRankingBtn;

    @BindView(R.id.coupon_hot_btn_line)
    View hotBtnLine;
    @BindView(R.id.coupon_height_btn_line)
    View heightBtnLine;
    @BindView(R.id.coupon_price_btn_line)
    View priceBtnLine;

    /**
     * These values are sent as the sortBy parameter of eloadProducts.
     */
    private String sortByPriority = "priority";
    private String sortByHeightDesc = "DESC";
    private String sortByPriceAsc = "ASC";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_buy);
        setBackTitleResource(R.string.pin_management_giftcon);

        Intent intent = getIntent();
        boolean hasBank = intent.getBooleanExtra("INTENT_HAS_BANK", false);
        bankDiscountRate = computeDiscountRate(hasBank);

        // Shows the session user's formatted balance with a "P" suffix.
        pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin() + "P");

        adapter = new CouponEloadAdapter(this, eloads);

        couponeListView.setAdapter(adapter);
        couponeListView.setOnItemClickListener(itemClickListener);

        // The first load uses the priority order, which is the same value the hot tab sends.
        loadEloadProducts(sortByPriority);
    }

    @OnClick
    void OnClickeBtn(View view) {
        String sortBy = "";
        // Colors the tapped tab's text and underline with maincolor, resets the other two tabs,
        // and reloads with that tab's sort value. Any other view id returns without reloading.
        switch(view.getId()){
            case R.id.coupon_hot_ranking_btn : {

                hotRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
                heightRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                lowPriceRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));

                hotBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
                heightBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                priceBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));

                sortBy = sortByPriority;
                break;
            }
            case R.id.coupon_height_ranking_btn : {
                hotRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                heightRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
                lowPriceRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));

                hotBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                heightBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
                priceBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));

                sortBy = sortByHeightDesc;
                break;
            }
            case R.id.coupon_low_price_ranking_btn : {
                hotRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                heightRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                lowPriceRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));

                hotBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                heightBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                priceBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));

                sortBy = sortByPriceAsc;
                break;
            }
            default:
                return;
        }

        loadEloadProducts(sortBy);
    }

    private void loadEloadProducts(String sortBy) {
        String userId = AppSession.getInstance().currentUser.getUserId();
        // Each call sends the session token, the sort value and the user id. The reply replaces
        // the whole list.
        Call<AMResponse<ELoadList>> task = RetrofitClient.instance.getApiForActivity(this).eloadProducts(AppSession.getInstance().getToken(), sortBy, userId);

        task.enqueue(new ApiCallback<AMResponse<ELoadList>>(this) {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<ELoadList>> response) {

                // Only a response whose success flag is set replaces the rows; otherwise the
                // current list stays as it is. Using clear followed by addAll keeps the instance
                // the adapter holds.
                if (response.body().success) {
                    eloads.clear();
                    eloads.addAll(response.body().data.getCoufuns());
                    userPin = response.body().data.getPin();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The price is pin plus pin times bankDiscountRate, truncated; a pin of 500 at 0.05
            // gives 525. The adapter and purchaseEload use the same formula, so the shown, checked
            // and charged amounts agree.
            int itemPin = (int) (eloads.get(position).getPin() + eloads.get(position).getPin() * bankDiscountRate);
            // Compares against the session balance, which purchaseEload lowers after each
            // successful purchase. A balance equal to the price is enough to proceed.
            if (AppSession.getInstance().currentUser.getPin() < itemPin) {
                BasicDialogFactory.createTitledAlert(CouponEloadBuyActivity.this, getString(R.string.pin_management_eload_purchase_disable_title), getString(R.string.pin_management_eload_purchase_disable_pin)).show();
            } else {
                Intent intent = new Intent(getBaseContext(), CouponBuyInputPhoneActivity.class);
                // The position comes back in the result and is looked up in eloads at that point,
                // so the list must keep its order until the phone screen returns.
                intent.putExtra("INTENT_COUPON_BUY_ITEM_IDX", position);
                intent.putExtra("INTENT_COUPON_BUY_ITEM_NAME", eloads.get(position).getName());
                intent.putExtra("INTENT_COUPON_BUY_ITEM_PIN", itemPin);
                intent.putExtra("INTENT_COUPON_BUY_ITEM_DESCRIPTION", eloads.get(position).getDescription());

                // onActivityResult matches this request code, 1020.
                startActivityForResult(intent, 1020);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the phone screen is left without sending, for example with back, the result is not
        // RESULT_OK and nothing is bought.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1020) {
            // A result without data also buys nothing.
            if(data == null){

            } else {
                // The index is read with the same key the phone screen echoes back, and it
                // defaults to 0.
                int idx = data.getIntExtra("INTENT_COUPON_BUY_ITEM_IDX", 0);
                String phoneNumber = data.getStringExtra("INTENT_COUPON_BUY_PHONE_NUMBER");

                purchaseEload(eloads.get(idx), phoneNumber);
            }
        }
    }

    private void purchaseEload(ELoadModel selected, String phoneNumber){
        // Recomputed with the same formula as in the item click, so the charge equals the amount
        // the user saw.
        int itemPin = (int) (selected.getPin() + selected.getPin() * bankDiscountRate);

        JsonRequestBody requestBody = new JsonRequestBody();
        requestBody.put("userId", AppSession.getInstance().currentUser.getUserId());
        requestBody.put("sku", selected.getSku());
        requestBody.put("name", AppSession.getInstance().currentUser.getUserId());
        requestBody.put("phone", phoneNumber);
        // The price is sent as a negative amount, so 525 becomes -525.
        requestBody.put("pin", -itemPin);

        Call<AMResponse<String>> task = RetrofitClient.instance.getApiForActivity(this)
                .buyEload(AppSession.getInstance().getToken(), requestBody.toRequestBody());

        task.enqueue(new ApiCallback<AMResponse<String>>(this) {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {

                Dialog dialog;
                if(response.body().success){
                    // Lowers the local balance by the same amount, so later item clicks check
                    // against it without fetching again.
                    AppSession.getInstance().currentUser.setPin(AppSession.getInstance().currentUser.getPin() - itemPin);
                    pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin());
                    String message = String.format(getString(R.string.pin_management_eload_purchase_success), phoneNumber, selected.getName());
                    dialog = BasicDialogFactory.createTitledAlert(CouponEloadBuyActivity.this, getString(R.string.pin_management_eload_purchase_success_title), message);
                } else {
                    // Any response without the success flag shows the purchase-disabled title with
                    // the phone message.
                    dialog = BasicDialogFactory.createTitledAlert(CouponEloadBuyActivity.this, getString(R.string.pin_management_eload_purchase_disable_title), getString(R.string.pin_management_eload_purchase_disable_phone));
                }

                dialog.show();
            }
        });
    }

    /**
     * Starts from the grade's own rate and adds a per-grade extra only when the user has no bank:
     * 0.05 for GRADE1, GRADE4 and GRADE5, and 0.04 for GRADE2 and GRADE3. For example, if getRate
     * returned 0.02, a GRADE2 user would get 0.02 with a bank and 0.06 without one.
     */
    private double computeDiscountRate(boolean hasBank) {
        double result = 0.0d;

        result += AppSession.getInstance().currentUser.getGrade().getRate();

        if (!hasBank) {
            // There is no default case, so grades not listed here add nothing.
            switch (AppSession.getInstance().currentUser.getGrade()) {
                case GRADE1: {
                    result += 0.05;
                    break;
                }
                case GRADE2: {
                    result += 0.04;
                    break;
                }
                case GRADE3: {
                    result += 0.04;
                    break;
                }
                case GRADE4: {
                    result += 0.05;
                    break;
                }
                case GRADE5: {
                    result += 0.05;
                    break;
                }
            }
        }

        return result;
    }


    /**
     * Reads the activity's eloads list directly, so changes to that list appear after
     * notifyDataSetChanged.
     */
    class CouponEloadAdapter extends BaseAdapter {

        private ArrayList<ELoadModel> items;
        private LayoutInflater inflater;

        public CouponEloadAdapter(Context context, ArrayList<ELoadModel> items) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever a reload reorders the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            CouponEloadViewHolder holder;

            // New rows are inflated and tagged with a holder. Recycled rows reuse the holder from
            // their tag instead of looking the views up again.
            if (convertView == null) {
                holder = new CouponEloadViewHolder();
                row = inflater.inflate(R.layout.item_coupone_buy_list_item, parent, false);
                holder.bindViews(row);
                row.setTag(holder);
            } else {
                row = convertView;
                holder = (CouponEloadViewHolder) row.getTag();
            }

            // The image is loaded into the main image view inside GradeImageView.
            Glide.with(CouponEloadBuyActivity.this).load(items.get(position).getImage()).centerCrop().into(holder.gradeImageView.getMainImageView());

            holder.nameTextView.setText(items.get(position).getName());

            // Same price formula as the item click and purchaseEload, formatted with US grouping
            // and shown next to the whole-percent rate.
            double d = items.get(position).getPin();
            d = d + items.get(position).getPin() * bankDiscountRate;

            String price = NumberFormat.getNumberInstance(Locale.US).format((int) d);
            String priceinfo = String.format(getString(R.string.pin_management_list_commm_info), price, (int) (bankDiscountRate * 100));
            holder.priceTextView.setText(priceinfo);

            // Set on every bind, so a recycled row never keeps earlier text; e-load rows show no
            // validity term.
            holder.validDateTextView.setText(" ");

            return row;

        }
    }

    /**
     * Holds the four row views, which bindViews looks up once per inflated row.
     */
    class CouponEloadViewHolder {
        private GradeImageView gradeImageView;
        private TextView nameTextView;
        private TextView priceTextView;
        private TextView validDateTextView;

        public void bindViews(View view) {
            gradeImageView = (GradeImageView) view.findViewById(R.id.coupon_list_item_image);
            nameTextView = (TextView) view.findViewById(R.id.coupon_list_item_coupon_name);
            priceTextView = (TextView) view.findViewById(R.id.coupon_list_item_price);
            validDateTextView = (TextView) view.findViewById(R.id.coupon_list_item_valid_date);
        }
    }
}
