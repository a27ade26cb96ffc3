/*
 * Main game activity that connects the Cocos2d-x native game code to Android and third-party
 * services. Native code sends JSON requests to callOut31238RalriVoVip908123, which branches on an
 * integer code. Answers go back through the native method nativeCall31238RalriVoVip908123 with
 * their own reply code and a string value. Results can arrive at once, later from the UI thread,
 * from a background thread, or from onActivityResult after an activity returns. All handlers share
 * the static mainActivity, callbackManager and IAP manager, so onCreate must have run as task root
 * before any request arrives.
 */
package com.ralrivo.vip;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.iap.IAPManagerRalriVo;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are static, so they belong to the class rather than to one instance; a second
 * instance that is not task root returns early from onCreate and leaves them set by the first.
 */
public class RalriVoGame extends Cocos2dxActivity {

    private static final String TAG = "RalriVoGame";
    /**
     * Set only in onCreate of a task-root instance; the dispatcher and every static helper read it
     * without a null check.
     */
    public static RalriVoGame mainActivity;

    /**
     * Created in onCreate. Request 19 registers the login callback on it, and onActivityResult
     * passes activity results into it.
     */
    private static CallbackManager callbackManager;

    //iap
    private static IAPManagerRalriVo iapManagerRalriVo;

    //Val account kit
    public static int ACCOUNT_KIT_REQUEST_CODE = 99; // any integer will do

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableVirtualButton(false);//disable ao
        super.onCreate(savedInstanceState);
        // The early return skips all SDK setup, so the static fields keep whatever a previous root
        // instance stored.
        if (!isTaskRoot()) {
            return;
        }

        mainActivity = this;
        setScreenOn(true);

        //iap
        iapManagerRalriVo = new IAPManagerRalriVo(mainActivity);
        // Paired with the onDestroy call in onDestroy; the manager also receives every activity
        // result.
        iapManagerRalriVo.onCreate();

        //Onesignal
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        //facebook
        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(RalriVoGame.this);

        callbackManager = CallbackManager.Factory.create();

