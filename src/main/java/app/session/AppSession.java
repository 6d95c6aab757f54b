/*
 * Holds process-wide session state: device and push details, the signed-in user, restricted word
 * and id lists, purchase lists and pricing values. getInstance creates the single instance on
 * first call, and every accessor works on that instance. Cost lookups need setLocalCost,
 * setForeignCost and setPriceTable to have been called and currentUser to be set. reset clears the
 * user side but leaves lists such as restrictWords in place.
 */
package app.session;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.locale.BrandResolver;

import kr.co.weltalio.amasia.model.PublishModel;
import kr.co.weltalio.amasia.model.PurchasePinModel;
import kr.co.weltalio.amasia.model.PurchaseStarModel;
import kr.co.weltalio.amasia.model.SignupUserModel;
import kr.co.weltalio.amasia.model.StartupModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.Gender;
import kr.co.weltalio.amasia.util.Grade;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AppSession {
    private static AppSession instance;
    /**
     * Set once in the static block from BrandResolver's brand id, which is "daytalk" for the brand
     * codes as declared.
     */
    public static String brandName;
    public boolean autoSignin;
    public StartupModel startup;
    public String pushToken;
    public boolean firstRun;
    public String pushSenderId;
    public SignupUserModel signupUser;
    public UserModel currentUser;
    public String deviceId;
    public String deviceInfo;
    public String accessKey;
    public boolean notifyEnabled;
    private int localCost;
    private int foreignCost;
    private String priceTable;
    public List<String> restrictWords;
    /**
     * Read by BannedWordFilter on each check; an empty list lets every text through.
     */
    public java.util.List<String> chatRestrictWords;
    public List<String> restrictIds;
    public List<PurchasePinModel> pinPurchases;
    public List<PurchaseStarModel> starPurchases;
    public java.util.List<String> masterIds;
    public int multiMessagePin;
    public List<UserModel> recentUsers;
    public String maleCode;
    public String femaleCode;
    public String userIdKey;
    public String userPwdKey;
    public PublishModel publisherInfo;
    public ArrayList<String> recentIds;
    public String paymentKey;
    public boolean enabled;
    public String marketingChoiceDate;

    /**
     * Reads currentUser through getInstance, so it throws if no user is signed in; local users get
     * localCost, others get foreignCost.
     */
    private int getLocaleCost() {
        return getInstance().currentUser.getLocale().isLocal() ? this.localCost : this.foreignCost;
    }

    public static AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }

        return instance;
    }

    /**
     * Null when nobody is signed in, otherwise the user's token.
     */
    public String getToken() {
        return this.currentUser == null ? null : this.currentUser.getToken();
    }

    /**
     * Female users pay the locale cost. Otherwise priceTable is parsed as a JSON object keyed by
     * grade ordinal plus one, so the grade with ordinal 2 reads key "3". A malformed table or a
     * missing key prints the stack trace and returns 0.
     */
    public int getCost(Gender gender, Grade grade) {
        if (gender == Gender.FEMALE) {
            return this.getLocaleCost();
        }
        try {
            JSONObject prices = new JSONObject(this.priceTable);
            return prices.getInt(String.valueOf(grade.ordinal() + 1));
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getPushToken() {
        return this.pushToken;
    }

    /**
     * Fetches publisher details only for publishers; on a response it stores body().data and then
     * runs the callback if one is given. Failures and non-publishers leave publisherInfo unchanged
     * and never run the callback.
     */
    public void loadPublisherInfo(final Runnable callback) {
        if (getInstance().currentUser.isPublisher()) {
            RetrofitClient.instance.getApi().getMyPublisherInfo(getInstance().getToken(), getInstance().currentUser.getUserId()).enqueue(new ApiCallback<AMResponse<PublishModel>>() {
                @Override
                public void onFailure(Throwable t) {
                }

                @Override
                public void onResponse(Response<AMResponse<PublishModel>> response) {
                    AppSession.this.publisherInfo = response.body().data;

                    if (callback != null) {
                        callback.run();
                    }
                }
            });
        }
    }

    /**
     * Resets only the signup model, currentUser, firstRun and recentUsers; restrictWords, purchase
     * lists, push token and device fields are kept.
     */
    public void reset() {
        this.signupUser = new SignupUserModel();
        this.currentUser = null;
        this.firstRun = true;
        this.recentUsers.clear();
    }

    public void setForeignCost(int foreignCost) {
        this.foreignCost = foreignCost;
    }

    public void setLocalCost(int localCost) {
        this.localCost = localCost;
    }

    public void setPriceTable(String priceTable) {
        this.priceTable = priceTable;
    }

    public void checkKoreaDay() {
        // current time shifted by nine hours
        long serverTime = System.currentTimeMillis() + 1000 * 60 * 60 * 9;
        Date date = new Date(serverTime);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.get(Calendar.DATE);
    }

    /**
     * Defaults: a fresh SignupUserModel and PublishModel, empty lists, multiMessagePin 50, gender
     * codes "M" and "F", and the two credential key names.
     */
    private AppSession() {
        this.autoSignin = true;
        this.startup = null;
        this.pushToken = null;
        this.firstRun = true;
        this.pushSenderId = null;
        this.signupUser = new SignupUserModel();
        this.currentUser = null;
        this.deviceId = null;
        this.deviceInfo = null;
        this.accessKey = null;
        this.notifyEnabled = true;
        this.localCost = 0;
        this.foreignCost = 0;
        this.restrictWords = new ArrayList<>();
        this.chatRestrictWords = new ArrayList<>();
        this.restrictIds = new ArrayList<>();
        this.pinPurchases = new ArrayList<>();
        this.starPurchases = new ArrayList<>();
        this.masterIds = new ArrayList<>();
        this.multiMessagePin = 50;
        this.recentUsers = new ArrayList<>();
        this.maleCode = "M";
        this.femaleCode = "F";
        this.userIdKey = "userId";
        this.userPwdKey = "userPwd";
        this.publisherInfo = new PublishModel();
        this.recentIds = new ArrayList<>();
    }

    static {
        brandName = BrandResolver.INSTANCE.getBrandId();
    }
}
