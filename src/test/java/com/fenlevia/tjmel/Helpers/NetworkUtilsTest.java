package com.fenlevia.tjmel.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenlevia.tjmel.AppTest;
import com.fenlevia.tjmel.Models.Address.Address;

import org.junit.Test;

import retrofit2.Response;

/** NetworkUtils reaches the stand-in server at the configured address, with the stored token. */
public class NetworkUtilsTest extends AppTest {

    @Test
    public void storedTokenDecidesWhoseDataComesBack() throws Exception {
        TjmelApiInterface api = NetworkUtils.getInstance(app()).getTjmelApiInterface();
        new PreferenceHelper(app()).setToken(Constants.GUEST_TOKEN);
        assertEquals(401, api.getUserAddresses().execute().code());
        assertTrue(api.getFavoriteClinics().execute().body().getFavouriteData().isEmpty());

        signIn("0500000001");
        Response<Address> addresses = api.getUserAddresses().execute();
        assertEquals("الرياض - العليا", addresses.body().getData().get(0).getTitle());
    }
}
