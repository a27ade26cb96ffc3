/*
 * Checks the game's device, network, sharing and media requests. Each request is sent as JSON
 * through the static bridge with a numeric functionName, and each answer is a "code: payload"
 * string in ShadowRalriVoGame.replies. Launch here leaves the startup reply "13: 1" in the list,
 * so most expected lists begin with it. Tests set device state through Robolectric shadows
 * (telephony, connectivity, build, permissions, package manager) before calling, and the call
 * helper settles pending work after every request.
 */
package com.ralrivo.vip;

import static com.ralrivo.vip.RalriVoGame.callOut31238RalriVoVip908123;
import static com.ralrivo.vip.ShadowRalriVoGame.replies;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.onesignal.OneSignal;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RalriVoGameTest {
    private RalriVoGame game;

    @Before
    public void launch() throws Exception {
        game = Launcher.start().get();
    }

    /**
     * Every request is followed by Launcher.settle, so replies given after the call returns are
     * already in the list when a test asserts.
     */
    private void call(String request) throws Exception {
        callOut31238RalriVoVip908123(request);
        Launcher.settle();
    }

    @Test
    public void startKeepsScreenOnSetsUpPushAndAnswersDeferredLink() throws Exception {
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.settings.displayOption);
        // Without a deferred app link the launch answers 13 with 1.
        assertEquals(Arrays.asList("13: 1"), replies);

        AppLinkData.deferred = new AppLinkData();
        try {
            // A second launch with a deferred link answers 0, and afterwards the list holds only
            // that reply, so a fresh launch starts the list anew.
            Launcher.start();
            assertEquals(Arrays.asList("13: 0"), replies);
        } finally {
            // The deferred link is static, so it is reset even when an assertion fails; otherwise
            // launches in later tests would see it.
            AppLinkData.deferred = null;
        }
    }

    @Test
    public void deviceIdentity() throws Exception {
        shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Z5");
        // Drops the launch reply so the ordered answers start at index 0.
        replies.clear();
        call("{'functionName':1,'params':[]}");
        call("{'functionName':11,'params':[]}");
        call("{'functionName':29,'params':[]}");
        call("{'functionName':16,'params':[]}");
        String adId = AdvertisingIdClient.getAdvertisingIdInfo(game).getId();
        // Code 1 is the device id followed directly by Build.SERIAL, code 15 is the OS release,
        // and code 21 is maker and model joined by a space; function 16 yields several answers,
        // codes 16 and 17 first.
        assertEquals(Arrays.asList("1: 356938035643809" + Build.SERIAL, "15: " + Build.VERSION.RELEASE,
                "21: Maker Z5", "16: com.ralrivo.vip", "17: 1.0"), replies.subList(0, 5));
        // Codes 4 and 14 from function 16 may come in either order, hence containsAll on the last
        // two; code 4 answers 0 at the default screen size.
        assertTrue(replies.subList(5, 7).containsAll(Arrays.asList("4: 0", "14: " + adId)));
    }

    @Test
    public void deviceNameKeepsAModelThatStartsWithTheMaker() throws Exception {
        ShadowBuild.setManufacturer("Maker");
        ShadowBuild.setModel("Maker Z5");
        call("{'functionName':29,'params':[]}");
        ShadowBuild.setModel("maker Z5");
        call("{'functionName':29,'params':[]}");
        // A model that already starts with the maker, here Maker Z5, is sent unchanged; maker Z5
        // differs in case, so the maker is put in front, giving Maker maker Z5.
        assertEquals(Arrays.asList("13: 1", "21: Maker Z5", "21: Maker maker Z5"), replies);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tabletScreenAnswersOne() throws Exception {
        call("{'functionName':16,'params':[]}");
        // At 800 by 1280 dp function 16 reports code 4 with 1, against 0 at the default size.
        assertTrue(replies.contains("4: 1"));
    }

    @Test
    public void carrierIsVietnamBySimThenByNetwork() throws Exception {
        ShadowTelephonyManager telephony = shadowOf(game.getSystemService(TelephonyManager.class));
        telephony.setSimCountryIso("VN");
        call("{'functionName':2,'params':[]}");
        telephony.setSimCountryIso("us");
        telephony.setNetworkCountryIso("vn");
        call("{'functionName':2,'params':[]}");
        telephony.setSimCountryIso("");
        call("{'functionName':2,'params':[]}");
        telephony.setNetworkCountryIso("fr");
        call("{'functionName':2,'params':[]}");
        telephony.setNetworkCountryIso("");
        call("{'functionName':2,'params':[]}");
        telephony.setNetworkCountryIso("vn");
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        call("{'functionName':2,'params':[]}");
        // Traced in order: SIM VN answers 1 whatever the case. SIM us answers 0 even though the
        // network says vn, so a non-empty SIM country decides. With an empty SIM the network
        // decides: vn gives 1 and fr gives 0. With both empty the answer is 0. A CDMA phone on
        // network vn still answers 1.
        assertEquals(Arrays.asList("13: 1", "2: 1", "2: 0", "2: 1", "2: 0", "2: 1", "2: 1"), replies);
    }

    @Test
    public void onlineWhenAnyNetworkIsConnectedAndRamAboveLimit() throws Exception {
        ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // With no Wi-Fi, mobile or active network the device counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        call("{'functionName':9,'params':[]}");
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        call("{'functionName':9,'params':[]}");
        call("{'functionName':10,'params':[]}");
        // A connected Ethernet active network alone makes code 5 answer 1, so the check is not
        // limited to Wi-Fi and mobile; function 10 answers 1 here.
        assertEquals(Arrays.asList("13: 1", "5: 0", "5: 1", "10: 1"), replies);
    }

    @Test
    public void phoneStatePermissionIsCheckedAndAskedFor() throws Exception {
        call("{'functionName':23,'params':[]}");
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        call("{'functionName':23,'params':[]}");
        call("{'functionName':24,'params':[]}");
        // Function 23 reports the READ_PHONE_STATE grant under code 3, 0 before and 1 after;
        // function 24 asks for it without replying, as the requested permission shows.
        assertEquals(Arrays.asList("13: 1", "3: 0", "3: 1"), replies);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void copyTextAndIgnoredRequests() throws Exception {
        call("{'functionName':3,'params':['ABC-123']}");
        assertEquals("ABC-123", game.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

        // A request without params, functions 6, 7 and 14, and the unknown 99 must each give no
        // reply and open no screen.
        for (String request : new String[] {"{'functionName':3}", "{'functionName':6,'params':[]}",
                "{'functionName':7,'params':[]}", "{'functionName':14,'params':[]}", "{'functionName':99,'params':[]}"}) {
            call(request);
        }
        assertEquals(Arrays.asList("13: 1"), replies);
        assertNull(shadowOf(game).getNextStartedActivity());
        // The missing params field is not thrown to the caller: its JSONException is logged under
        // RalriVoGame.
        assertTrue(ShadowLog.getLogsForTag("RalriVoGame").stream()
                .anyMatch(log -> log.throwable != null && log.throwable.getMessage().equals("No value for params")));
    }

    @Test
    public void handsOffToOtherApps() throws Exception {
        call("{'functionName':5,'params':['https://example.com/news']}");
        call("{'functionName':17,'params':['0912345678']}");
        // Function 13 takes the message body first and the number second.
        call("{'functionName':13,'params':['NAP 10000','8088']}");
        // the latest intent comes first
        Intent sms = shadowOf(game).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("8088", sms.getStringExtra("address"));
        assertEquals("NAP 10000", sms.getStringExtra("sms_body"));
        Intent dial = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0912345678", dial.getDataString());
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
    }

    @Test
    public void telegramShareOnlyWhenInstalled() {
        RalriVoGame.intentMessageTelegram("join me");
        // Without the Telegram package installed only a toast appears and nothing is started.
        assertEquals("Telegram not Installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(game.getPackageManager()).installPackage(telegram);
        RalriVoGame.intentMessageTelegram("join me");
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser and targets the Telegram package, with the text
        // as EXTRA_TEXT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("org.telegram.messenger", share.getPackage());
        assertEquals("join me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void vibratesAndLogsPushTags() throws Exception {
        call("{'functionName':12,'params':[]}");
        // Function 12 vibrates for 800 ms.
        assertEquals(800, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());
        call("{'functionName':21,'params':[{'vip':'3'}]}");
        // The tags object from params[0] is logged as compact JSON; get(0) relies on this being
        // the test's first ONESIGNAL line.
        assertEquals("Send OneSignal Tags: {\"vip\":\"3\"}", ShadowLog.getLogsForTag("ONESIGNAL").get(0).msg);
    }

    @Test
    public void screenshotIsSavedToGallery() throws Exception {
        call("{'functionName':18,'params':[]}");
        // Under the default graphics mode the screenshot is saved and code 18 answers 1.
        assertEquals(Arrays.asList("13: 1", "18: 1"), replies);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void missingScreenshotAnswersZero() throws Exception {
        call("{'functionName':18,'params':[]}");
        // With native graphics the same request answers 0.
        assertEquals(Arrays.asList("13: 1", "18: 0"), replies);
    }
}
