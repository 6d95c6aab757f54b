/*
 * Runs the launch sequence that gets the app from a cold start to its main screen. onCreate stops
 * at an alert on a rooted device; otherwise it reads the app version, asks for permissions and
 * schedules a loading dialog. Startup is a chain of asynchronous callbacks: initAfterPermission
 * fetches the server list, applyServerList points RetrofitClient at a server, and loadStartupInfo
 * loads startup data. checkLogin then sends the user to IntroActivity or logs in with saved
 * credentials, and the block, subscribe, chat and following lists load in turn before MainActivity
 * opens. Every step reads and writes the shared AppSession singleton, and a network failure at any
 * step shows an alert whose button exits the process.
 */
package kr.co.weltalio.amasia.account;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.ncanvas.daytalk.R;

import app.core.HelloFetchTask;
import app.core.ServerConfig;
import app.core.ServerListResponse;
import app.locale.Brand;
import app.locale.BrandResolver;
import app.security.RootDetector;
import app.session.AppSession;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kr.co.weltalio.amasia.common.publish.SubscribeManager;
import kr.co.weltalio.amasia.main.MainActivity;
import kr.co.weltalio.amasia.main.chatlist.ChatListManager;
import kr.co.weltalio.amasia.main.followinglist.FollowingListManager;
import kr.co.weltalio.amasia.main.myinfo.setting.block.BlockStore;
import kr.co.weltalio.amasia.model.PurchasePinModel;
import kr.co.weltalio.amasia.model.PurchaseStarModel;
import kr.co.weltalio.amasia.model.StartupModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.ApiCallback;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.AMFirebaseInstanceIDService;
import kr.co.weltalio.amasia.util.AMFirebaseMessagingService;
import kr.co.weltalio.amasia.util.AppPreferences;
import kr.co.weltalio.amasia.util.BaseAsyncTask;
import kr.co.weltalio.amasia.util.GlobalApplication;
import kr.co.weltalio.amasia.util.JsonArrayParser;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import kr.co.weltalio.amasia.util.dialog.BasicDialogFactory;
import kr.co.weltalio.amasia.util.dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity
{
    /**
     * Assigned only in the non-rooted branch of onCreate; each startup step writes its progress
     * text here, so every chained method depends on that assignment.
     */
    TextView statusText;
    /**
     * Holds only the 2-second loading-dialog delay set in onCreate; onPause, the force-update path
     * and the network-error path cancel it, while checkLogin uses its own local Timer.
     */
    private Timer timer;
    private AppSession appState;
    /**
     * Stays 0 until onCreate reads the package version; if that lookup fails, both server-version
     * comparisons run against 0.
     */
    private int versionCode = 0;

    /**
     * If any of the four permissions is missing, all four are requested and startup resumes from
     * onRequestPermissionsResult; if all are already granted, initAfterPermission runs at once,
     * synchronously inside onCreate.
     */
    private void checkPermissions()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.RECORD_AUDIO
                            , Manifest.permission.ACCESS_FINE_LOCATION
                            , Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    0
            );
        }
        else
        {
            initAfterPermission(true);
        }
    }

    /**
     * isGranted is never read, so startup takes the same path whether or not permissions were
     * granted. The two Firebase services start on a background thread, AppPreferences gets the
     * application context, and HelloFetchTask's result goes to applyServerList.
     */
    private void initAfterPermission(boolean isGranted)
    {
        statusText.setText("Star App -------------------- ");

        AsyncTask.execute(new Runnable() {
            @Override
            public void run()
            {
                startService(new Intent(SplashActivity.this, AMFirebaseInstanceIDService.class));
                startService(new Intent(SplashActivity.this, AMFirebaseMessagingService.class));
            }
        });

        AppPreferences.getInstance().setContext(this.getApplicationContext());
        new HelloFetchTask(this::applyServerList).execute("");
    }

    /**
     * A null response leaves RetrofitClient's current URLs untouched; either way the chain goes on
     * to loadStartupInfo.
     */
    private void applyServerList(ServerListResponse response) {
        if (response != null) {
            // Use the server for the device language, or the first one if none matches
            String currentLang = Locale.getDefault().getLanguage().toUpperCase();
            // Example: device language "ko" becomes "KO", so among entries "EN" and "KO" the "KO"
            // server is chosen; the loop has no break, so when several entries match, the last one
            // wins.
            ServerConfig selectedServer = null;
            for (ServerConfig server : response.getServers()) {
                if (server.getLang().equals(currentLang)) {
                    selectedServer = server;
                }
            }
            if (selectedServer == null) {
                // Assumes the list has at least one entry when no language matches.
                selectedServer = response.getServers().get(0);
            }
            // These are static fields read by every later request; loadStartupInfo can overwrite
            // all three again.
            RetrofitClient.apiUrl = selectedServer.getBaseUrl();
            RetrofitClient.chatUrl = selectedServer.getChatServer();
            RetrofitClient.apiHost = selectedServer.getAmqpServer();
        }
        loadStartupInfo();
    }

    /**
     * The flag in "first_launch" defaults to true, so the block runs only on the first launch and
     * later launches never overwrite the user's settings. commit writes synchronously, so the flag
     * is stored before the defaults are seeded.
     */
    private void setupFirstRun()
    {
        SharedPreferences sharedPreference = getSharedPreferences("first_launch", Context.MODE_PRIVATE);
        boolean firstRun = sharedPreference.getBoolean("IS_FIRST_RUN", true);

        if(firstRun)
        {
            Log.d("SplashActivity", "first launched!!");
            SharedPreferences.Editor editor = sharedPreference.edit();
            editor.putBoolean("IS_FIRST_RUN", false);
            editor.commit();

            // The context is set here as well because initAfterPermission, which also sets it, may
            // still be waiting on the permission dialog.
            AppPreferences.getInstance().setContext(this);
            AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_PHOTO", true);
            AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_VOICE", true);
            AppPreferences.getInstance().putBoolean("PREF_AUTO_DELETE_VIDEO", true);

            AppPreferences.getInstance().putBoolean("PREF_NOTI_ON_", true);
            AppPreferences.getInstance().putInt("PREF_NOTI_MODE", 0);
            AppPreferences.getInstance().putInt("PREF_NOTI_CONTENT", 0);
            AppPreferences.getInstance().putInt("PREF_NOTI_APP_BADGE", 0);
        }
    }

    private void fetchAdvertisingId()
    {
        new AdIdTask().execute();
    }

    /**
     * Finds a device identifier for appState.deviceId: loadAdvertisingId gathers it, and
     * onAdvertisingIdLoaded stores it.
     */
    private class AdIdTask extends BaseAsyncTask<Void, Void, String>
    {
        @Override
        protected String loadAdvertisingId(Void... params)
        {
            String adId = null;
            AdvertisingIdClient.Info adInfo = null;
            try
            {
                // Any of the three caught failures leaves adInfo null.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
            }
            catch (GooglePlayServicesNotAvailableException e)
            {
                e.printStackTrace();
            }
            catch (GooglePlayServicesRepairableException f)
            {
                f.printStackTrace();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }

            // A null adInfo makes getId throw NullPointerException; catching it leaves adId null,
            // so the ANDROID_ID fallback below runs.
            try
            {
                adId = adInfo.getId();
            }
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }

            if(adId == null || adId == "")
            {
                // When no advertising ID is available, the Settings.Secure ANDROID_ID is used in
                // its place.
                adId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                Log.d("uuid", adId);
            }

            return adId;
        }

        @Override
        protected void onAdvertisingIdLoaded(String aId)
        {
            // A null result leaves any earlier deviceId in place.
            if(aId != null)
            {
                Log.d("ADID", aId);
                appState.deviceId = aId;
            }
        }
    }

    /**
     * Builds "brand, model, manufacturer" from Build constants; if that throws, deviceInfo is set
     * to an empty string rather than left unset.
     */
    private void collectDeviceInfo()
    {
        try
        {
            String manufacturer = Build.MANUFACTURER;
            String productName = Build.MODEL;
            String brand = Build.BRAND;
            String deviceInfo = brand + ", " + productName + ", " + manufacturer;

            Log.d("ADID", deviceInfo);

            appState.deviceInfo = deviceInfo;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            appState.deviceInfo = "";
        }
    }

    /**
     * Runs only after loadStartupInfo has parsed every startup field.
     */
    private void checkLogin()
    {
        statusText.setText("Check Login -------------------- ");

        // With no saved user ID, IntroActivity opens after 500 ms; otherwise the saved credentials
        // are used for an automatic login.
        if(AppPreferences.getInstance().getString2(AppSession.getInstance().userIdKey) == null)
        {
            Timer timer = new Timer();
            TimerTask tt = new TimerTask()
            {

                @Override
                public void run()
                {
                    Intent intent = new Intent(getBaseContext(), IntroActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash so Back does not return to it.
                    finish();
                }

            };

            timer.schedule(tt, 500);
        }
        else
        {
            loginWithSavedAccount();
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Only the first call creates and shows a dialog; later calls do nothing until
     * dismissLoadingDialog clears the field.
     */
    public void showLoadingDialog()
    {
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }



    /**
     * The rooted check decides everything: a rooted device gets only the alert, and statusText,
     * versionCode and timer stay unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        appState = AppSession.getInstance();

        createNotificationChannel2();

        // The alert is not cancelable, so only its button, which finishes the activity, closes it.
        if(RootDetector.isRooted()){
            BasicDialog dialog = BasicDialogFactory.createAlert(this, getString(R.string.root_user));
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            statusText = findViewById(R.id.info_text);

            // With auto sign-in on, the progress text is hidden, although the steps still write to
            // it.
            if (appState.autoSignin)
            {
                statusText.setVisibility(View.INVISIBLE);
            }

            // Application의 버전 코드 얻어오기 시작
            try
            {
                // The version code is also stored under "APP_VERSION" in AppPreferences.
                PackageInfo packageInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                this.versionCode = packageInfo.versionCode;

                AppPreferences.getInstance().setContext(this);
                AppPreferences.getInstance().putInt("APP_VERSION", this.versionCode);
            }
            catch (PackageManager.NameNotFoundException e)
            {
                e.printStackTrace();
            }

            Log.d("version", "---------- **** ----- " + versionCode + " ----- **** -----------");

            // Application의 버전 코드 얻어오기 끝

            checkPermissions();
            // These run after checkPermissions, which may already have started the server-list
            // fetch, so deviceId and deviceInfo fill in alongside the network chain.
            setupFirstRun();
            fetchAdvertisingId();
            collectDeviceInfo();

            Bundle bundle = getIntent().getExtras();
            // A launch from recent tasks skips the extras, because they would belong to the
            // notification that first opened the task.
            if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0){
            } else {
                if(bundle != null){
                    String type = bundle.getString("type");
                    // Only a "chat" push records its senderId in AppSession, for later screens to
                    // act on.
                    if(type != null && type.equals("chat")){
                        final String senderId = bundle.getString("senderId");
                        Log.d("firebase", senderId);
                        appState.pushSenderId = senderId;
                    }
                }
            }

            // The loading dialog appears only if startup is still on this screen after 2 s. The
            // TimerTask runs on the timer's own thread, hence runOnUiThread.
            timer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoadingDialog();
                        }
                    });

                }

            };

            // If startup leaves this screen first, onPause cancels the timer and the dialog never
            // appears.
            timer.schedule(tt, 2000);
        }
    }

    /**
     * The newest intent replaces the old one, but extras are read only in onCreate, so a new
     * intent's push data is not applied here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }

    private void createNotificationChannel2() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                // A channel with the id "channel", named after the app; recreating the same id on
                // each launch updates the channel instead of adding another.
                NotificationChannel channel = new NotificationChannel("channel", getString(R.string.app_name), importance);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        GlobalApplication.markNotResumed();

        // timer is null on a rooted device, since onCreate then never creates it.
        if(timer != null){
            timer.cancel();
        }

        dismissLoadingDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, calls neither branch, so startup
        // does not continue.
        if (grantResults.length > 0) {
            for(int x : grantResults) {
                if(x != PackageManager.PERMISSION_GRANTED)
                {
                    // The first denial returns at once, so initAfterPermission runs exactly once
                    // per result.
                    initAfterPermission(false);
                    return;
                }
            }

            initAfterPermission(true);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        GlobalApplication.activityResumed(this);
    }

    public void dismissLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {

            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * True when the server's version is ahead of the installed one: "120" against 118 gives true;
     * a non-numeric string gives false.
     */
    private boolean isVersionNewer(String version)
    {
        try {
            return Integer.parseInt(version) > versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The reverse test, true when the installed version is ahead: installed 120 against "118"
     * gives true; an unparsable value gives false.
     */
    private boolean isVersionOutdated(String version)
    {
        try {
            return versionCode > Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void handleStyleInfo(JSONObject styleInfo) {
    }

    /**
     * Fetches startup data and then decides among maintenance, forced update and normal startup.
     * Maintenance is checked first, so it wins even when an update is also required.
     */
    private void loadStartupInfo()
    {
        statusText.setText("Get Startup Info -------------------- ");
        String rawData = "YOUR_ACCESS_KEY";

        byte[] data = rawData.getBytes();

        // Base64.DEFAULT output ends with a newline, and that exact string is what both session
        // fields and the request carry.
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);

        appState.accessKey = base64;
        appState.signupUser.access = base64;

        JsonRequestBody request = new JsonRequestBody();
        request.put("access", appState.accessKey);

        Call<AMResponse<StartupModel>> startupCall = RetrofitClient.instance.getApi().startupRequest(BrandResolver.INSTANCE.getPlatformName(), request.toRequestBody());
        startupCall.enqueue(new ApiCallback<AMResponse<StartupModel>>() {
            @Override
            public void onResponse(Response<AMResponse<StartupModel>> response) {
                // Only success == true is handled; a false flag leaves the splash where it is.
                if (response.body().success) {
                    statusText.setText("Get Startup info -------------------- OK!!");
                    appState.startup = response.body().data;
                    // This switches to the alternate endpoints and sets enabled only when the dev
                    // brand's code is not "daytalk" and auto sign-in is off or the installed
                    // version is ahead of the server's. Example: autoSignin true, installed 120,
                    // server "118" takes this branch.
                    if (!"daytalk".equals(Brand.AMASIA_Dev.getCode())
                            && (!AppSession.getInstance().autoSignin || (isVersionOutdated(AppSession.getInstance().startup.getCurrentVersion())))) {
                        appState.enabled = true;
                        RetrofitClient.apiUrl = "https://api2.service.example:3000/";
                        RetrofitClient.chatUrl = "http://msg2.service.example:3001/";
                        RetrofitClient.apiHost = "api2.service.example";
                    }

                    if (appState.startup.isMaintenence()) {
                        BasicDialog dialog = BasicDialogFactory.createAlert(SplashActivity.this, appState.startup.getMaintenenceInfo());
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                System.exit(0);
                            }
                        });
                        dialog.show();
                    } else if (appState.startup.isForceUpdate() && isVersionNewer(appState.startup.getCurrentVersion())) {
                        // The timer and loading dialog are stopped first, so no dialog opens over
                        // the update alert.
                        timer.cancel();

                        dismissLoadingDialog();

                        BasicDialog dialog = BasicDialogFactory.createAlertWithButton(SplashActivity.this,
                                getResources().getString(R.string.need_upgrade),
                                getResources().getString(R.string.need_upgrade_btn)
                        );
                        dialog.setRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The store link depends on the Brand.AMASIA_ONESTORE code; other
                                // brands use the Play store.
                                if ("daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://onesto.re/ONESTORE_APP_ID"));
                                    startActivity(intent);
                                } else {
                                    String packageName = getPackageName();
                                    try {
                                        // The market: scheme needs a store app; without one,
                                        // ActivityNotFoundException falls back to the https store
                                        // page.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException anfe) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                                        startActivity(intent);
                                    }
                                }
                                // The splash finishes after the store opens, so the outdated build
                                // stops here.
                                finish();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        // Normal startup: prices and payment key go into AppSession before the
                        // JSON fields are parsed.
                        appState.paymentKey = appState.startup.getPaymentKey();

                        appState.setLocalCost(appState.startup.getDayPin());
                        appState.setForeignCost(appState.startup.getDayPinGlobal());
                        appState.setPriceTable(appState.startup.getNewDayPin());

                        try {
                            // Each info field is a JSON string; a parse failure or missing key
                            // jumps to the catch, which skips checkLogin, so login starts only
                            // when every field parses.
                            JSONObject pinObject = new JSONObject(appState.startup.getPinInfo());
                            Log.d("PIN", pinObject.toString());

                            JSONObject starObject = new JSONObject(appState.startup.getStarInfo());
                            Log.d("STAR", starObject.toString());

                            JSONObject styleObject = new JSONObject(appState.startup.getStyleInfo());
                            Log.d("STYLE", styleObject.toString());

                            JSONObject wordObject = new JSONObject(appState.startup.getRestrictWords());
                            Log.d("RESTRICT_WORDS", wordObject.toString());

                            JSONObject idObject = new JSONObject(appState.startup.getRestrictIds());
                            Log.d("RESTRICT_IDS", idObject.toString());

                            JSONObject mstObject = new JSONObject(appState.startup.getMasterIds());
                            Log.d("MASTER_IDS", mstObject.toString());

                            // Clearing first and inserting at index i keeps the list in the
                            // server's order with no leftovers from an earlier load.
                            appState.pinPurchases.clear();
                            JSONArray pinArray = pinObject.getJSONArray("pinInfo_v1");
                            for (int i = 0; i < pinArray.length(); i++) {
                                JSONObject pinJson = pinArray.getJSONObject(i);
                                PurchasePinModel pinInfo = new PurchasePinModel();
                                pinInfo.setId(pinJson.getString("id"));
                                pinInfo.setName(pinJson.getString("name"));
                                pinInfo.setPrice(pinJson.getInt("price"));
                                pinInfo.setPin(pinJson.getInt("pin"));
                                pinInfo.setBonus(pinJson.getInt("bonus"));

                                appState.pinPurchases.add(i, pinInfo);
                            }

                            appState.starPurchases.clear();
                            JSONArray starArray = starObject.getJSONArray("starInfo");
                            for (int i = 0; i < starArray.length(); i++) {
                                JSONObject starJson = starArray.getJSONObject(i);
                                PurchaseStarModel starInfo = new PurchaseStarModel();
                                starInfo.setName(starJson.getString("name"));
                                starInfo.setStar(starJson.getInt("star"));
                                starInfo.setPrice(starJson.getInt("price"));
                                starInfo.setBonus(starJson.getInt("bonus"));

                                appState.starPurchases.add(i, starInfo);
                            }

                            // clear empties the previous list object before the field points to
                            // the newly parsed list.
                            appState.restrictWords.clear();
                            JSONArray wordsArray = wordObject.getJSONArray("restrictWords");
                            appState.restrictWords = JsonArrayParser.INSTANCE.parseStringArray(wordsArray);

                            // A null or empty value keeps the previous chat restrict words.
                            if (appState.startup.getChattingRestrictWords() != null && !appState.startup.getChattingRestrictWords().isEmpty()) {
                                JSONObject chatWordObject = new JSONObject(appState.startup.getChattingRestrictWords());
                                Log.d("CHAT_RESTRICT_WORDS", chatWordObject.toString());
                                appState.chatRestrictWords.clear();
                                JSONArray chatWordsArray = chatWordObject.getJSONArray("chattingRestrictWords");
                                appState.chatRestrictWords = JsonArrayParser.INSTANCE.parseStringArray(chatWordsArray);
                            }

                            appState.restrictIds.clear();
                            JSONArray hidsArray = idObject.getJSONArray("restrictIds");
                            appState.restrictIds = JsonArrayParser.INSTANCE.parseStringArray(hidsArray);

                            appState.masterIds.clear();
                            JSONArray mstArray = mstObject.getJSONArray("masterIds");
                            appState.masterIds = JsonArrayParser.INSTANCE.parseStringArray(mstArray);

                            handleStyleInfo(styleObject);

                            // Next in the chain, reached only after every field above has been
                            // stored.
                            checkLogin();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure on startup ends the app through the alert.
                showNetworkErrorAndExit();
            }
        });
    }

    /**
     * Third list step after login; on success it moves on to the chat list.
     */
    private void loadPublishList()
    {
        SubscribeManager.getInstance().fetchSubscribes(new SubscribeManager.SubscribeCallback()
        {
            @Override
            public void onSuccess()
            {
                loadChatList();
            }

            @Override
            public void onFailure()
            {
                showNetworkErrorAndExit();
            }
        });
    }

    /**
     * The room-list callback has only onComplete, so this step always moves on to the following
     * list.
     */
    private void loadChatList()
    {
        statusText.setText("Get Chat List --------------------");

        ChatListManager.getInstance().requestRoomList(new ChatListManager.RoomListCallback()
        {
            @Override
            public void onComplete()
            {
                statusText.setText("Get Chat List -------------------- OK!!");

                loadFollowingList();
            }
        });
    }

    /**
     * First list step after a successful login.
     */
    private void loadBlockList()
    {
        statusText.setText("Get Block List --------------------");

        BlockStore.getInstance().fetchBlockList(new BlockStore.BlockListCallback()
        {
            @Override
            public void onSuccess()
            {
                statusText.setText("Get Block List -------------------- OK!!");

                loadPublishList();
            }

            @Override
            public void onFailure()
            {
                showNetworkErrorAndExit();
            }
        });
    }

    /**
     * Last list step; on success it chooses the first screen after the splash.
     */
    private void loadFollowingList()
    {
        statusText.setText("Get Following List --------------------");

        FollowingListManager.getInstance().loadFollowings(new FollowingListManager.FollowingCallback()
        {
            @Override
            public void onSuccess()
            {
                statusText.setText("Get Following List -------------------- OK!!");


                // For the Brand.AMASIA_ONESTORE code, an uncertified user goes to the
                // identification guide, and the splash is not finished in that case.
                if ("daytalk".equals(Brand.AMASIA_ONESTORE.getCode())) {
                    if (!AppSession.getInstance().currentUser.isCert) {
                        Intent intent = new Intent(getApplicationContext(), SignupIdentificationGuideActivity.class);
                        startActivity(intent);
                        return;
                    }
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure()
            {
                showNetworkErrorAndExit();
            }
        });
    }

    /**
     * Logs in with the stored ID, password, push token and the access value set in
     * loadStartupInfo, so it must run after that method.
     */
    private void loginWithSavedAccount()
    {
        JsonRequestBody request = new JsonRequestBody();
        request.put("userId", AppPreferences.getInstance().getString2(AppSession.getInstance().userIdKey));
        request.put("password", AppPreferences.getInstance().getString2(AppSession.getInstance().userPwdKey));
        request.put("deviceToken", appState.getPushToken());
        request.put("loginType", "soft");
        request.put("access", appState.accessKey);

        statusText.setText("Start Login -------------------- ");

        Call<AMResponse<UserModel>> call = RetrofitClient.instance.getApi().userLogin(request.toRequestBody());
        call.enqueue(new Callback<AMResponse<UserModel>>()
        {
            @Override
            public void onResponse(Call<AMResponse<UserModel>> call, Response<AMResponse<UserModel>> response) {
                // A response that is not an HTTP success matches neither branch, so nothing
                // happens.
                if (response.isSuccessful())
                {
                    statusText.setText("Start Login -------------------- OK!!");

                    if (response.body().success)
                    {
                        // For a withdrawn account, the stored preferences are wiped before
                        // returning to IntroActivity.
                        if (response.body().data.isWithdraw())
                        {
                            Toast.makeText(SplashActivity.this, getString(R.string.withdraw), Toast.LENGTH_SHORT).show();

                            AppPreferences.getInstance().resetPreferences();

                            Intent intent = new Intent(getBaseContext(), IntroActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Suspension is judged against the server's time from the response,
                            // not the device clock; the SuspendedModel built from the same time
                            // goes to UsageRestrictionActivity.
                            if (response.body().data.isSuspended(response.body().getServerTimeMiils())) {
                                appState.currentUser = response.body().data;

                                Intent intent = new Intent(SplashActivity.this, UsageRestrictionActivity.class);
                                intent.putExtra("INTENT_SUSPENDED_INFO", response.body().data.getSuspendedModel(response.body().getServerTimeMiils()));
                                startActivity(intent);
                                finish();
                            } else {
                                // currentUser is set before the post-login calls and the block,
                                // subscribe, chat and following chain that follow.
                                appState.currentUser = response.body().data;

                                LoginActivity.onLoginSucceeded();
                                AppSession.getInstance().checkKoreaDay();

                                loadBlockList();
                            }
                        }
                    }
                    else
                    {
                        // A rejected login clears the saved credentials so the next launch goes to
                        // IntroActivity.
                        AppPreferences.getInstance().resetPreferences();

                        Intent intent = new Intent(getBaseContext(), IntroActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<AMResponse<UserModel>> call, Throwable t) {
                showNetworkErrorAndExit();
            }
        });
    }

    /** Without the server the app cannot go on: the alert's button closes it. */
    private void showNetworkErrorAndExit() {
        dismissLoadingDialog();

        // Cancelling stops a pending loading dialog from appearing over the alert.
        timer.cancel();

        BasicDialog dialog = BasicDialogFactory.createAlert(SplashActivity.this, getResources().getString(R.string.not_connect_network));
        dialog.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.exit(0);
            }
        });
        dialog.show();
    }
}
