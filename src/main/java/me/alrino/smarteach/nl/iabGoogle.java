/*
 * Sells a single subscription through the Google Play Billing client and reacts to its purchase
 * results. The constructor only builds the client. Calling startConnectionWithGooglePlay connects
 * it, and a successful setup queries the subscription's details. Each detail returned immediately
 * opens the purchase screen. Play then reports results to onPurchasesUpdated, which acknowledges
 * completed purchases or shows a toast, setting the shared ad flag in one case. purchaseRestore
 * takes a separate path through BillingDataSource.
 */
package me.alrino.smarteach.nl;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.alrino.smarteach.nl.util_google.BillingDataSource;

public class iabGoogle implements PurchasesUpdatedListener {

    public static String base64EncodedPublicKey ="YOUR_BASE64_ENCODED_PUBLIC_KEY";
    String payload = "YOUR_DEVELOPER_PAYLOAD";
    final static String TAG = "iabGoogle";
    BillingClient billingClient;
    final static int RC_REQUEST = 10111;
    Activity activity;
    /**
     * Older product ID; it appears only in the first array given to BillingDataSource in
     * purchaseRestore.
     */
    static final String SKU_REMOVE_ADS_OLD = "me.alrino.smarteach.nl.noads";
    /**
     * Current product ID; it is the only ID queried, and it is queried as a subscription.
     */
    static final String SKU_REMOVE_ADS ="me.alrino.smarteach.nl.1y";
    /**
     * Construction does not connect; startConnectionWithGooglePlay must run before
     * queryToFindProducts can reach Play.
     */
    public iabGoogle(Activity a){
        this.activity = a;
        setUpBillingClient();

    }

    public void setUpBillingClient(){
        // Registering this instance as listener routes every purchase result into
        // onPurchasesUpdated; pending purchases must be enabled or build() fails.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();



    }

    public void startConnectionWithGooglePlay
            (){
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Only an OK setup leads on to the product query; any other setup code ends here
                // silently.
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Log.d(TAG, "onBillingSetupFinished: Success");
                    queryToFindProducts();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects at once by calling itself, which registers a fresh listener, then
                // shows a failure toast.
                startConnectionWithGooglePlay();
                Log.d(TAG, "onBillingServiceDisconnected: Not Connected");
                Toast.makeText(activity,"Failure",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Hands the old ID, the current ID and an empty array to BillingDataSource and starts its
     * asynchronous refresh; whatever it finds is handled inside that class, not here.
     */
    public void purchaseRestore(){
        String[] tokensToClear = {SKU_REMOVE_ADS_OLD};

        String[] tokensToKeep = {SKU_REMOVE_ADS};
        String[] unusedDevToken = {};
        BillingDataSource billingDataSource = new BillingDataSource(activity.getApplication(), tokensToClear,
                tokensToKeep, unusedDevToken);
        billingDataSource.refreshPurchasesAsync();
    }





    public void queryToFindProducts(){
        List<String> skuIdFromGooglePlay = new ArrayList<>();
        skuIdFromGooglePlay.add(SKU_REMOVE_ADS);
        SkuDetailsParams.Builder builder2 = SkuDetailsParams.newBuilder();
        // SUBS type means the ID is matched only against subscription products.
        builder2.setSkusList(skuIdFromGooglePlay).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(builder2.build(), (billingResult, skuDetailsList) -> {
            // requireNonNull throws a NullPointerException if the result is OK but the list is
            // null; an empty list goes to the error branch.
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !Objects.requireNonNull(skuDetailsList).isEmpty()){
                Log.d(TAG, "onSkuDetailsResponse: Successfully Fetch All the Products");
                // Each detail launches the billing flow straight away, so a successful query
                // starts a purchase rather than just listing products.
                for(SkuDetails skuDetails : skuDetailsList){
                    updateUiAndDisplayProducts(skuDetails);
                }
            }
            else{
                Toast.makeText(activity, "Error in Fetching Products",Toast.LENGTH_SHORT).show();
                Log.d(TAG, "onSkuDetailsResponse: Error in Fetching Products"+billingResult.getDebugMessage()+billingResult.getResponseCode());
            }
        });

    }

    private void updateUiAndDisplayProducts(SkuDetails skuDetails){
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
        BillingResult responseCode = billingClient.launchBillingFlow(activity, billingFlowParams);
        int responseCodeInt = responseCode.getResponseCode();
        // These integers are the library's response codes: 0 OK, 1 USER_CANCELED, 2
        // SERVICE_UNAVAILABLE, 3 BILLING_UNAVAILABLE, 5 DEVELOPER_ERROR. Other codes fall through
        // with no output. The purchase outcome itself arrives later in onPurchasesUpdated.
        if(responseCodeInt == 0){
            Log.d(TAG, "updateUiAndDisplayProducts: OK");
        }
        else if(responseCodeInt == 3){
            Log.d(TAG, "updateUiAndDisplayProducts: Billing Unavailable");

        }
        else if(responseCodeInt == 5){
            Log.d(TAG, "updateUiAndDisplayProducts: Developer Error");

        }
        else if(responseCodeInt == 1){
            Log.d(TAG, "updateUiAndDisplayProducts: User Cancelled");
        }
        else if(responseCodeInt == 2){
            Toast.makeText(activity, "Service Unavailable",Toast.LENGTH_SHORT).show();
        }

    }

    void handlePurchase(Purchase purchase){
        // Pending purchases and purchases that are already acknowledged are skipped; only a fresh
        // PURCHASED one gets acknowledged.
        if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED){
            if(!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Acknowledgement is asynchronous and its result is only logged, with no retry on
                // failure.
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,billingResult -> {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    Log.d(TAG, "handlePurchase: "+responseCode);
                    Log.d(TAG, "handlePurchase: "+debugMessage);

                });
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // An OK result with a list acknowledges each purchase but does not touch the ad flag or
        // the button.
        if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list !=null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }



        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED)
            Toast.makeText(activity, "You Have not subscribed",Toast.LENGTH_SHORT).show();
        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK) {
            Toast.makeText(activity, "OK",Toast.LENGTH_SHORT).show();
            // The flag is assigned before the button is hidden, so it stays true even if hiding
            // throws, for example a NullPointerException when btnNoAds is null; any such exception
            // is swallowed.
            try {
                Choice.isAdsDisabled = true;
                Settings.btnNoAds.setVisibility(View.GONE);

            }catch(Exception ignored){

            }
            Log.d(TAG, "Ads disabling changed on main form");

            }
        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)
            Toast.makeText(activity, "Billing Unavailable",Toast.LENGTH_SHORT).show();
        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.DEVELOPER_ERROR)
            Toast.makeText(activity, "Developer Error",Toast.LENGTH_SHORT).show();

        else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
            Toast.makeText(activity, "Service Unavailbale",Toast.LENGTH_SHORT).show();

    }
}
