/*
 * Shows the user's pin balance with two tabbed histories: pins earned in the last week, grouped by
 * date and type, and pins spent. It also routes to the bank authentication, exchange and gift card
 * screens. onResume shows the balance and calls loadBankInfo, whose success caches the bank and
 * exchange state in bankExchange and then loads whichever tab selectedTab names. Both history
 * loaders refill the shared items list in place and call refreshList, which the adapter reads
 * from. OnClickeBtn switches tabs, or checks bankExchange, sign-up age, country and certification
 * before opening another screen.
 */
package kr.co.weltalio.amasia.main.myinfo.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.locale.CountryChecker;
import app.session.AppSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.ncanvas.daytalk.R;

import okhttp3.ResponseBody;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.AUTGuideActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.CouponBuyActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.ExchangeApplicationActivity;
import kr.co.weltalio.amasia.main.myinfo.setting.managePinSub.ManagePinAUTActivity;
import kr.co.weltalio.amasia.model.BankExchangeModel;
import kr.co.weltalio.amasia.model.BankModel;
import kr.co.weltalio.amasia.model.CertifiedUserModel;
import kr.co.weltalio.amasia.model.PaymentModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMActivity;
import kr.co.weltalio.amasia.util.GroupedList;
import kr.co.weltalio.amasia.util.ImageUploader;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;

import retrofit2.Response;

public class PinManagementActivity extends AMActivity {
    @BindView(R.id.manage_pin_save_btn) Button saveBtn;
    @BindView(R.id.manage_pin_use_btn) Button useBtn;
    @BindView(R.id.manage_pin_btn_line1) View saveBtnLine;
    @BindView(R.id.manage_pin_btn_line2) View useBtnLine;
    @BindView(R.id.manage_pin_text)
    TextView pinCount;
    @BindView(R.id.manage_pin_listview)
    ListView listView;
    @BindView(R.id.manage_pin_list_info)
    TextView listTextInfo;

    /**
     * Built in onCreate over the same items list, so the loaders must change that list in place
     * rather than assign a new one.
     */
    private PinListAdapter adapter;

    private ArrayList<PinItem> items;

    /**
     * 0 means the save tab (payment history) and 1 the use tab (expense history); loadBankInfo and
     * refreshList read it to pick the list to load and its caption.
     */
    private int selectedTab = 0;

    /**
     * Null until loadBankInfo succeeds; the authentication, gift card and exchange paths each
     * handle the null case.
     */
    private BankExchangeModel bankExchange;
    /**
     * Path handed to uploadSelfie when request code 1001 comes back with RESULT_OK.
     */
    private String photoPath = "";

