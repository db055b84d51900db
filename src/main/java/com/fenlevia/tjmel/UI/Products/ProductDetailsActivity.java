/*
 * Shows one product's details, taken from a parcelable in the launching intent or, if that is
 * absent, fetched by id from the server, then binds the image, prices, tax note, reviews,
 * favourite toggle and cart controls. Favourite changes go to the API first and are copied into
 * the local database only on success. Cart state lives only in the local database, and
 * updateCartStatus re-reads it and rebinds every cart button after each change. Any favourite or
 * cart change calls setResult(RESULT_OK) so the caller can tell that something changed.
 */
package com.fenlevia.tjmel.UI.Products;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenlevia.tjmel.Helpers.DataBaseUtils;
import com.fenlevia.tjmel.Helpers.NetworkUtils;
import com.fenlevia.tjmel.Helpers.PreferenceHelper;
import com.fenlevia.tjmel.Models.Cart.Cart;
import com.fenlevia.tjmel.Models.ClinicDetails.Rate;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.Product.ProductDetails;
import com.fenlevia.tjmel.R;
import com.fenlevia.tjmel.UI.DiscountDetails.ClinicReviewsActivity;
import com.fenlevia.tjmel.UI.DiscountDetails.DiscountReviewAdapter;
import com.fenlevia.tjmel.UI.LoginActivity;
import com.fenlevia.tjmel.UI.SignUpActivity;
import com.fenlevia.tjmel.UI.SplashActivity;
import com.ortiz.touchview.TouchImageView;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailsActivity extends AppCompatActivity {
    private ImageView favImage , productImage ;
    private TextView favTitle , priceBefore , priceAfter , productTitle , taxMessage , productDetails ;
    private ProgressBar progressBar ;
    private LinearLayout mainContentLayout, addToCart , favLayout , errorLayout , quantityLayout;
    private NetworkUtils networkUtils ;
    private PreferenceHelper preferenceHelper ;
    private DataBaseUtils dataBaseUtils;
    /**
     * Non-cancelable waiting dialog built in createDialog; it is shown during each favourite
     * request and dismissed only by that request's callbacks.
     */
    private Dialog dialog ;
    /**
     * Rebuilt by createLoginDialog on every prompt, so it always carries the message of the action
     * that triggered it.
     */
    private Dialog loginDialog;
    private Button viewMoreCommentsButton ;
    private RecyclerView reviewsRecyclerView ;
    private TextView plus , minus , amount ;
    private ImageView delete ;
    /**
     * The product on screen, either taken from the intent or replaced by the server response; the
     * cart, favourite and review code all read it.
     */
    private ProductDatum productDatum ;
    /**
     * True while getProductDetails has a request in flight; onBackPressed ignores the back key
     * during that time.
     */
    private boolean isLoading ;



    /**
     * Helpers must be set up before the product is shown or fetched, because both paths read
     * preferenceHelper and the fetch path also uses networkUtils. Slidr lets the user close the
     * screen by swiping from the right edge.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        Slidr.attach(this , new SlidrConfig.Builder().position(SlidrPosition.RIGHT).build());
        initViews();
        initHelpers();
        // When the caller passes no parcelable under this key, the product is loaded over the
        // network using the "product_id" extra instead.
        productDatum = getIntent().getParcelableExtra("intent_product_object");
        if(productDatum != null) {
            displayProductDetails(productDatum);
        }
        else{
            getProductDetails();
        }
        createDialog();
    }

    private void initHelpers(){
        // NetworkUtils and DataBaseUtils come from getInstance, while PreferenceHelper is created
        // new for this activity.
        networkUtils = NetworkUtils.getInstance(this);
        preferenceHelper = new PreferenceHelper(this);
        dataBaseUtils = DataBaseUtils.getInstance(this);
    }


    private void initViews(){
        favImage = findViewById(R.id.fav_image);
        favTitle = findViewById(R.id.fav_title);
        productImage = findViewById(R.id.product_image);
        priceBefore = findViewById(R.id.price_before);
        priceAfter = findViewById(R.id.price_after);
        productTitle = findViewById(R.id.product_title);
        taxMessage = findViewById(R.id.tax_message);
        productDetails = findViewById(R.id.product_details);
        progressBar = findViewById(R.id.main_progress_bar_waiting);
        mainContentLayout = findViewById(R.id.linear_main_content);
        errorLayout = findViewById(R.id.no_internet_layout);
        favLayout = findViewById(R.id.fav_layout);
        viewMoreCommentsButton = findViewById(R.id.review_more_comments);
        reviewsRecyclerView = findViewById(R.id.reviews_recycler_view);
        addToCart = findViewById(R.id.add_product_to_cart);
        quantityLayout = findViewById(R.id.quantity_layout);
        plus = findViewById(R.id.plus);
        minus = findViewById(R.id.minus);
        amount = findViewById(R.id.amount);
        delete = findViewById(R.id.delete);
    }

    /**
     * Reveals the content, hides the spinner and binds every view from productDatum. Both the
     * parcelable path and the network path end here.
     */
    private void displayProductDetails(ProductDatum productDatum){
        mainContentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        Glide
                .with(this)
                .load(productDatum.getImage())
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still sets the image or error drawable
                    // on the target itself. The listener only adds side effects.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Tap-to-zoom is attached only after the image has loaded, so a failed
                        // load leaves the image with no zoom action.
                        productImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        productImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showImage(productDatum.getImage());
                            }
                        });
                        return false;
                    }
                })
                .into(productImage);
        // When the two prices differ, the old price is shown struck through and the new price gets
        // its own label. For example, 120 and 100 show both lines. When they are equal, only the
        // single price label is set and priceBefore's text is left as it was.
        if(productDatum.getPriceAfter() != productDatum.getPriceBefore()){
            priceBefore.setText(Html.fromHtml("<strike>" + "السعر قبل : " + productDatum.getPriceBefore() + " ريال" + "</strike>"));
            priceAfter.setText("السعر الآن  : " + productDatum.getPriceAfter() + " ريال");
        }
        else{
            priceAfter.setText("السعر : " + productDatum.getPriceAfter() + " ريال");
        }
        productTitle.setText(productDatum.getNameAr());
        productDetails.setText(productDatum.getDescriptionAr());
        // The tax note text comes from preferences and is shown only when taxes are marked
        // inclusive.
        if(preferenceHelper.isTaxesInclusive()){
            taxMessage.setText(preferenceHelper.getTaxMessage());
            taxMessage.setVisibility(View.VISIBLE);
        }
        else{
            taxMessage.setVisibility(View.GONE);
        }
        addReviewsAdapter(productDatum.getRateList());
        removeOrAddFav( productDatum.getFavorite() , productDatum.getId());
        // Logged-in users get cart controls built from the local cart table. Guests get an
        // add-to-cart button that only opens the login prompt.
        if(preferenceHelper.isLogin()){
            updateCartStatus();
        }
        else{
            addToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createLoginDialog("لإضافة المنتج للسلة يجب تسجيل دخولك أولاً");
                    loginDialog.show();
                }
            });
        }

    }

    /**
     * Opens the image full screen in a zoomable dialog. It skips Glide's memory cache but uses the
     * disk cache for all data. The local dialog here hides the waiting-dialog field of the same
     * name.
     */
    private void showImage(String imageUrl){
        Dialog dialog = new Dialog(this , R.style.imageZoomDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_product_image, null);
        TouchImageView imageView = view.findViewById(R.id.product_image);
        Glide.with(this).load(imageUrl).placeholder(R.drawable.item_clinic_background).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
        ImageView exit = view.findViewById(R.id.back_button);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Guests get a favourite area that only opens the login prompt, and its icon and title are
     * left unchanged. For signed-in users, isFav picks which state to draw and which request a tap
     * sends.
     */
    private void removeOrAddFav(Boolean isFav , int productId){
        if(!preferenceHelper.isLogin()){
            favLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    createLoginDialog("لإضافة المنتج للمفضلة يجب تسجيل دخولك أولاً");
                    loginDialog.show();
                }
            });
        }
        else{
            if(isFav){
                productIsFav(productId);
            }
            else{
                productIsUnFav(productId);
            }
        }
    }

    /**
     * Draws the not-favourite state and points the tap at the add request. productIsFav does the
     * opposite, so each successful request flips the listener to the other request.
     */
    private void productIsUnFav(int productId){
        favTitle.setText("ضع المنتج في المفضلة");
        favImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_un_favorite));
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProductToFavorite(productId);
            }
        });
    }

    private void addProductToFavorite(int productId){
        // The waiting dialog blocks input until the request ends, which keeps the user from
        // sending a second add or remove for the same product.
        dialog.show();
        networkUtils.getTjmelApiInterface().setProductAsFavorite(productId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                // A non-success HTTP status shows the same no-connection toast as a network
                // failure, and it leaves the view and the local database unchanged.
                if(response.isSuccessful()) {
                    productIsFav(productId);
                    // Copies the new favourite flag into the local database so other screens that
                    // read the stored product see it.
                    dataBaseUtils.getDataBaseDao().updateProductFavorite(productId , true);
                    Toast.makeText(ProductDetailsActivity.this, "تم الإضافة الى المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                }
                else{
                    Toast.makeText(ProductDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                }
                System.out.println(response.message());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println(t.getMessage());
                Toast.makeText(ProductDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void productIsFav(int productId){
        favTitle.setText("أزل المنتج من المفضلة");
        favImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_favorite));
        favLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeProductFromFavorite(productId);
            }
        });
    }

    /**
     * Mirrors addProductToFavorite: on success it draws the not-favourite state, clears the stored
     * flag and sets RESULT_OK.
     */
    private void removeProductFromFavorite(int productId){
        dialog.show();
        networkUtils.getTjmelApiInterface().removeProductFromFavorite(productId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if(response.isSuccessful()){
                    productIsUnFav(productId);
                    dataBaseUtils.getDataBaseDao().updateProductFavorite(productId , false);
                    Toast.makeText(ProductDetailsActivity.this, "تم الإزالة من المفضلة بنجاح", Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                }
                else{
                    Toast.makeText(ProductDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ProductDetailsActivity.this, "لا يوجد اتصال بالانترنت ، حاول مرة اخرى", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the cart controls from the current cart row. Every cart button writes to the
     * database and then calls this again, so the view always follows the stored quantity.
     */
    private void updateCartStatus(){
        // Out of stock (quantity 0): the button is drawn disabled and its listener is replaced
        // with an empty one, which also clears any earlier add action.
        if(productDatum.getStockQuantity() == 0){
            addToCart.setBackground(getResources().getDrawable(R.drawable.button_cart_background_disable));
            addToCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        else {
            Cart itemCart = dataBaseUtils.getDataBaseDao().getProductFromCart(productDatum.getId());
            addToCart.setBackground(getResources().getDrawable(R.drawable.button_cart_background));
            // No cart row means the product is not in the cart, so only the add button is shown.
            if (itemCart == null) {
                quantityLayout.setVisibility(View.GONE);
                addToCart.setVisibility(View.VISIBLE);
                addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After inserting, the re-run finds the new row and swaps the add button
                        // for the quantity controls.
                        Cart cart = new Cart(productDatum);
                        dataBaseUtils.getDataBaseDao().insertProductToCart(cart);
                        updateCartStatus();
                        setResult(Activity.RESULT_OK);
                        addVibrationEffect();
                    }
                });
            } else {
                addToCart.setVisibility(View.GONE);
                quantityLayout.setVisibility(View.VISIBLE);
                amount.setText("" + itemCart.getQuantity());
                plus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // itemCart is the row read in this call. Because each tap re-runs
                        // updateCartStatus, the next tap uses the fresh value. For example, at 3 a
                        // tap writes 4, the re-run shows 4 and binds plus to write 5.
                        dataBaseUtils.getDataBaseDao().updateQuantityInCart(productDatum.getId(), itemCart.getQuantity() + 1);
                        updateCartStatus();
                        setResult(Activity.RESULT_OK);
                    }
                });
                // At quantity 1 the minus button is replaced by delete, so the count never drops
                // to 0. Delete removes the row, and the re-run then finds null and shows the add
                // button again.
                if (itemCart.getQuantity() == 1) {
                    minus.setVisibility(View.GONE);
                    delete.setVisibility(View.VISIBLE);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dataBaseUtils.getDataBaseDao().deleteProductFromCart(productDatum.getId());
                            updateCartStatus();
                            setResult(Activity.RESULT_OK);
                            addVibrationEffect();
                        }
                    });
                } else {
                    delete.setVisibility(View.GONE);
                    minus.setVisibility(View.VISIBLE);
                    minus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Writes only while the stored quantity is above 1. For example, 2
                            // becomes 1, and the re-run then shows delete instead of minus.
                            if (itemCart.getQuantity() > 1) {
                                dataBaseUtils.getDataBaseDao().updateQuantityInCart(productDatum.getId(), itemCart.getQuantity() - 1);
                                updateCartStatus();
                                setResult(Activity.RESULT_OK);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Public with a View parameter, the form used by layout onClick attributes. It goes through
     * onBackPressed, so it is also ignored while loading.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * Shares fixed text through the system chooser; no product data is included in the message.
     */
    public void shareOffer(View view) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT , "https://www.store.example/");
        share.setType("text/*");
        startActivity(Intent.createChooser(share , "أرسل المنتج لصديق"));
    }

    private void createDialog(){
        dialog = new Dialog(this, R.style.SheetDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_waiting, null);
        dialog.setContentView(view);
        // Full width and content height. Because it is not cancelable, neither back nor an outside
        // tap can dismiss it, only the request callbacks.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
    }

    /**
     * With no reviews, the more-comments button is hidden and the list gets no adapter. Otherwise
     * the reviews are shown in a vertical list.
     */
    private void addReviewsAdapter(List<Rate> reviews){
        if(reviews == null || reviews.isEmpty()){
            viewMoreCommentsButton.setVisibility(View.GONE);
        }
        else {
            reviewsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            DiscountReviewAdapter adapter = new DiscountReviewAdapter(reviews);
            reviewsRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Passes the product id under "product_id" to the reviews screen.
     */
    public void viewAllReviews(View view) {
        Intent intent = new Intent(this , ClinicReviewsActivity.class);
        intent.putExtra("product_id" , productDatum.getId());
        startActivity(intent);
    }


    /**
     * Both buttons start their activity and then dismiss the prompt. The caller must show
     * loginDialog after this returns.
     */
    private void createLoginDialog(String dialogMessage){
        loginDialog = new Dialog(this, R.style.SheetDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_login, null);
        TextView dialogText = view.findViewById(R.id.dialog_login_text);
        dialogText.setText(dialogMessage);
        Button loginButton = view.findViewById(R.id.dialog_login_button);
        Button createNewAccount = view.findViewById(R.id.dialog_create_new_account);
        createNewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProductDetailsActivity.this , SignUpActivity.class));
                loginDialog.dismiss();
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProductDetailsActivity.this , LoginActivity.class));
                loginDialog.dismiss();
            }
        });
        loginDialog.setContentView(view);
        loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Loads the product for the intent's "product_id" (0 when missing) together with the saved
     * address title and location. isLoading stays true until either callback runs.
     */
    private void getProductDetails(){
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        networkUtils.getTjmelApiInterface().getProductDetails(getIntent().getIntExtra("product_id" , 0), preferenceHelper.getAddressTitle() , preferenceHelper.getAddressLocation()).enqueue(new Callback<ProductDetails>() {
            @Override
            public void onResponse(Call<ProductDetails> call, Response<ProductDetails> response) {
                isLoading = false ;
                progressBar.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    mainContentLayout.setVisibility(View.VISIBLE);
                    // The parsed body replaces productDatum, so the cart and review code that runs
                    // afterwards works on the server's data.
                    productDatum = response.body().getProductData();
                    displayProductDetails(productDatum);
                }
                else{
                    // Any non-success status leads to the same retry screen as a network failure.
                    showErrorMessage();
                }
            }

            @Override
            public void onFailure(Call<ProductDetails> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                isLoading = false ;
                showErrorMessage();
            }
        });
    }

    /**
     * Swaps the content for the retry layout. Refresh shows the spinner and sends the request
     * again, which sets isLoading once more.
     */
    private void showErrorMessage(){
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        mainContentLayout.setVisibility(View.GONE);
        Button refresh = findViewById(R.id.refresh_button);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                getProductDetails();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while a detail request is in flight. Once either callback clears
        // isLoading, back works normally.
        if(!isLoading){
            super.onBackPressed();
        }
    }

    /**
     * Vibrates for 500 ms as feedback for adding to or removing from the cart. API 26 and above
     * use a one-shot VibrationEffect, and older versions use the plain duration overload.
     */
    private void addVibrationEffect(){
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500,VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }

    @Override
    protected void onDestroy() {
        // When the screen was opened with a "notification_intent" extra, SplashActivity is started
        // as the user leaves it (not when it is recreated).
        if(isFinishing() && getIntent().getStringExtra("notification_intent") != null){
            startActivity(new Intent(this, SplashActivity.class));
        }
        super.onDestroy();
    }
}
