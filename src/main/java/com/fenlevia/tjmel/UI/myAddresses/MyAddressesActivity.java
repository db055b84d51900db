/*
 * Shows the user's saved addresses in a list and lets them pick the current one, delete one or add
 * a new one, keeping the current address stored through PreferenceHelper in step with the server.
 * Each action is an asynchronous Retrofit call whose callback updates the views: the first fetch
 * shows the progress bar, while deleting and selecting block the screen with a non-cancelable
 * waiting dialog until the reply arrives. addressList is the one list shared by the adapter and
 * updateAddressList, so its contents are refilled rather than the list replaced. Once a
 * current-address change succeeds, isUpdateCurrentAddress sets RESULT_OK and makes onDestroy
 * restart the app from the splash screen.
 */
package com.fenlevia.tjmel.UI.myAddresses;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Address.Address;
import com.fenlevia.tjmel.Models.Address.AddressData;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.MapsActivity;
import com.fenlevia.tjmel.UI.SplashActivity;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAddressesActivity extends AppCompatActivity {

    /**
     * Request code for the MapsActivity launch in addNewAddress; onActivityResult reloads the list
     * only when a result comes back with this code and RESULT_OK.
     */
    private static final int NEW_ADDRESS_REQUEST_CODE = 100;

    private RecyclerView addressesRecyclerView;
    private ProgressBar progressBar;
    private TextView emptyData;
    private NetworkUtils networkUtils;
    private PreferenceHelper preferenceHelper;

    /**
     * Rebuilt by setAddressAdapter on every successful load; updateAddressList relies on it, which
     * holds because a row can only be clicked once an adapter exists.
     */
    private AddressAdapter addressAdapter;
    /**
     * Handed to each new adapter; only its contents are swapped, so the adapter and
     * updateAddressList always work on the same entries.
     */
    private List<AddressData> addressList;
    /**
     * Set once the server accepts a current-address change, or restored from saved state; it
     * drives both the RESULT_OK result and the restart in onDestroy.
     */
    private boolean isUpdateCurrentAddress;

    /**
     * Built in onCreate by createDialog; it must exist before any row is clicked, since
     * deleteAddress and updateCurrentAddress show it directly.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_addresses);
        Slidr.attach(this, new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());

        addressesRecyclerView = findViewById(R.id.addresses_recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        emptyData = findViewById(R.id.txt_empty);
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);

        addressList = new ArrayList<>();
        // A change made before a rotation still counts after it.
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_update_current_address")) {
            setResult(RESULT_OK);
            isUpdateCurrentAddress = true;
        }

        // The fetch is only enqueued here, so its callback runs later on the main thread, after
        // createDialog has already run.
        loadUserAddresses();
        createDialog();
    }

    private void createDialog() {
        dialog = new Dialog(this, R.style.SheetDialog);
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(viewDialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back and outside taps cannot close it, so only the network callbacks dismiss it.
        dialog.setCancelable(false);
    }

    /**
     * Used for the first load and after a new address is added; clears the empty-state text before
     * the request so text from an earlier load does not linger while loading.
     */
    private void loadUserAddresses() {

        progressBar.setVisibility(View.VISIBLE);
        emptyData.setText("");

        Call<Address> call = networkUtils.getTjmelApiInterface().getUserAddresses();

        call.enqueue(new Callback<Address>() {
            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                progressBar.setVisibility(View.GONE);
                // A non-2xx reply only hides the progress bar; the list and texts stay as they
                // were and no message is shown.
                if (response.isSuccessful()) {

                    // An empty list still goes on to setAddressAdapter below, which clears any
                    // earlier rows; this branch only adds the empty-state text.
                    if (response.body().getData().isEmpty())
                        emptyData.setText("\u0644\u0627 \u064a\u0648\u062c\u062f \u0639\u0646\u0627\u0648\u064a\u0646 \u0644\u0639\u0631\u0636\u0647\u0627");

                    // With exactly one address it is stored as the current one, and the
                    // login-and-has-current-address flag is set, without checking its isIsCurrent
                    // flag; with two or more, stored values are left untouched.
                    if (response.body().getData().size() == 1) {
                        preferenceHelper.setLoginANDHasCurrentAddress(true);
                        preferenceHelper.setAddressTitle(response.body().getData().get(0).getTitle());
                        preferenceHelper.setAddressLocation(response.body().getData().get(0).getLocation());
                        preferenceHelper.setAddressCity(response.body().getData().get(0).getCityName());
                    }

                    setAddressAdapter(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                // Network or parsing failures hide the progress bar and show a toast, leaving the
                // list with its previous contents.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MyAddressesActivity.this,
                        "\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u060c \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies items into the shared addressList, attaches a fresh LinearLayoutManager and adapter
     * each time, and wires row taps to selecting and the delete action to deleting.
     */
    private void setAddressAdapter(List<AddressData> items) {

        addressList.clear();
        addressList.addAll(items);

        addressesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(addressList);
        addressesRecyclerView.setAdapter(addressAdapter);

        addressAdapter.setOnAddressItemClickListener(new AddressAdapter.OnAddressItemClickListener() {
            @Override
            public void onClick(AddressData addressData) {
                updateCurrentAddress(addressData);
            }

            @Override
            public void onDelete(AddressData addressData) {
                deleteAddress(addressData);
            }
        });
    }

    /**
     * Shows the waiting dialog and asks the server to delete by id; on success the dialog stays up
     * until loadNewAddresses gets its reply, on any other outcome it is dismissed here.
     */
    private void deleteAddress(AddressData address) {
        dialog.show();

        Call<ResponseBody> call = networkUtils.getTjmelApiInterface().deleteAddress(address.getId());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // No dismiss on success because loadNewAddresses dismisses the dialog when its own
                // reply arrives.
                if (response.isSuccessful())
                    loadNewAddresses();
                else {
                    dialog.dismiss();
                    Toast.makeText(MyAddressesActivity.this,
                            "\u0644\u0627 \u064a\u0645\u0643\u0646 \u062d\u0630\u0641 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 \u0627\u0644\u0627\u062e\u064a\u0631",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(MyAddressesActivity.this,
                        "\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u060c \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reload run after a delete: unlike loadUserAddresses it relies on the already-shown waiting
     * dialog instead of the progress bar and stores whichever address the server now flags as
     * current.
     */
    private void loadNewAddresses() {
        Call<Address> call = networkUtils.getTjmelApiInterface().getUserAddresses();

        call.enqueue(new Callback<Address>() {
            @Override
            public void onResponse(Call<Address> call, Response<Address> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getData().isEmpty())
                        emptyData.setText("\u0644\u0627 \u064a\u0648\u062c\u062f \u0639\u0646\u0627\u0648\u064a\u0646 \u0644\u0639\u0631\u0636\u0647\u0627");

                    // Runs before the list is rebuilt so the stored current address matches the
                    // refreshed server data after the deletion.
                    saveCurrentAddress(response.body().getData());
                    setAddressAdapter(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<Address> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(MyAddressesActivity.this,
                        "\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u060c \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves the first entry whose isIsCurrent is set; if none is flagged, including an empty list,
     * the stored values keep their previous contents.
     */
    private void saveCurrentAddress(List<AddressData> data) {
        for (int i = 0; i < data.size(); i++) {

            if (data.get(i).isIsCurrent()) {
                preferenceHelper.setAddressTitle(data.get(i).getTitle());
                preferenceHelper.setAddressLocation(data.get(i).getLocation());
                preferenceHelper.setAddressCity(data.get(i).getCityName());
                break;
            }
        }
    }

    /**
     * Asks the server to make this address current; preferences, the in-memory flags and the
     * activity result change only after a successful reply, so a failed call changes nothing
     * locally.
     */
    private void updateCurrentAddress(AddressData addressData) {
        dialog.show();
        Call<ResponseBody> call = networkUtils.getTjmelApiInterface().updateCurrentAddress(addressData.getId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    preferenceHelper.setAddressTitle(addressData.getTitle());
                    preferenceHelper.setAddressLocation(addressData.getLocation());
                    preferenceHelper.setAddressCity(addressData.getCityName());

                    // Marks the choice in the local list instead of fetching the list again.
                    updateAddressList(addressData);
                    setResult(RESULT_OK);
                    // Also written by onSaveInstanceState, so the splash restart still happens if
                    // the screen is rotated before closing.
                    isUpdateCurrentAddress = true;

                } else {
                    Toast.makeText(MyAddressesActivity.this,
                            "\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u060c \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dialog.dismiss();
                Toast.makeText(MyAddressesActivity.this,
                        "\u0644\u0627 \u064a\u0648\u062c\u062f \u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a \u060c \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0627\u062e\u0631\u0649",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets isCurrent true on the entry whose id matches the chosen address and false on all
     * others, then redraws every row; choosing id 7 in a list with ids 3, 7 and 9 leaves only the
     * second entry flagged.
     */
    private void updateAddressList(AddressData addressData) {
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).getId() == addressData.getId()) {
                addressList.get(i).setIsCurrent(true);
            } else {
                addressList.get(i).setIsCurrent(false);
            }
        }
        addressAdapter.notifyDataSetChanged();
    }

    /**
     * Takes a View so it matches the signature an XML android:onClick handler needs.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Restarts through the splash screen only after a successful current-address change, and
        // not when a configuration change such as rotation recreates this screen. Otherwise
        // closing this screen just returns to the caller.
        if (isUpdateCurrentAddress && !isChangingConfigurations()) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read back in onCreate.
        outState.putBoolean("is_update_current_address", isUpdateCurrentAddress);
    }

    /**
     * Opens MapsActivity with the new_address extra and waits for its result under
     * NEW_ADDRESS_REQUEST_CODE.
     */
    public void addNewAddress(View view) {
        Intent mapsIntent = new Intent(this, MapsActivity.class);
        mapsIntent.putExtra("new_address", "new_address");
        startActivityForResult(mapsIntent, NEW_ADDRESS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the map screen triggers a reload; backing out of it leaves the list
        // unchanged.
        if (requestCode == NEW_ADDRESS_REQUEST_CODE && resultCode == RESULT_OK) {
            loadUserAddresses();
        }
    }
}
