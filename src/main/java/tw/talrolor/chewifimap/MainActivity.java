/*
 * Main screen: it requests an interstitial ad that is shown as soon as it loads, asks for location
 * permission and picks GPS, or else the network provider, for location. Updates are subscribed in
 * onResume and removed in onPause; each one is written to the static latitude and longitude, which
 * HotSpotSearchFragment.startSearch reads, and triggers a new search with the current keyword. An
 * options menu offers sharing, rating, the hot spot networks' websites, an About dialog, feedback
 * mail and exit.
 */
package tw.talrolor.chewifimap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends FragmentActivity implements LocationListener {
    private InterstitialAd interstitialAd;
    /**
     * Called by InterstitialAdListener when the ad finishes loading; the isLoaded check keeps show
     * from running without a loaded ad.
     */
    protected final void showInterstitialAd() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad request is issued before the content view is set; display is driven entirely by
        // the listener's load callback.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        interstitialAd.loadAd(adRequestBuilder.build());
        setContentView(R.layout.activity_main);
        // Only fine location is requested, while locationPermissionGranted also accepts coarse;
        // the branch follows the grant state, not the platform version.
        if (!locationPermissionGranted()) {
            Log.d("HotSpotMap", "== in android 6.0, getting permission");
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        } else {
            Log.d("HotSpotMap", "== in android 5.0");
        }

        // GPS is preferred over the network provider; if neither is enabled, or the service is
        // null, locationEnabled stays false and onResume and onPause make no location calls.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if ( locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)) {
                Toast.makeText(this, "使用GPS定位",Toast.LENGTH_SHORT).show();
                provider = LocationManager.GPS_PROVIDER;
                locationEnabled = true;
            }else if( locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER)) {
                Toast.makeText(this, "使用Network定位",Toast.LENGTH_SHORT).show();
                provider = LocationManager.NETWORK_PROVIDER;
                locationEnabled = true;
            } else{
                Toast.makeText(this, "請打開網路或GPS輔助定位",Toast.LENGTH_LONG).show();
                provider = "none";
                locationEnabled = false;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // All items share order 0 in group 0, so they are listed in the order added; each id is
        // matched in onOptionsItemSelected.
        menu.add(0, itemIdShare, 0, getString(R.string.shareFriends))
                .setIcon(android.R.drawable.ic_menu_share);
        menu.add(0, itemIdRate, 0, getString(R.string.give_good_score))
                .setIcon(android.R.drawable.btn_star);
        menu.add(0, itemIdItaiwan, 0, getString(R.string.itaiwan_web))
                .setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(0, itemIdTpeFree, 0, getString(R.string.tpefree_web))
                .setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(0, itemIdNewTaipei, 0, getString(R.string.newtaipei_web))
                .setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(0, itemIdTainan, 0, getString(R.string.tainan_web))
                .setIcon(android.R.drawable.ic_menu_agenda);
        menu.add(0, itemIdAbout, 0, getString(R.string.about))
                .setIcon(android.R.drawable.ic_menu_info_details);
        menu.add(0, itemIdFeedback, 0, getString(R.string.question_and_suggestion))
                .setIcon(android.R.drawable.ic_menu_help);
        menu.add(0, itemIdExit, 0, getString(R.string.exit_app))
                .setIcon(android.R.drawable.ic_menu_close_clear_cancel);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Final fields with constant initializers are constant variables, which lets the switch below
     * use them as case labels; the ids start at Menu.FIRST and must stay distinct.
     */
    final int itemIdNone = Menu.NONE;
    final int itemIdShare = Menu.FIRST;
    final int itemIdRate = Menu.FIRST + 1;
    final int itemIdAbout = Menu.FIRST + 2;
    final int itemIdFeedback = Menu.FIRST + 3;
    final int itemIdExit = Menu.FIRST + 4;
    final int itemIdItaiwan = Menu.FIRST + 5;
    final int itemIdTpeFree = Menu.FIRST + 6;
    final int itemIdNewTaipei = Menu.FIRST + 7;
    final int itemIdTainan = Menu.FIRST + 8;
    /**
     * Shared with HotSpotSearchFragment through static access; both are 0.0 until the first
     * update, which loadHotSpots treats as an unknown position.
     */
    public static double latitude, longitude;
    private LocationManager locationManager;
    /**
     * Provider name passed to requestLocationUpdates; it is "none" only while locationEnabled is
     * false.
     */
    private String provider="none";
    private boolean locationEnabled=false;

    @Override
    public void onLocationChanged(Location location) {
        Toast.makeText(this, "更新位置",Toast.LENGTH_SHORT).show();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        // The search reruns with whatever keyword is typed and without the count toast; nothing
        // happens before the fragment has registered itself.
        if (HotSpotSearchFragment.instance != null)
            HotSpotSearchFragment.instance.searchFromInput();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Each case ends with break, and every item, handled or not, is then passed to the
        // superclass, whose result is returned.
        switch (item.getItemId()) {
            case itemIdAbout:
                PackageManager packageManager = getApplicationContext().getPackageManager();
                PackageInfo packInfo = null;
                try {
                    // Flags of 0 are enough to get versionName and versionCode; if this package is
                    // not found, the About dialog is skipped.
                    packInfo = packageManager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    break;
                }
                String appName = packInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                // For versionName 1.2 and versionCode 5 this appends " : 1.2 (5)" after the
                // version label.
                String appVersion = getString(R.string.version) + " : " + packInfo.versionName
                        + " (" + packInfo.versionCode + ")";
                AlertDialog.Builder aboutDialogBuilder = new AlertDialog.Builder(this);
                aboutDialogBuilder.setTitle(getString(R.string.about) + appName + appVersion);
                aboutDialogBuilder.setMessage(getString(R.string.Description) + "\n\n" + getString(R.string.LawNotice));
                // The confirm button's listener does nothing; the dialog closes on the click
                // itself.
                aboutDialogBuilder.setPositiveButton(getString(R.string.confirm), new NoOpDialogListener(this));
                aboutDialogBuilder.show();
                break;
            case itemIdExit:
                finish();
                break;
            case itemIdShare:
                // A plain-text send wrapped in a chooser, so the user picks the sharing app each
                // time.
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareContent = getString(R.string.suggest_you_good_app)
                        + getString(R.string.app_name) + "\"，" +
                        getString(R.string.download_app_url);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.suggest_you_good_app)
                        + getString(R.string.app_name) + " ");
                intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                intent = Intent.createChooser(intent, "Share via");
                startActivity(intent);
                break;
            case itemIdRate:
                // Opens this package's details page in the app store through the market scheme.
                Uri uri = Uri.parse("market://details?id=tw.talrolor.chewifimap");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case itemIdFeedback:
                String[] mailto = {"feedback@mail.example"};
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, mailto);
                intent.putExtra(Intent.EXTRA_TEXT, "");
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.question_and_suggestion) + ": " + getString(R.string.app_name));
                // The message/rfc822 type narrows the chooser to apps that send email.
                intent.setType("message/rfc822");
                intent = Intent.createChooser(intent, "Your Client");
                startActivity(intent);
                break;
            case itemIdItaiwan:
                // This and the next three cases open a network's website in the browser; uri and
                // intent reuse variables declared earlier in the switch.
                uri = Uri.parse("http://itaiwan.gov.tw");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case itemIdTpeFree:
                uri = Uri.parse("http://www.tpe-free.taipei.gov.tw");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case itemIdNewTaipei:
                uri = Uri.parse("http://wifi.ntpc.gov.tw");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case itemIdTainan:
                uri = Uri.parse("http://wireless.tainan.gov.tw");
                intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Provider status, enable and disable events are ignored, so the provider chosen in onCreate
     * is kept for the activity's whole life.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unsubscribes on leaving the foreground, so updates stop while the screen is not visible.
        if(locationEnabled)
            locationManager.removeUpdates(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Updates come no more often than every 10,000 ms, and only after at least 5 meters of
        // movement. Subscribing throws while neither location permission is granted, as on the
        // first launch; the resume after the user grants one subscribes.
        if(locationEnabled && locationPermissionGranted())
            locationManager.requestLocationUpdates(provider, 10000, 5, this);
    }

    /** Fine or coarse location is granted; onCreate asks when neither is, onResume subscribes when one is. */
    private boolean locationPermissionGranted() {
        // Either grant is enough; on platforms without runtime permissions, ContextCompat reports
        // manifest-declared permissions as granted.
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