    @OnClick({R.id.manage_pin_save_btn, R.id.manage_pin_use_btn, R.id.manage_pin_authentication_layout,
            R.id.manage_pin_exchange_layout, R.id.manage_pin_giftcard_layout, R.id.manage_pin_top_btn})
    void OnClickeBtn(View view){
        switch(view.getId()){
            case R.id.manage_pin_save_btn:
                // Highlighting swaps the text and underline colors between the two tabs, then that
                // tab's history is reloaded from the server.
                saveBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));
                useBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));

                saveBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));
                useBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));

                selectedTab = 0;
                loadPaymentHistory();

                break;
            case R.id.manage_pin_use_btn:
                saveBtn.setTextColor(ContextCompat.getColor(this, R.color.greyish_brown));
                useBtn.setTextColor(ContextCompat.getColor(this, R.color.maincolor));

                saveBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.line));
                useBtnLine.setBackgroundColor(ContextCompat.getColor(this, R.color.maincolor));

                selectedTab = 1;
                loadExpenseHistory();

                break;
            case R.id.manage_pin_authentication_layout:
                logDebug("aut");
                Intent autIntent = new Intent(this, ManagePinAUTActivity.class);
                // The bank, or null when bank info has not loaded yet, travels to the
                // authentication screen under INTENT_BANK_INFO.
                autIntent.putExtra("INTENT_BANK_INFO", bankExchange == null ? null : bankExchange.getBank());
                startActivity(autIntent);
                break;
            case R.id.manage_pin_exchange_layout:
                logDebug("exchange");
                handleExchange();

                break;
            case R.id.manage_pin_giftcard_layout:
                logDebug("giftcard");
                UserModel user = AppSession.getInstance().currentUser;
                // Users who signed up fewer than 15 days ago get a dialog built from
                // getStringByPayPermDate(15), and confirming it closes this screen.
                if(!user.isValidSinceSignupByDays(15)) {
                    showDialogAndFinish(String.format(getString(R.string.pin_management_dialog_15days), user.getStringByPayPermDate(15)));
                    break;
                }

                // For unsupported countries nothing happens here; onCreate also hides this layout
                // for them.
                if(CountryChecker.INSTANCE.isSupportedCountry(AppSession.getInstance().currentUser.getCountry()))
                    checkCertifiedAndNavigate();

                break;
            case R.id.manage_pin_top_btn:
                // smoothScrollToPosition animates back to the first row instead of jumping there.
                listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after items changes: it sets the caption for the current tab, hides the list when
     * it is empty, and tells the adapter to redraw from items.
     */
    private void refreshList() {
        if(selectedTab == 0) {
            listTextInfo.setText(getString(R.string.manage_pin_list_info1));
        }
        else if(selectedTab == 1){
            listTextInfo.setText(getString(R.string.manage_pin_list_info2));
        }

        if(items.size() == 0) {
            listView.setVisibility(View.GONE);
        }
        else {
            listView.setVisibility(View.VISIBLE);
        }


        adapter.notifyDataSetChanged();
    }

    /**
     * First of a two-step chain: the image at photoPath is uploaded with type "other", and on
     * success the returned URL goes to submitSelfie; failures are ignored.
     */
    private void uploadSelfie(String photoPath) {
        new ImageUploader().upload(photoPath, "other", new ApiCallback<AMResponse<String>>() {
            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onResponse(Response<AMResponse<String>> response) {
                if (response.body().success) {
                    String imageUrl = response.body().data;
                    submitSelfie(imageUrl);
                }
            }
        });
    }

    private void checkCertifiedAndNavigate() {
        // Asks the server whether the current user is certified; a failed request does nothing, so
        // the user stays on this screen.
        RetrofitClient.instance.getApi().getCertifiedInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<CertifiedUserModel>>() {
            @Override
            public void onFailure(Throwable t) {
            }

            @Override
            public void onResponse(Response<AMResponse<CertifiedUserModel>> response) {
                Intent intent;
                // A missing certification record and an uncertified record both lead to the guide;
                // only a certified user reaches coupon purchase.
                if(response.body().data == null){
                    intent = new Intent(PinManagementActivity.this, AUTGuideActivity.class);
                } else if (response.body().data.isCertified()) {
                    intent = new Intent(PinManagementActivity.this, CouponBuyActivity.class);
                    // INTENT_HAS_BANK is false both when bank info has not loaded and when no bank
                    // is available.
                    intent.putExtra("INTENT_HAS_BANK", bankExchange != null && bankExchange.hasAvailableBank());
                } else {
                    intent = new Intent(PinManagementActivity.this, AUTGuideActivity.class);
                }

                startActivity(intent);
            }
        });
    }

    /**
     * Called from onResume, so each return to this screen fetches the bank state again and then
     * the current tab's history.
     */
    private void loadBankInfo() {
        RetrofitClient.instance.getApiForActivity(this).getBankInfo(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<BankExchangeModel>>() {
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Response<AMResponse<BankExchangeModel>> response) {
                // Only a successful reply goes on to load history; both failure paths dismiss the
                // progress dialog instead.
                if(response.body().success) {
                    bankExchange = response.body().data;

                    // Logging is limited to replies that carry a bank.
                    if(bankExchange.getBank() != null) logDebug(bankExchange.toString());
                    if(selectedTab == 0){
                        loadPaymentHistory();
                    } else {
                        loadExpenseHistory();
                    }
                }
                else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Loads last week's spent pins for the use tab; each entry becomes its own row, with no
     * grouping.
     */
    private void loadExpenseHistory() {
        RetrofitClient.instance.getApiForActivity(this).getLastWeekExpensePayments(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new kr.co.weltalio.amasia.network.ApiCallback<AMResponse<List<PaymentModel>>>(this) {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<List<PaymentModel>>> response) {
                if(response.body().success) {
                    items.clear();
                    for(PaymentModel model : response.body().data){
                        // The pin value is negated for display, so -30 shows as "30P"; no
                        // thousands separator is added, unlike the save tab.
                        String pin = (model.getPin() * -1) + "P";
                        PinItem item = new PinItem(model.getCreatedDate(), model.getTypeString(PinManagementActivity.this), pin);
                        items.add(item);
                    }
                    refreshList();
                }
            }
        });
    }

    /**
     * Loads last week's earned pins for the save tab and merges entries that share a date and type
     * into one row.
     */
    private void loadPaymentHistory() {
        RetrofitClient.instance.getApiForActivity(this).getLastWeekPayments(AppSession.getInstance().getToken(), AppSession.getInstance().currentUser.getUserId()).enqueue(new kr.co.weltalio.amasia.network.ApiCallback<AMResponse<List<PaymentModel>>>(this) {
            @Override
            public void onFailure(Throwable t) {

            }

            @Override
            public void onResponse(Response<AMResponse<List<PaymentModel>>> response) {
                if(response.body().success) {
                    items.clear();
                    List<PaymentModel> payments = response.body().data;

                    // Pins are summed per date and type; every exchange gets its own key
                    GroupedList<String, Integer> pins = new GroupedList<>();

                    int index = 0;
                    for(PaymentModel model : payments) {
                        // The key is the created date, a colon, then the localized type string.
                        String key = model.getCreatedDate() + ":" + model.getTypeString(PinManagementActivity.this);

                        // Exchange entries get a running index appended, so two exchanges on the
                        // same date stay in separate rows instead of being summed; the split below
                        // drops this third part again.
                        if(model.getType().equals("exchange")) {
                            key += ":" + index;
                            index++;
                        }

                        // Collects the pin under its key, and the summing loop below reads it back
                        // through getGroupByItem.
                        pins.add2(key, model.getPin());
                    }

                    for(int i = 0; i < pins.size(); i++) {
                        // The date is the text before the first colon and the topic the text
                        // between the first and second, so the exchange index never shows.
                        String date = pins.getItem(i).split(":")[0];
                        String topic = pins.getItem(i).split(":")[1];

                        int resultPin = 0;
                        // Sums every value under this key: entries of 100 and 50 under one key
                        // give 150.
                        for(int j = 0; j < pins.getGroupByItem(pins.getItem(i)).size(); j++) {
                            resultPin += pins.getGroupByItem(pins.getItem(i)).get(j);
                        }

                        // Groups whose sum is zero or negative are left out, so a key whose pins
                        // cancel out produces no row.
                        if(resultPin > 0) {
                            // Locale.US fixes the grouping separator, so 1500 shows as "1,500P"
                            // whatever the device locale is.
                            String pin = NumberFormat.getNumberInstance(Locale.US).format(resultPin) + "P";
                            PinItem item = new PinItem(date, topic, pin);
                            items.add(item);
                        }


                    }

                    refreshList();
                }
            }
        });
    }

    /**
     * Three outcomes: without a bank whose status is ACCEPT a toast is shown; with a pending
     * exchange its details appear in an alert; otherwise the exchange application screen opens
     * with the bank.
     */
    private void handleExchange() {
        if(bankExchange == null || bankExchange.getBank() == null || bankExchange.getBank().getStatus() != BankModel.Status.ACCEPT){
            Toast.makeText(this, getString(R.string.manage_pin_no_auth), Toast.LENGTH_SHORT).show();
        } else if(bankExchange.hasExchange()) {
            String mybalance = NumberFormat.getNumberInstance(Locale.US).format(bankExchange.getExchange().getPin());

            // For non-Korean locales the pending pin amount is divided by the startup currency
            // value with integer division, so 130000 with a value of 1300 shows as "100" and any
            // remainder is dropped.
            if(!AppSession.getInstance().currentUser.getLocale().isKorean()){
                int usdToKrwRate = AppSession.getInstance().startup.getCurrency();
                mybalance = NumberFormat.getNumberInstance(Locale.US).format(bankExchange.getExchange().getPin() / usdToKrwRate);
            }

            String createdAt = bankExchange.getExchange().getCreatedAt();
            String amountInCurrency = bankExchange.getExchange().getType(this);

            String bankName = bankExchange.getBank().getBankName();
            String name = bankExchange.getBank().getName();
            String bankNumber = bankExchange.getBank().getBankNumber();

            // The format string receives six values in this order: balance, request time, type
            // text, bank name, name, bank number.
            BasicDialogFactory.createAlert(this, String.format(getString(R.string.manage_pin_exchange_waiting), mybalance, createdAt, amountInCurrency, bankName, name, bankNumber)).show();
        } else {
            Intent exchange = new Intent(PinManagementActivity.this, ExchangeApplicationActivity.class);
            exchange.putExtra("INTENT_BANK_INFO", bankExchange.getBank());
            startActivity(exchange);
        }
    }

    /**
     * The dialog cannot be cancelled, and its right button finishes the activity once the user
     * confirms.
     */
    private void showDialogAndFinish(String msg) {
        BasicDialog dialog = BasicDialogFactory.createAlert(this, msg);
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Second step after uploadSelfie: registers the uploaded URL for the current user and, on
     * success, shows a titled confirmation.
     */
    private void submitSelfie(String imageUrl) {
        JsonRequestBody body = new JsonRequestBody();
        body.put("userId", AppSession.getInstance().currentUser.getUserId());
        body.put("imageUrl", imageUrl);
        RetrofitClient.instance.getApiForActivity(this).addSelfieImage(AppSession.getInstance().getToken(), body.toRequestBody()).enqueue(new ApiCallback<AMResponse<ResponseBody>>(this) {
            @Override
            public void onFailure(Throwable t) {}

            @Override
            public void onResponse(Response<AMResponse<ResponseBody>> response) {
                if (response.body().success) {
                    BasicDialogFactory.createTitledAlert(PinManagementActivity.this, getString(R.string.pin_management_dialog_selfie_submit_title), getString(R.string.pin_management_dialog_selfie_submit)).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with RESULT_OK is acted on; it triggers the selfie upload.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    uploadSelfie(photoPath);
                    break;

            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_manage_pin);
        setBackTitleResource(R.string.manage_pin_title);


        // items must exist before the adapter is built around it, and the caption starts on the
        // save tab to match the initial selectedTab of 0.
        items = new ArrayList<>();
        listTextInfo.setText(getString(R.string.manage_pin_list_info1));

        adapter = new PinListAdapter(this, items);
        listView.setAdapter(adapter);

        AppSession.getInstance().currentUser.getLocale();

        // Gift card entry visibility follows the same country check that OnClickeBtn applies on
        // click.
        if(CountryChecker.INSTANCE.isSupportedCountry(AppSession.getInstance().currentUser.getCountry()))
            findViewById(R.id.manage_pin_giftcard_layout).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.manage_pin_giftcard_layout).setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance comes from the cached session user, not from a server reply, so it shows
        // whatever the session holds at resume.
        pinCount.setText(AppSession.getInstance().currentUser.getFormattedPin() + "P");

        loadBankInfo();
    }

    /**
     * One display row, holding strings already formatted by the loaders.
     */
    class PinItem {
        String date;
        String topic;
        String pin;

        public PinItem(String date, String topic, String pin) {
            this.date = date;
            this.topic = topic;
            this.pin = pin;
        }
    }

    /**
     * Reads the activity's items list directly, so its count and rows follow that list whenever
     * notifyDataSetChanged is called.
     */
    class PinListAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<PinItem> items;

        public PinListAdapter(Context c, ArrayList<PinItem> data) {
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            items = data;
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
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PinItemHolder holder = null;
            View v = convertView;

            // A new row is inflated only when no recycled view is offered; recycled rows reuse the
            // holder stored in their tag and skip findViewById.
            if(convertView == null) {
                holder = new PinItemHolder();
                v = inflater.inflate(R.layout.item_manage_pin_list, parent, false);
                holder.bindViews(v);
                v.setTag(holder);
            }
            else {
                holder = (PinItemHolder) convertView.getTag();
            }

            holder.dateView.setText(items.get(position).date);
            holder.topicView.setText(items.get(position).topic);
            holder.pinView.setText(items.get(position).pin);

            return v;
        }
    }

    /**
     * Caches the three text views of a row so getView fills them without searching the view tree
     * again.
     */
    class PinItemHolder {
        private TextView dateView, topicView, pinView;

        public void bindViews(View view) {
            dateView = view.findViewById(R.id.manage_pin_listview_item_date);
            topicView = view.findViewById(R.id.manage_pin_listview_item_topic);
            pinView = view.findViewById(R.id.manage_pin_listview_item_pin);
        }
    }
}
