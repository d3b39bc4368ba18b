package id.delta.edge.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base activity with shared ad loading and a storage permission prompt. Both ad methods build the
 * same request with fixed keywords. The prompt opens this app's system settings page, and onStop
 * dismisses the prompt if it is still visible.
 */
public class PermissionActivity extends AppCompatActivity {

    /**
     * Request codes for subclasses; requestCodeSettings is the one used for the settings screen
     * launched from the dialog.
     */
    public final int requestCodeStorage = 101;
    public final int requestCodeSettings = 102;
    public final int requestCodeThree = 103;
    public final int requestCodeFour = 104;
    public final int requestCodeFive = 105;

    /**
     * Set to true just before the settings screen opens, so code that runs on return can tell the
     * user went there.
     */
    public boolean returnedFromSettings = false;

    private AlertDialog permissionDialog;

    public void loadBannerAd(AdView adView) {
        // Banner and interstitial requests are built with the same test device and keywords, so a
        // change to one should usually be made to both.
        adView.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addKeyword("scholarship")
                .addKeyword("trading")
                .addKeyword("insurance")
                .build());
    }

    public void loadInterstitialAd(InterstitialAd interstitialAd) {
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addKeyword("scholarship")
                .addKeyword("trading")
                .addKeyword("insurance")
                .build());
    }

    /*
    Show a dialog to tell user ge to go settings
     */
    public void showPermissionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        //set dialog message
        alertDialog
                .setTitle("Need Storage Permission")
                .setMessage("This app needs storage permission.")
                .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        //we are about to go to details
                        returnedFromSettings = true;

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package scheme URI, with this app's package name, makes the details
                        // intent open this app's settings page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, requestCodeSettings);

                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG)
                                .show();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // The shown dialog is kept so onStop can close it.
        permissionDialog = alertDialog.show();
    }

    protected void onStop() {
        super.onStop();

        // Dismissing here means the prompt is not left open while the activity is not visible.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }
}
