/*
 * Checks, against AppTest's local ApiServer, that the API client sends whatever token is stored in
 * preferences at the time of each request. It also checks MyWebViewClient:
 * shouldOverrideUrlLoading returns false, so the WebView loads the page itself, for example.com
 * and its subdomains, and returns true for other hosts and for links no activity opens.
 */
package com.fenlevia.tjmel.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Models.Address.Address;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit2.Response;

/** NetworkUtils reaches the stand-in server at the configured address, with the stored token; MyWebViewClient keeps only the app's own host. */
public class NetworkUtilsTest extends AppTest {

    @Test
    public void storedTokenDecidesWhoseDataComesBack() throws Exception {
        TjmelApiInterface api = NetworkUtils.getInstance(app()).getTjmelApiInterface();
        new PreferenceHelper(app()).setToken(Constants.GUEST_TOKEN);
        // With the guest token the address list is refused with 401, while the favourites call
        // returns an empty list.
        assertEquals(401, api.getUserAddresses().execute().code());
        assertTrue(api.getFavoriteClinics().execute().body().getFavouriteData().isEmpty());

        // The same api object then gets the user's addresses, so the token is read on each request
        // and not when the client was built.
        signIn("0500000001");
        Response<Address> addresses = api.getUserAddresses().execute();
        assertEquals("الرياض - العليا", addresses.body().getData().get(0).getTitle());
    }

    @Test
    public void onlyTheAppsOwnHostStaysInItsWebViews() {
        WebView view = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        MyWebViewClient client = new MyWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.com/pay"));
        assertFalse(client.shouldOverrideUrlLoading(view, "https://pay.example.com/pay"));
        // notexample.com ends with the same letters but is neither that host nor one of its
        // subdomains, so it is taken over.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://notexample.com/pay"));

        // A link that no app on the device opens is passed over.
        shadowOf(app()).checkActivities(true);
        // With activity checks on, this link resolves to no activity, yet it is still reported as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=x"));
    }
}
