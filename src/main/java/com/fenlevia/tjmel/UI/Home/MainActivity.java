/*
 * Hosts the main screen: a side drawer of account and info links, a bottom navigation bar, and two
 * stacked containers. One container keeps the home fragment; the other swaps between the
 * appointments, orders, search and cart fragments. onCreate builds the views, then the helpers,
 * then the listeners, and picks the starting tab from intent extras. Switching tabs flips which
 * container is visible. A cart badge on the bottom bar is rebuilt from the local database count
 * whenever fragments or returning activities report a cart change.
 */
package com.fenlevia.tjmel.UI.Home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.AboutActivity;
import com.fenlevia.tjmel.UI.ContactUsActivity;
import com.fenlevia.tjmel.UI.FavouriteActivity;
import com.fenlevia.tjmel.UI.Home.Fragment.AppointmentsFragment;
import com.fenlevia.tjmel.UI.Home.Fragment.CartFragment;
import com.fenlevia.tjmel.UI.Home.Fragment.HomeFragment;
import com.fenlevia.tjmel.UI.Home.Fragment.MyOrdersFragment;
import com.fenlevia.tjmel.UI.Home.Fragment.SearchFragment;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.MapsActivity;
import com.fenlevia.tjmel.UI.MyCards.MyCardsActivity;
import com.fenlevia.tjmel.UI.NewClinicActivity;
import com.fenlevia.tjmel.UI.PrivacyActivity;
import com.fenlevia.tjmel.UI.ProfileActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;
import com.fenlevia.tjmel.UI.WalletActivity;
import com.fenlevia.tjmel.UI.myAddresses.MyAddressesActivity;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for screens whose result means products or the cart may have changed; on
     * RESULT_OK the home products and the cart badge are refreshed.
     */
    public static final int PRODUCT_DETAILS = 1000;
    /**
     * Shared by the profile screen, the addresses screen and the logged-in map path, so any of
     * them returning RESULT_OK refreshes both the user name and the current address.
     */
    private static final int MY_ADDRESSES_REQUEST_CODE = 100;
    private AdvanceDrawerLayout drawerLayout;
    private LinearLayout loginItem, newAccountItem, newClinicItem, privacyItem, contactUsItem,
            aboutItem, myAddressesItem, myCardsItem, favouriteItem, walletItem, logoutItem,
            profileItem;
    private AppointmentsFragment appointmentsFragment;
    private SearchFragment searchFragment;
    private HomeFragment homeFragment;
    private CartFragment cartFragment;
    private Fragment ordersFragment;
    private PreferenceHelper preferenceHelper;
    private TextView currentAddress, walletValue;
    private BottomNavigationView navigationView;
    /**
     * True while a non-home tab is shown; it lets the home tab tell a switch back to home (no
     * scroll) from a repeated tap on home (scroll to top).
     */
    private boolean isBackSelected;
    private FrameLayout homeFrameLayout;
    /**
     * Container the non-home fragments replace each other in; it is shown instead of the home
     * container while such a tab is active.
     */
    private FrameLayout mainFrameLayout;
    private FragmentManager fragmentManager;
    private Dialog loginDialog;
    private DataBaseUtils dataBaseUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must exist before listeners are attached, and initUtils must create the fragments
        // and fragment manager before addHomeFragment uses them.
        initViews();
        initUtils();
        setOnClickListeners();
        // The home fragment is added to its own container even when another tab is shown first, so
        // returning to home only flips container visibility.
        addHomeFragment();

        // An intent carrying "show_reservation" opens on appointments and one carrying
        // "show_my_order" opens on orders; any other intent shows the home container and restores
        // its tab title.
        if (getIntent().getStringExtra("show_reservation") != null) {
            navigationView.setSelectedItemId(R.id.nav_appointment);
            addAppointmentsFragment();
        } else if (getIntent().getStringExtra("show_my_order") != null) {
            navigationView.setSelectedItemId(R.id.nav_orders);
            addMyOrdersFragment();
        } else {
            mainFrameLayout.setVisibility(View.GONE);
            homeFrameLayout.setVisibility(View.VISIBLE);
            navigationView.getMenu().findItem(R.id.nav_home).setTitle("الرئيسية");
        }

        // Hides drawer items to match the stored login state, then fills the address label and
        // cart badge from preferences and the database.
        checkLoginStatus();
        updateCurrentAddress();
        addCartBadge();
    }


    private void initViews() {
        drawerLayout = findViewById(R.id.drawer_layout);
        loginItem = findViewById(R.id.drawer_item_login);
        newAccountItem = findViewById(R.id.drawer_item_new_account);
        newClinicItem = findViewById(R.id.drawer_item_new_clinic);
        privacyItem = findViewById(R.id.drawer_item_privacy);
        contactUsItem = findViewById(R.id.drawer_item_contact_us);
        aboutItem = findViewById(R.id.drawer_item_about);
        profileItem = findViewById(R.id.drawer_item_profile);
        myAddressesItem = findViewById(R.id.drawer_item_my_addresses);
        myCardsItem = findViewById(R.id.drawer_item_my_cards);
        favouriteItem = findViewById(R.id.drawer_item_fav);
        walletItem = findViewById(R.id.drawer_item_wallet);
        logoutItem = findViewById(R.id.drawer_item_logout);
        navigationView = findViewById(R.id.bottom_nav);
        currentAddress = findViewById(R.id.txt_current_address_title);
        walletValue = findViewById(R.id.txt_wallet_value);
        homeFrameLayout = findViewById(R.id.home_content_container);
        mainFrameLayout = findViewById(R.id.main_content_container);
        drawerLayout.setScrimColor(this.getResources().getColor(R.color.white_light));
        drawerLayout.setDrawerElevation(0f);
    }

    private void setOnClickListeners() {
        loginItem.setOnClickListener(this);
        newAccountItem.setOnClickListener(this);
        newClinicItem.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        contactUsItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        myAddressesItem.setOnClickListener(this);
        myCardsItem.setOnClickListener(this);
        profileItem.setOnClickListener(this);
        favouriteItem.setOnClickListener(this);
        walletItem.setOnClickListener(this);
        logoutItem.setOnClickListener(this);

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any tab change closes the drawer first.
                closeDrawer();
                switch (item.getItemId()) {
                    case R.id.nav_appointment:
                        // Returning false for a guest keeps the previous tab highlighted, because
                        // BottomNavigationView only selects an item when the listener returns
                        // true.
                        if (preferenceHelper.isLogin()) {
                            addAppointmentsFragment();
                            addCartBadge();
                            return true;
                        } else {
                            createLoginDialog("لعرض قائمة الحجوزات يجب تسجيل دخولك أولاً");
                            return false;
                        }
                    case R.id.nav_home:
                        navigationView.getMenu().findItem(R.id.nav_home).setTitle("الرئيسية");
                        mainFrameLayout.setVisibility(View.GONE);
                        homeFrameLayout.setVisibility(View.VISIBLE);
                        // Example: coming from cart, tapping home finds isBackSelected true,
                        // clears it and keeps the home scroll position; a second tap on home finds
                        // it false and calls scrollToTop.
                        if (isBackSelected)
                            isBackSelected = false;
                        else
                            homeFragment.scrollToTop();
                        addCartBadge();
                        return true;
                    case R.id.nav_orders:
                        if (preferenceHelper.isLogin()) {
                            addMyOrdersFragment();
                            addCartBadge();
                            return true;
                        } else {
                            createLoginDialog("لعرض الطلبات يجب تسجيل دخولك أولاً");
                            return false;
                        }
                    // Search is the only content tab reachable without a login.
                    case R.id.nav_search:
                        addSearchFragment();
                        addCartBadge();
                        return true;
                    case R.id.nav_cart:
                        if (preferenceHelper.isLogin()) {
                            addCartFragment();
                            addCartBadge();
                            return true;
                        } else {
                            createLoginDialog("لعرض محتوى السلة يجب تسجيل دخولك أولاً");
                            return false;
                        }
                    default:
                        return false;
                }
            }
        });

    }

    private void initUtils() {
        // Each fragment except search is created once here and reused on every selection;
        // ordersFragment is held as a plain Fragment because only generic fragment calls are made
        // on it.
        homeFragment = new HomeFragment();
        appointmentsFragment = new AppointmentsFragment();
        searchFragment = new SearchFragment();
        cartFragment = new CartFragment();
        preferenceHelper = new PreferenceHelper(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);
        ordersFragment = new MyOrdersFragment();
        fragmentManager = getSupportFragmentManager();
    }

    private void addHomeFragment() {
        // An attached fragment has the back stack popped to its tag; otherwise it is placed into
        // the home container under that tag.
        if (homeFragment.isAdded()) {
            fragmentManager.popBackStackImmediate("homeFragment.TAG", 0);
        } else {
            fragmentManager.beginTransaction()
                    .replace(R.id.home_content_container, homeFragment, "homeFragment.TAG")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
        // Registered on every call so cart changes made from home refresh the badge.
        homeFragment.setOnCartCountChangeListener(() -> addCartBadge());
    }

    private void addAppointmentsFragment() {
        // The home label is blanked while another tab is active and is restored when home is
        // selected again.
        navigationView.getMenu().findItem(R.id.nav_home).setTitle("");
        if (appointmentsFragment.isAdded()) {
            fragmentManager.popBackStackImmediate("appointmentsFragment.TAG", 0);
        } else {
            fragmentManager.beginTransaction()
                    .replace(R.id.main_content_container, appointmentsFragment, "appointmentsFragment.TAG")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }

        homeFrameLayout.setVisibility(View.GONE);
        mainFrameLayout.setVisibility(View.VISIBLE);
        // Marks that home was left, so the next home selection does not scroll.
        isBackSelected = true;
    }

    private void addSearchFragment() {
        // A fresh instance is made on each selection, so isAdded is false below and the replace
        // branch runs; the field then points at the shown instance for later result refreshes.
        searchFragment = new SearchFragment();
        navigationView.getMenu().findItem(R.id.nav_home).setTitle("");
        if (searchFragment.isAdded()) {
            getSupportFragmentManager().popBackStackImmediate("searchFragment.TAG", 0);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_container, searchFragment, "searchFragment.TAG")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
        searchFragment.setOnCartCountChangeListener(() -> addCartBadge());
        homeFrameLayout.setVisibility(View.GONE);
        mainFrameLayout.setVisibility(View.VISIBLE);
        isBackSelected = true;
    }

    private void addMyOrdersFragment() {
        navigationView.getMenu().findItem(R.id.nav_home).setTitle("");
        if (ordersFragment.isAdded()) {
            getSupportFragmentManager().popBackStackImmediate("ordersFragment.TAG", 0);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_container, ordersFragment, "ordersFragment.TAG")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
        homeFrameLayout.setVisibility(View.GONE);
        mainFrameLayout.setVisibility(View.VISIBLE);
        isBackSelected = true;
    }

    private void addCartFragment() {
        navigationView.getMenu().findItem(R.id.nav_home).setTitle("");
        if (cartFragment.isAdded()) {
            // Reloads the cart contents when the existing fragment is shown again.
            cartFragment.updateCartItems();
            getSupportFragmentManager().popBackStackImmediate("CartFragment.TAG", 0);
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_container, cartFragment, "CartFragment.TAG")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
        // Cart edits affect both the badge and the home product list, so both are refreshed.
        cartFragment.setOnCartCountChangeListener(new OnCartCountChangeListener() {
            @Override
            public void onChange() {
                addCartBadge();
                homeFragment.updateProducts();
            }
        });
        homeFrameLayout.setVisibility(View.GONE);
        mainFrameLayout.setVisibility(View.VISIBLE);
        isBackSelected = true;
    }

    private void openDrawer() {
        // The custom drawer behavior is applied before every open and close.
        this.drawerLayout.useCustomBehavior(Gravity.START);
        this.drawerLayout.openDrawer(Gravity.START);
    }

    private void closeDrawer() {
        this.drawerLayout.useCustomBehavior(Gravity.START);
        this.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Public with a View parameter, the shape of a layout click handler; it toggles the drawer
     * based on its current state.
     */
    public void openMenu(View view) {
        if (this.drawerLayout.isDrawerOpen(Gravity.START))
            closeDrawer();
        else
            openDrawer();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.drawer_item_login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.drawer_item_new_account:
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.drawer_item_new_clinic:
                startActivity(new Intent(this, NewClinicActivity.class));
                break;
            case R.id.drawer_item_privacy:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.drawer_item_contact_us:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.drawer_item_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.drawer_item_profile:
                // Profile shares the addresses request code, so a successful profile result also
                // refreshes the name and the address.
                startActivityForResult(new Intent(this, ProfileActivity.class), MY_ADDRESSES_REQUEST_CODE);
                break;
            case R.id.drawer_item_my_addresses:
                startActivityForResult(new Intent(this, MyAddressesActivity.class), MY_ADDRESSES_REQUEST_CODE);
                break;
            case R.id.drawer_item_my_cards:
                startActivity(new Intent(this, MyCardsActivity.class));
                break;
            case R.id.drawer_item_fav:
                // Favourites uses PRODUCT_DETAILS because changes there can affect home products
                // and the cart.
                startActivityForResult(new Intent(this, FavouriteActivity.class), PRODUCT_DETAILS);
                break;
            case R.id.drawer_item_wallet:
                startActivity(new Intent(this, WalletActivity.class));
                break;
            case R.id.drawer_item_logout:
                // Clearing runs before the guest token is stored so the token survives. The local
                // coupon and cart are removed so the next session starts empty, then MapsActivity
                // starts and finishAffinity closes this activity and those below it in the task.
                preferenceHelper.clear();
                preferenceHelper.setToken("YOUR_GUEST_API_TOKEN");
                dataBaseUtils.getDataBaseDao().deleteCoupon();
                dataBaseUtils.getDataBaseDao().deleteCart();
                startActivity(new Intent(this, MapsActivity.class));
                finishAffinity();
                break;
        }
        // Runs after every drawer click, including ids not matched above.
        closeDrawer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Called only from onCreate and only hides items, so the drawer reflects the login state at
     * the time the activity was created.
     */
    private void checkLoginStatus() {
        if (preferenceHelper.isLogin()) {
            showLoginDrawerMenu();
        } else {
            showGuestDrawerMenu();
        }
    }

    private void showLoginDrawerMenu() {
        updateUserName();
        loginItem.setVisibility(View.GONE);
        newAccountItem.setVisibility(View.GONE);
    }

    private void showGuestDrawerMenu() {
        profileItem.setVisibility(View.GONE);
        myAddressesItem.setVisibility(View.GONE);
        myCardsItem.setVisibility(View.GONE);
        favouriteItem.setVisibility(View.GONE);
        walletItem.setVisibility(View.GONE);
        logoutItem.setVisibility(View.GONE);
    }

    /**
     * Greets with the stored user name and shows the wallet balance with a currency suffix; both
     * values are read from preferences at call time.
     */
    private void updateUserName() {
        ((TextView) findViewById(R.id.textview_username)).setText("مرحباً " + preferenceHelper.getUserName());
        walletValue.setText(preferenceHelper.getWalletValue() + " ريال");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are matched by request code and RESULT_OK; cancelled results change nothing.
        if (requestCode == MY_ADDRESSES_REQUEST_CODE && resultCode == RESULT_OK)
            updateUserName();
        if (requestCode == MY_ADDRESSES_REQUEST_CODE && resultCode == RESULT_OK)
            updateCurrentAddress();
        if (requestCode == PRODUCT_DETAILS && resultCode == RESULT_OK) {
            homeFragment.updateProducts();
            addCartBadge();
        }
        // These request codes come from fragments that open product screens, so their results
        // arrive here and are forwarded to the matching fragment instance.
        if (requestCode == CartFragment.CART_PRODUCT_DETAILS && resultCode == RESULT_OK) {
            cartFragment.updateCartItems();
            addCartBadge();
        }
        if (requestCode == SearchFragment.SEARCH_PRODUCT_DETAILS && resultCode == RESULT_OK) {
            searchFragment.updateSearchItems();
            addCartBadge();
        }
    }

    private void updateCurrentAddress() {
        // Shows only the stored city of the current address.
        currentAddress.setText(preferenceHelper.getAddressCity());
    }

    /**
     * Builds a new dialog on each call and keeps it in loginDialog so the button handlers can
     * dismiss it; text is the message explaining why a login is needed.
     */
    private void createLoginDialog(String text) {
        loginDialog = new Dialog(this, R.style.SheetDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login, null);
        TextView dialogText = view.findViewById(R.id.dialog_login_text);
        dialogText.setText(text);
        Button accountBtn = view.findViewById(R.id.dialog_login_button);
        Button newAccountBtn = view.findViewById(R.id.dialog_create_new_account);
        newAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SignUpActivity.class));
                loginDialog.dismiss();
            }
        });

        accountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        loginDialog.setContentView(view);
        // The size is set after setContentView so the sheet spans the screen width and wraps its
        // content height.
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loginDialog.show();
    }

    public void viewMapForGuest(View view) {
        // Guests go to the map screen, while logged-in users go to their address list, whose
        // result refreshes the shown address.
        if (!preferenceHelper.isLogin())
            startActivity(new Intent(this, MapsActivity.class));
        else
            startActivityForResult(new Intent(this, MyAddressesActivity.class), MY_ADDRESSES_REQUEST_CODE);
    }

    private void addCartBadge() {
        // Guests never get a badge.
        if (preferenceHelper.isLogin()) {
            // Removing first keeps at most one badge on the cart item, since addBadge always
            // appends a new view.
            removeBadge();
            addBadge();
        }
    }

    @SuppressLint("RestrictedApi")
    private void addBadge() {
        BottomNavigationItemView itemView = navigationView.findViewById(R.id.nav_cart);
        View badge = LayoutInflater.from(this).inflate(R.layout.badge_cart, navigationView, false);
        TextView badgeText = badge.findViewById(R.id.cart_badge);
        int cartCounter = dataBaseUtils.getDataBaseDao().getCartCount();
        // Example: 150 items show "+99", and 7 items show "7".
        if (cartCounter > 99)
            badgeText.setText("+99");
        else
            badgeText.setText(String.format("%s", cartCounter));

        // An empty cart also drops any stored coupon, so the coupon does not carry over to a later
        // cart.
        if (cartCounter == 0) {
            dataBaseUtils.getDataBaseDao().deleteCoupon();
        }

        // Appended as the cart item view's third child, which is the position removeBadge checks.
        itemView.addView(badge);
    }

    @SuppressLint("RestrictedApi")
    private void removeBadge() {
        BottomNavigationItemView itemView = navigationView.findViewById(R.id.nav_cart);
        // A third child means a badge view was added after the icon and label
        if (itemView.getChildCount() == 3) {
            itemView.removeViewAt(2);
        }
    }
}
