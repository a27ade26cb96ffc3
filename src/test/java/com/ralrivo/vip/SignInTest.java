/*
 * Covers sign-in and analytics requests sent through the static bridge. Function 19 logs in with
 * Facebook and 22 logs out, 25 logs in by phone through Account Kit and 26 logs out, and 20
 * reports an analytics event. Login screens are started for a result, and their answers reach the
 * game only after Launcher.host or through a direct onActivityResult call. Tokens are read back
 * from the SDKs' current-token holders to compare with the replies.
 */
package com.ralrivo.vip;

import static com.ralrivo.vip.RalriVoGame.callOut31238RalriVoVip908123;
import static com.ralrivo.vip.ShadowRalriVoGame.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private RalriVoGame game;

    @Before
    public void launch() throws Exception {
        game = Launcher.start().get();
        replies.clear();
    }

    @Test
    public void facebookLoginSendsTokenAndLogoutClearsIt() throws Exception {
        callOut31238RalriVoVip908123("{'functionName':19,'params':[]}");
        Launcher.host(game);
        // A successful Facebook login answers code 19 with the token that became current.
        assertEquals(Arrays.asList("19: " + AccessToken.getCurrentAccessToken().getToken()), replies);

        callOut31238RalriVoVip908123("{'functionName':22,'params':[]}");
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cancelledFacebookLoginSendsNothing() {
        callOut31238RalriVoVip908123("{'functionName':19,'params':[]}");
        // Hands the cancel straight to the game as the login screen's result, without running that
        // screen.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(0, replies.size());
        assertTrue(ShadowLog.getLogsForTag("RalriVoGame").stream().anyMatch(log -> log.msg.equals("Login FB cancel!")));
    }

    @Test
    public void phoneLoginSendsTokenAtOnceWhileLoggedIn() throws Exception {
        callOut31238RalriVoVip908123("{'functionName':25,'params':[]}");
        assertEquals(RalriVoGame.ACCOUNT_KIT_REQUEST_CODE, shadowOf(game).peekNextStartedActivityForResult().requestCode);
        Launcher.host(game);
        String token = AccountKit.getCurrentAccessToken().getToken();
        callOut31238RalriVoVip908123("{'functionName':25,'params':[]}");
        // While a phone token is current, function 25 answers at once with code 21 and starts no
        // screen.
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
        assertEquals(Arrays.asList("21: " + token, "21: " + token), replies);

        callOut31238RalriVoVip908123("{'functionName':26,'params':[]}");
        callOut31238RalriVoVip908123("{'functionName':25,'params':[]}");
        // After logout through function 26, the phone login screen is started again with the same
        // request code.
        assertEquals(RalriVoGame.ACCOUNT_KIT_REQUEST_CODE, shadowOf(game).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cancelledOrFailedPhoneLoginSendsNothing() {
        for (AccountKitLoginResult result : new AccountKitLoginResult[] {new AccountKitLoginResult(null, null, true, null),
                new AccountKitLoginResult(null, null, false, new AccountKitError(AccountKitError.Type.INITIALIZATION_ERROR))}) {
            // Calls onActivityResult directly, once with a cancelled result and once with an
            // initialization error; neither carries a token, and neither sends a reply.
            game.onActivityResult(RalriVoGame.ACCOUNT_KIT_REQUEST_CODE, Activity.RESULT_OK,
                    new Intent().putExtra("account_kit_log_in_result", result));
        }
        assertEquals(0, replies.size());
    }

    @Test
    public void analyticsEventReachesTheLoggerWithStringParams() {
        callOut31238RalriVoVip908123("{'functionName':20,'params':[{'ev':'level_up','sum':3},{'level':5}]}");
        callOut31238RalriVoVip908123("{'functionName':20,'params':[{'ev':'level_up'},{}]}");
        // The first event has a sum of 3, logged as 3.0 with params[1] as the bundle; the second,
        // without a sum, logs no event at all.
        assertEquals(Arrays.asList("logEvent level_up sum 3.0 Bundle[{level=5}]"),
                ShadowLog.getLogsForTag("AppEventsLogger").stream().map(log -> log.msg)
                        .filter(msg -> msg.startsWith("logEvent")).toList());
    }

    @Test
    public void bundleParserTurnsEveryValueIntoAString() {
        Bundle bundle = RalriVoGame.jsonStringToBundle("{'n':5,'o':{'a':true}}");
        assertEquals("5", bundle.getString("n"));
        // Numbers and nested objects both become strings, the object as compact JSON text; text
        // that is not JSON gives null rather than throwing.
        assertEquals("{\"a\":true}", bundle.getString("o"));
        assertNull(RalriVoGame.jsonStringToBundle("not json"));
    }
}
