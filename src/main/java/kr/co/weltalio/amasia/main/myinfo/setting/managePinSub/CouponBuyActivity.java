/*
 * Lists coupons for the signed-in user's region and lets the user buy them with pins. onCreate
 * works out the commission rate, the region and the pin limit, then loads products sorted by
 * priority. The sort tabs restyle themselves and reload with another sort key. Loaded products
 * refill the shared coupons list, which CouponAdapter renders and which ItemClickListener,
 * BuyClickListener and BuyResponseCallback read by index. Those helpers also read and write the
 * package fields usedPin, pinLimit, canPurchase and commissionRate. canPurchase acts as a guard,
 * so only one purchase dialog or request is open at a time.
 */
package kr.co.weltalio.amasia.main.myinfo.setting.managePinSub;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import kr.co.weltalio.amasia.model.InumberList;
import kr.co.weltalio.amasia.model.InumberModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.ui.GradeImageView;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.Country;

import retrofit2.Call;
import retrofit2.Response;

public class CouponBuyActivity extends AMActivity {

	@BindView(R.id.coupon_pin)
    TextView pinTextView;
	@BindView(R.id.coupon_listview)
    ListView couponeListView;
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
     * These are the sort values sent to the product endpoints: priority for the hot tab, DESC for
     * the height tab and ASC for the low price tab.
     */
    private String sortPriority = "priority";
    private String sortDesc = "DESC";
    private String sortAsc = "ASC";

    /**
     * Shared with CouponAdapter by reference, so it must be cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<InumberModel> coupons = new ArrayList<>();

    private CouponAdapter adapter;
    /**
     * Pins already spent toward the limit; each product response sets it, and each purchase adds
     * to it.
     */
    int usedPin = 0;
    /**
     * Set once in onCreate: 20000 for Korea, 50000 for every other region.
     */
    int pinLimit = 0;
    Country region = null;
    /**
     * False while a purchase dialog or request is open; ItemClickListener opens no new dialog
     * until it turns true again.
     */
    boolean canPurchase = true;
    /**
     * A fraction added on top of each sell price; for example, 0.1 means a 10% surcharge.
     */
    double commissionRate;

    @OnClick
    void OnClickeBtn(View btn) {
        int rcolor = 0;
        String sort = "";
        int linergb = 0;
        // Each tab case sets its own text and underline to the main color and the other two to
        // neutral colors; any other id, including coupon_top_btn, returns without reloading.
        switch(btn.getId()){
            case R.id.coupon_hot_ranking_btn:
                rcolor = R.color.maincolor;
                sort = sortPriority;
                linergb = R.color.maincolor;
                hotRankingBtn.setTextColor(ContextCompat.getColor(this, rcolor));
                heightRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                lowPriceRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                hotBtnLine.setBackgroundColor(ContextCompat.getColor(this, linergb));
                heightBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                priceBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                break;
            case R.id.coupon_height_ranking_btn:
                rcolor = R.color.greyish_brown;
                sort = sortDesc;
                linergb = R.color.line;
                hotRankingBtn.setTextColor(ContextCompat.getColor(this, rcolor));
                heightRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
                lowPriceRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                hotBtnLine.setBackgroundColor(ContextCompat.getColor(this, linergb));
                heightBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
                priceBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                break;
            case R.id.coupon_low_price_ranking_btn:
                rcolor = R.color.greyish_brown;
                sort = sortAsc;
                linergb = R.color.line;
                hotRankingBtn.setTextColor(ContextCompat.getColor(this, rcolor));
                heightRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                lowPriceRankingBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
                hotBtnLine.setBackgroundColor(ContextCompat.getColor(this, linergb));
                heightBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                priceBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
                break;
            default:
                return;
        }
        loadProducts(sort);
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_buy);
        setBackTitleResource(R.string.pin_management_giftcon);

        // The caller passes whether bank details exist; a missing extra counts as no bank.
        boolean hasBank = getIntent().getBooleanExtra("INTENT_HAS_BANK", false);
        commissionRate = calculateRate(hasBank);

        pinTextView.setText(AppSession.getInstance().currentUser.getFormattedPin() + "P");

        adapter = new CouponAdapter(this,coupons);

        couponeListView.setAdapter(adapter);
        couponeListView.setOnItemClickListener(itemClickListener);

        // region must be set before loadProducts below, because loadProducts branches on it.
        region = AppSession.getInstance().currentUser.getLocale();

        pinLimit = region.isKorea() ? 20000 : 50000;