        // The result reaches native code as reply 13, with "0" when deferred link data exists and
        // "1" when there is none.
        AppLinkData.fetchDeferredAppLinkData(this,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        if (appLinkData != null)
                            mainActivity.nativeCall31238RalriVoVip908123(13, "0");
                        else
                            mainActivity.nativeCall31238RalriVoVip908123(13, "1");
                    }
                });
    }

    // the flag is always set, whatever the argument
    protected void setScreenOn(boolean screenOn) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // dispatches a JSON request from native code: {"functionName": int, "params": [...]}
    public static void callOut31238RalriVoVip908123(String json) {
        Log.e(TAG, "CALL OUT 31238RalriVoVip908123 ***********: ");
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A request missing "functionName" or "params" throws JSONException, which is logged
            // at the bottom, so every request needs a params array, even an empty one.
            final int functionName = jsonObject.getInt("functionName");
            final JSONArray jsonParamArr = jsonObject.getJSONArray("params");
            // Reply codes often differ from request codes: 9 answers with 5, 11 with 15, 23 with
            // 3, and both 25 and 29 answer with 21.
            if (functionName == 1) {
                mainActivity.nativeCall31238RalriVoVip908123(1, getUniqueDeviceId()); //Device ID
            } else if (functionName == 2) {
                mainActivity.nativeCall31238RalriVoVip908123(2, getCarrier()); //Carrier
            } else if (functionName == 3) {
                // Clipboard access is posted to the UI thread. The element is read inside the
                // Runnable, so a missing element is caught by the inner handler, not by the outer
                // JSONException handler.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String copiedText = jsonParamArr.getString(0);
                            ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Đã copy",copiedText);
                            clipboard.setPrimaryClip(clip);
                        } catch (Exception ex) {
                            Log.e(TAG, "exception", ex);
                        }
                    }
                });
            } else if (functionName == 4) {
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is returned here; any reply comes from the IAP manager.
                        iapManagerRalriVo.getListItem();
                    }
                });

            } else if (functionName == 5) {
                String Url = jsonParamArr.getString(0);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
                mainActivity.startActivity(i);


            } else if (functionName == 6) {
                jsonParamArr.getString(0);


            } else if (functionName == 7) {

            } else if (functionName == 8) {
                // The index arrives as a string element, so ["2"] gives 2. It is parsed on the
                // calling thread before the purchase is posted to the UI thread.
                final int idx = Integer.parseInt(jsonParamArr.getString(0));
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iapManagerRalriVo.purchaseItem(idx);
                    }
                });

            } else if (functionName == 9) {
                // Replies with code 5, "1" when any network checked by checkConnection is
                // connected.
                boolean isOnline = checkConnection(mainActivity);
                if (isOnline) {
                    mainActivity.nativeCall31238RalriVoVip908123(5, "1");
                } else {
                    mainActivity.nativeCall31238RalriVoVip908123(5, "0");
                }
            } else if (functionName == 10) {
                // Replies with code 10, using the 700 MB threshold in hasEnoughMemory.
                if (hasEnoughMemory(mainActivity)) {
                    mainActivity.nativeCall31238RalriVoVip908123(10, "1");
                } else {
                    mainActivity.nativeCall31238RalriVoVip908123(10, "0");
                }
            } else if (functionName == 11) {
                final String androidOS = Build.VERSION.RELEASE;
                System.out.println("ANDROID version : " + androidOS);
                // Replies with code 15 and the release string as reported, for example "9".
                mainActivity.nativeCall31238RalriVoVip908123(15, androidOS);//SO_VERSION
            } else if (functionName == 12) {
                Vibrator v = (Vibrator) mainActivity.getSystemService(VIBRATOR_SERVICE);
                // The vibration lasts 800 milliseconds.
                v.vibrate(800);
            } else if (functionName == 13) {
                // sendSMS expects params in the order [message, phone].
                mainActivity.sendSMS(jsonParamArr);
            } else if (functionName == 15) {
                jsonParamArr.getString(0);

            } else if (functionName == 16) {
                final String mPackage = mainActivity.getPackageName();
                try {

                    // The package name and versionName are sent as replies 16 and 17 before the
                    // advertiser ID lookup starts.
                    PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mPackage, 0);
                    String version = packageInfo.versionName;
                    System.out.println("Package Name : " + mPackage);
                    System.out.println("Version : " + version);
                    mainActivity.nativeCall31238RalriVoVip908123(16, mPackage);
                    mainActivity.nativeCall31238RalriVoVip908123(17, version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The advertiser ID lookup blocks, so it runs on AsyncTask's background executor.
                // Reply 14 is sent from that thread, only when an ID was found, and may arrive
                // after the tablet reply below.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(mainActivity.getApplicationContext());
                            String myId = info !=null ? info.getId() : null;
                            if(myId != null){
                                mainActivity.nativeCall31238RalriVoVip908123(14, myId); //Advertiser ID
                                Log.e(TAG, "Advertiser ID: " + myId);
                            }
                        } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                            // Google Play services unavailable; no advertiser ID is sent.
                        }
                    }
                });
                // Replies with code 4, "1" when the screen diagonal is at least 7 inches.
                if(isTablet()){
                    mainActivity.nativeCall31238RalriVoVip908123(4, "1");
                }else{
                    mainActivity.nativeCall31238RalriVoVip908123(4, "0");
                }

            } else if (functionName == 17) {
                String phone = jsonParamArr.getString(0);
                Intent i = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                i.setData(Uri.parse("tel:" + phone));
                mainActivity.startActivity(i);
            } else if (functionName == 18) {
                try {
                    Log.e(TAG, "/data/data/" + mainActivity.getPackageName() + "/files/screenshot.png");
                    // The path is built by hand from the package name inside the app's private
                    // files directory. decodeFile gives null when the file is absent.
                    Bitmap bitmap = BitmapFactory.decodeFile("/data/data/" + mainActivity.getPackageName() + "/files/screenshot.png");
                    String url = MediaStore.Images.Media.insertImage(mainActivity.getContentResolver(), bitmap , "Title" , "Description");
                    // fails on a null url, which reports "0"
                    Uri.parse(url);
                    // "1" is sent only after insertImage returns a URL that parses.
                    mainActivity.nativeCall31238RalriVoVip908123(18, "1");
                } catch (Exception e) {
                    mainActivity.nativeCall31238RalriVoVip908123(18, "0");
                }
            } else if (functionName == 19) {
                // The callback is registered again on every request 19. The login finishes through
                // onActivityResult, which passes the result to callbackManager, and the token is
                // then sent as reply 19.
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                String accessToken = AccessToken.getCurrentAccessToken().getToken();
                                Log.d(TAG, "Login FB success!");
                                Log.d(TAG, accessToken);
                                mainActivity.nativeCall31238RalriVoVip908123(19, accessToken); //Access Token
                            }

                            @Override
                            public void onCancel() {
                                Log.d(TAG, "Login FB cancel!");
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                Log.d(TAG, "Login FB error!");
                                Log.e(TAG, "exception", exception);
                            }
                        });
                // Uses the native Facebook app when possible and falls back to a web dialog,
                // asking for public_profile and email.
                LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
                LoginManager.getInstance().logInWithReadPermissions(mainActivity, Arrays.asList("public_profile","email"));
            } else if (functionName == 20) {
                // Params take the form [{"ev": name, "sum": number}, {parameters}]. For example,
                // [{"ev":"buy","sum":5},{"pack":"gold"}] logs event "buy" with value 5 and a
                // bundle pack="gold"; getInt truncates a sum of 5.9 to 5.
                JSONObject eventObject = jsonParamArr.getJSONObject(0);
                String evJson = eventObject.toString();
                JSONObject event = new JSONObject(evJson);
                String nameEV = event.getString("ev");
                int sumEV = event.getInt("sum");
                JSONObject eventParamObject = jsonParamArr.getJSONObject(1);
                String evParamJson = eventParamObject.toString();
                AppEventsLogger logger = AppEventsLogger.newLogger(mainActivity);
                logger.logEvent(nameEV,sumEV,jsonStringToBundle(evParamJson));
                Log.d("LogEvent","Log Event: " + evJson + " With Params: " + evParamJson);
            } else if (functionName == 21) {
                JSONObject tagsObject = jsonParamArr.getJSONObject(0);
                String tagsJson = tagsObject.toString();
                Log.d("ONESIGNAL","Send OneSignal Tags: " + tagsJson);
            }else if (functionName == 22) {
                LoginManager.getInstance().logOut();
            }else if (functionName == 23) {
                // Only checks the permission and replies with code 3; request 24 asks the user for
                // it.
                boolean granted = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                if(granted){
                    mainActivity.nativeCall31238RalriVoVip908123(3, "1"); //permission
                }else{
                    mainActivity.nativeCall31238RalriVoVip908123(3, "0");
                }
            }else if (functionName == 24) {
                // The outcome goes to onRequestPermissionsResult and is not sent back;
                // native code learns it through request 23.
                ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_STATE);
            }else if (functionName == 25) {
                // A stored phone-login token is reused at once. Otherwise accountKitLogin opens
                // the login screen, and the token arrives later in onActivityResult, also as reply
                // 21.
                com.facebook.accountkit.AccessToken accessToken = AccountKit.getCurrentAccessToken();
                if (accessToken != null) {
                    String token = accessToken.getToken();
                    mainActivity.nativeCall31238RalriVoVip908123(21, token); //Phone login token
                } else {
                  accountKitLogin();
                }
            }else if (functionName == 26) {
                // After logout the next request 25 goes through the login screen again.
                AccountKit.logOut();
            }else if (functionName == 29) {
                final String manufacturer = Build.MANUFACTURER;
                final String model = Build.MODEL;
                // startsWith is case-sensitive. Manufacturer "Google" with model "Google Pixel"
                // gives "Google Pixel", and "samsung" with "SM-G960F" gives "samsung SM-G960F".
                final String deviceName = model.startsWith(manufacturer) ? model : manufacturer + " " + model;
                // Uses reply code 21, the same code as the phone login token.
                mainActivity.nativeCall31238RalriVoVip908123(21, deviceName); //Device name
            }
        } catch (JSONException e) {
            Log.e(TAG, "exception", e);
        }
    }
    /**
     * Opens a share chooser limited to the Telegram package when it is installed; otherwise shows
     * a short toast.
     */
    public static void intentMessageTelegram(String message){
         if(isAppAvailable(mainActivity.getApplicationContext(),"org.telegram.messenger"))
        {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("org.telegram.messenger");
            intent.putExtra(Intent.EXTRA_TEXT,message);
            mainActivity.startActivity(Intent.createChooser(intent,"Share with"));
        }
        else
            Toast.makeText(mainActivity, "Telegram not Installed", Toast.LENGTH_SHORT).show();
    }
    /**
     * Returns true when the package manager finds the package. GET_ACTIVITIES only adds detail to
     * the returned info and does not change the result.
     */
    public static boolean isAppAvailable(Context context, String appName)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
    /**
     * Returns null when the string is not valid JSON, so the caller's logEvent then receives null
     * parameters.
     */
    public static Bundle jsonStringToBundle(String jsonString) {
        Bundle bundle = null;
        try {
            bundle = jsonToBundle(toJsonObject(jsonString));
        } catch (JSONException ex) {
            Log.e(TAG, "exception", ex);
        }
        return bundle;
    }
    public static JSONObject toJsonObject(String str) throws JSONException {
        return new JSONObject(str);
    }
    /**
     * Every value is stored with getString, so {"lvl":3} becomes the string "3", and a nested
     * object becomes its JSON text.
     */
    public static Bundle jsonToBundle(JSONObject map) throws JSONException {
        final Bundle bundle = new Bundle();
        Iterator<String> iter = map.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = map.getString(key);
            bundle.putString(key, value);
        }
        return bundle;
    }
    // callback into the native game code
    public native void nativeCall31238RalriVoVip908123(int code, String value);

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true at the first one that
     * is connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // check for wifi
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        // if not wifi check for these networks
        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The manager is static and is created only by a task-root onCreate; the null check covers
        // destruction before any was created.
        if (iapManagerRalriVo != null) {
            iapManagerRalriVo.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to both the Facebook and IAP handlers, so each sees request codes that
        // it did not start.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if(iapManagerRalriVo != null){
            iapManagerRalriVo.onActivityResult(requestCode, resultCode , data);
        }

        //Login PHONE
        if (requestCode == ACCOUNT_KIT_REQUEST_CODE) {
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
            String toastMessage;
            if (loginResult.getError() != null) {
                toastMessage = loginResult.getError().getErrorType().getMessage();
            } else if (!loginResult.wasCancelled()) {
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                } else {
                    // Takes the first ten characters of the authorization code.
                    toastMessage = String.format(
                            "Success:%s...",
                            loginResult.getAuthorizationCode().substring(0, 10));
                }

                String  token = loginResult.getAccessToken().getToken();
                mainActivity.nativeCall31238RalriVoVip908123(21, token); //Phone login token
            }

        }
    }
    /**
     * Configured for phone-number login returning an access token, not an authorization code. The
     * result returns to onActivityResult under ACCOUNT_KIT_REQUEST_CODE.
     */
    public static void accountKitLogin(){
        Intent intent = new Intent(mainActivity, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder builder = new AccountKitConfiguration
                .AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, builder.build());
        mainActivity.startActivityForResult(intent, ACCOUNT_KIT_REQUEST_CODE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    /**
     * Params are [message, phone]. Opens the SMS composer with both filled in; the user still
     * sends the message. A missing element is logged.
     */
    public void sendSMS(JSONArray jsonArray) {
        try {
            String phone = jsonArray.getString(1);
            String message = jsonArray.getString(0);
            try {
                Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                sendIntent.setType("vnd.android-dir/mms-sms");
                sendIntent.putExtra("address", phone);
                sendIntent.putExtra("sms_body", message);
                startActivity(sendIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the telephony device ID with Build.SERIAL. This needs READ_PHONE_STATE, which requests
     * 23 and 24 check and ask for.
     */
    public static String getUniqueDeviceId() {
        TelephonyManager telephonyManager =
                (TelephonyManager)mainActivity.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        Log.v(TAG, "************* DEVIDE ID ***********"+ telephonyManager.getDeviceId());
        return telephonyManager.getDeviceId() + Build.SERIAL;
    }

    /**
     * Request code that links request 24's permission dialog to onRequestPermissionsResult.
     */
    private static final int PERMISSION_READ_STATE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_READ_STATE:
                if (grantResults.length > 0) {
                }
        }
    }
    // "1" if the SIM or network country is Vietnam (also the default when unknown), else "0"
    private static String getCarrier() {
        try {
            TelephonyManager manager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
            // Example: SIM code "" and network code "VN" on a GSM phone skip the first two checks
            // and reach the network check, which returns "1".
            String simCountry = manager.getSimCountryIso();

            // The SIM country is checked first, ignoring case, and any other two-letter code gives
            // "0". The network country is used only when the SIM code is not two letters; on a
            // CDMA phone any network code but "vn" then gives "0". Exceptions and unknown countries
            // fall through to the default "1".
            if (simCountry != null && simCountry.length() == 2) {
                if (simCountry.toLowerCase(Locale.US).equals("vn")) {
                    Log.e(TAG, "Carrier VN");
                    return "1";
                } else {
                    return "0";
                }
            }
            if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (manager.getNetworkCountryIso().toLowerCase(Locale.US).equals("vn")) {
                    Log.e(TAG, "Carrier VN");
                    return "1";
                } else {
                    return "0";
                }
            }
            String networkCountry = manager.getNetworkCountryIso();
            if (networkCountry != null && networkCountry.length() == 2) {
                if (networkCountry.toLowerCase(Locale.US).equals("vn")) {
                    Log.e(TAG, "Carrier VN");
                    return "1";
                } else {
                    return "0";
                }
            }

        } catch (Exception ex) {
        }
        return "1";
    }

    /**
     * Reads the first line of /proc/meminfo, normally "MemTotal: 2048000 kB", takes the number in
     * kB and divides by 1024 to get MB. Here that is 2000, which is above 700, so the result is
     * true.
     */
    public static boolean hasEnoughMemory(Context context) {
        long mb;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String load = reader.readLine();
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // Keeps the last digit run on the line, which on the MemTotal line is its only number.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();
            mb = Long.parseLong(value);
            mb = mb / 1024;
            Log.d(TAG, "Ram : " + Long.toString(mb));
        } catch (IOException ex) {
            Log.e(TAG,"exception",ex);
            return false;
        }
        // The test is strict: 716800 kB gives exactly 700 MB, which returns false.
        return mb > 700;
    }
    /**
     * Divides pixel size by physical dpi to get inches. For 1080x1920 at 420 dpi the sides are
     * 2.57 and 4.57 inches and the diagonal is about 5.24, below 7, so the device counts as a
     * handset.
     */
    private static boolean isTablet(){
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        if (diagonalInches >= 7.0) {
            //7inch or bigger, it's a tablet
            return true;
        }
        //smaller than 7inch, it's a handset
        return false;
    }
}
