/*
 * Drives the game's in-app purchase requests through the static bridge with JSON requests and
 * checks the "code: payload" strings collected in ShadowRalriVoGame.replies. Function 4 asks for
 * the catalogue and function 8 buys an item by index. The catalogue (IabHelper.CATALOGUE) and
 * whether the store screen pays (StoreActivity.paid) are static, so tests set them before calling
 * and closeStore resets them afterwards. Without that reset, one test's items or payment would
 * leak into the next. Late answers are only seen after Launcher.settle, or after Launcher.host for
 * requests that open the store screen.
 */
package com.iap;

import static com.ralrivo.vip.RalriVoGame.callOut31238RalriVoVip908123;
import static com.ralrivo.vip.ShadowRalriVoGame.replies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.iap.util.IabHelper;
import com.iap.util.SkuDetails;
import com.iap.util.StoreActivity;
import com.ralrivo.vip.Launcher;
import com.ralrivo.vip.RalriVoGame;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPManagerRalriVoTest {
    private ActivityController<RalriVoGame> controller;
    private RalriVoGame game;

    @Before
    public void launch() throws Exception {
        controller = Launcher.start();
        game = controller.get();
        // Cleared so each test sees only the replies its own calls produce.
        replies.clear();
    }

    @After
    public void closeStore() {
        IabHelper.CATALOGUE.clear();
        StoreActivity.paid = false;
    }

    @Test
    public void catalogueListsTheStoresItemsInSkuOrder() throws Exception {
        callOut31238RalriVoVip908123("{'functionName':4,'params':[]}");
        Launcher.settle();
        // With an empty catalogue nothing is answered at all, not even empty lists.
        assertEquals(0, replies.size());

        IabHelper.CATALOGUE.put("sieuhvip.and.golditem.pack5", new SkuDetails("Gold 5", "$19.99"));
        IabHelper.CATALOGUE.put("sieuhvip.and.golditem.pack1", new SkuDetails("Gold 1", "$0.99"));
        IabHelper.CATALOGUE.put("sieuhvip.and.golditem.pack3", new SkuDetails("Gold 3", "$4.99"));
        callOut31238RalriVoVip908123("{'functionName':4,'params':[]}");
        Launcher.settle();
        // Items were added as pack5, pack1, pack3 yet come back as pack1, pack3, pack5, with names
        // under code 6 and prices under code 7 in the same order; $19.99 coming last shows the
        // order follows the SKU, not the price text.
        assertEquals(Arrays.asList("6: [\"Gold 1\",\"Gold 3\",\"Gold 5\"]", "7: [\"$0.99\",\"$4.99\",\"$19.99\"]"), replies);
    }

    @Test
    public void unpaidPurchaseSendsNothing() throws Exception {
        callOut31238RalriVoVip908123("{'functionName':8,'params':['9']}");
        Launcher.settle();
        // Index 9 starts no store screen, while index 1 below maps to pack2, so item n buys pack
        // n+1.
        assertNull(shadowOf(game).peekNextStartedActivityForResult());

        callOut31238RalriVoVip908123("{'functionName':8,'params':['1']}");
        ShadowActivity.IntentForResult store = shadowOf(game).peekNextStartedActivityForResult();
        assertEquals(10001, store.requestCode);
        assertEquals("sieuhvip.and.golditem.pack2", store.intent.getStringExtra(StoreActivity.EXTRA_SKU));
        Launcher.host(game);
        assertEquals(0, replies.size());
        // An unpaid store screen leads to no reply and to no onIab log line.
        assertTrue(ShadowLog.getLogsForTag("IAPManagerRalriVo").stream().noneMatch(log -> log.msg.startsWith("onIab")));
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericItemEscapesTheCall() throws Exception {
        // A non-numeric index is not caught: the NumberFormatException leaves the bridge call
        // itself.
        callOut31238RalriVoVip908123("{'functionName':8,'params':['x']}");
    }

    @Test
    public void paidPurchaseIsReportedThenConsumed() throws Exception {
        StoreActivity.paid = true;
        callOut31238RalriVoVip908123("{'functionName':8,'params':['0']}");
        Launcher.host(game);
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).startsWith("20: "));
        JSONArray purchase = new JSONArray(replies.get(0).substring("20: ".length()));
        assertEquals("sieuhvip.and.golditem.pack1", new JSONObject(purchase.getString(1)).getString("productId"));
        // Code 20 carries a JSON array whose first entry must be non-empty and whose second is the
        // purchase JSON with its productId; the log then shows the purchase was consumed.
        assertTrue(purchase.getString(0).length() > 0);
        assertTrue(ShadowLog.getLogsForTag("IAPManagerRalriVo").stream().anyMatch(log -> log.msg.equals("Successful consuming")));
    }

    @Test
    public void closingDisposesBillingSoLateAnswersFail() throws Exception {
        IabHelper.CATALOGUE.put("sieuhvip.and.golditem.pack1", new SkuDetails("Gold 1", "$0.99"));
        callOut31238RalriVoVip908123("{'functionName':4,'params':[]}");
        controller.pause().stop().destroy();
        Launcher.settle();
        // Destroying the activity before the catalogue answer arrives yields code 8 with an empty
        // payload.
        assertEquals(Arrays.asList("8: "), replies);

        callOut31238RalriVoVip908123("{'functionName':4,'params':[]}");
        callOut31238RalriVoVip908123("{'functionName':8,'params':['0']}");
        Launcher.settle();
        // After destruction neither a catalogue request nor a purchase adds a reply or opens the
        // store.
        assertEquals(Arrays.asList("8: "), replies);
        assertNull(shadowOf(game).peekNextStartedActivityForResult());
    }
}