        loadProducts(sortPriority);
    }

    private double calculateRate(boolean hasBank){
        // 등급별 기본 수수료율
        double rate = AppSession.getInstance().currentUser.getGrade().getRate();

        // 은행 정보가 없으면 등급에 따라 수수료율 추가
        if (!hasBank) {
            // Worked example: if a GRADE2 user without bank details had a grade rate of 0.1, the
            // result would be 0.14; grades not listed keep the base rate.
            switch(AppSession.getInstance().currentUser.getGrade()){
                case GRADE1:
                case GRADE4:
                case GRADE5:
                    rate += 0.05;
                    break;
                case GRADE2:
                case GRADE3:
                    rate += 0.04;
                    break;
            }
        }
        return rate;
    }

    /**
     * Requests products with the given sort key from the region's endpoint: Korea uses
     * inumberProducts, Japan and Taiwan have their own calls, and any other region sends nothing.
     */
    private void loadProducts(String sort) {
       if(region.isKorea()){
           final String userId = AppSession.getInstance().currentUser.getUserId();
           Call<AMResponse<InumberList>> call  = RetrofitClient.instance.getApiForActivity(this).inumberProducts(AppSession.getInstance().getToken(),sort, userId);
           call.enqueue(new ApiCallback<AMResponse<InumberList>>(this) {
               @Override
               public void onFailure(Throwable t) {

               }

               @Override
               public void onResponse(Response<AMResponse<InumberList>> response) {
                   if (response.body().success) {
                       // On success the list is replaced and usedPin is reset to the server's
                       // figure; a false success flag keeps the previous list.
                       coupons.clear();
                       coupons.addAll(response.body().data.getCoufuns());
                       usedPin = response.body().data.getPin();
                       adapter.notifyDataSetChanged();
                   }
               }
           });
       }
       else{
           final String userId = AppSession.getInstance().currentUser.getUserId();
           Call<AMResponse<InumberList>> call = null;
           ApiCallback<AMResponse<InumberList>> apiCallback = new ApiCallback<AMResponse<InumberList>>(this) {
               @Override
               public void onResponse(Response<AMResponse<InumberList>> response) {
                   if (response.body().success) {
                       coupons.clear();
                       coupons.addAll(response.body().data.getCoufuns());
                       usedPin = response.body().data.getPin();
                       adapter.notifyDataSetChanged();
                   }
               }

               @Override
               public void onFailure(Throwable t) {
                   Log.d("dev_user",""); }
           };

           // Japan and Taiwan share one callback object; only the call differs.
           if(region.isJapan())
           	call = RetrofitClient.instance.getApiForActivity(this).inumberJPProducts(AppSession.getInstance().getToken(),sort, userId);
           else if(region.isTaiwan())
               call = RetrofitClient.instance.getApiForActivity(this).inumberTWProducts(AppSession.getInstance().getToken(),sort, userId);
           else
               return;

           call.enqueue(apiCallback);
        }
    }

    /**
     * A single listener, holding this activity, serves every row.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    /**
     * Renders each coupon with its price raised by commissionRate, reading the shared coupons list
     * directly.
     */
    class CouponAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private ArrayList<InumberModel> items;

        public CouponAdapter(Context context , ArrayList<InumberModel> items){
            inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows are recycled: a new row stores a ViewHolder in its tag and a reused row hands
            // it back, so bindViews runs once per inflated row.
            if(convertView==null){
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_coupone_buy_list_item , parent ,false );
                holder.bindViews(view);
                view.setTag(holder);
            }else{
                view = convertView;
                holder =(ViewHolder) view.getTag();
            }

            holder.imageView.loadProfileImage(items.get(position).getImageUrl(),null,null);
            holder.nameView.setText(items.get(position).getCouponName());
            // Uses the same formula as ItemClickListener, so the shown price matches the charged
            // one: a sell price of 10000 at rate 0.05 gives 10500.0, shown as 10,500 with 5 as the
            // percent.
            double priceDouble = items.get(position).getSellPrice() + items.get(position).getSellPrice() * commissionRate;
            // The cast truncates before formatting, and Locale.US keeps comma grouping whatever
            // the device locale.
            String formatPrice = NumberFormat.getNumberInstance(Locale.US).format((int)priceDouble);
            String formatText = String.format(getString(R.string.pin_management_list_commm_info), formatPrice, (int)(commissionRate * 100));
            holder.priceView.setText( formatText );
            holder.dateView.setText(String.format(getString(R.string.pin_management_list_item_info1),NumberFormat.getNumberInstance(Locale.US).format(items.get(position).getUseTerm())));
            return view;
        }
    }

    /**
     * Caches one row's child views so getView avoids repeated lookups.
     */
    class ViewHolder {
        private GradeImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private TextView dateView;

        public void bindViews(final View view) {
            imageView = view.findViewById(R.id.coupon_list_item_image);
            nameView = view.findViewById(R.id.coupon_list_item_coupon_name);
            priceView = view.findViewById(R.id.coupon_list_item_price);
            dateView = view.findViewById(R.id.coupon_list_item_valid_date);
        }
    }
}
