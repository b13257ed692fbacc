/*
 * Home screen activity. onCreate sets the layout, starts loading the shared interstitial through
 * AdManager and calls createDatabase on a CodeDatabase. It then wires each of the seven image
 * buttons to an action. Most buttons launch another activity, and both the testing and task
 * manager buttons open NewMainMenu. The rate button opens the app's store page when a network is
 * present and shows a toast otherwise. The share button sends a plain-text chooser through
 * shareApp.
 */
package dalrerix.com.secratecodeshack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

import dalrerix.com.secratecodeshack.tabcode.Mainmanualcode;

public class NewMenu extends Activity {

    ImageView taskManagerButton, searchButton, manualCodeButton, rateButton, shareButton, testingButton, deviceInfoButton;                    //tabs
    /**
     * Holds the intent from the most recent button that started an activity.
     */
    Intent lastIntent;

    /**
     * Built during construction with this activity as context, before onCreate runs.
     */
    dalrerix.com.secratecodeshack.NewDatabase.CodeDatabase databaseCreator = new dalrerix.com.secratecodeshack.NewDatabase.CodeDatabase(this);

    /**
     * Static so it can be called with any Context; it builds an ACTION_SEND text intent whose
     * subject is the app name and whose body includes the app's package name.
     */
    public static void shareApp(Context context) {                //start to share app
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, "\n"+"Secret Codes hack is an free app that would get you in and out of hidden menus within your device.Share with pepole nearby.\n\nLet's Download From play store\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
            // Wrapping the intent in a chooser makes the user pick the target app each time.
            context.startActivity(Intent.createChooser(intent, "Share with pepole nearby"));
        } catch (Exception e) {
        }
    }

    /**
     * Returns true whenever an active network entry exists, without checking whether that network
     * is actually connected.
     */
    private boolean isNetworkAvailable() {                //check network connectivity
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newhome);
        // Starts loading the interstitial here, so AdManager's shared ad exists before other
        // screens use it.
        AdManager.initAds(this);
        try{

            databaseCreator.createDatabase();

        } catch (IOException e){
            // An IOException is only logged, and the menu still finishes setting up.
            Log.v("Home CreateDatabase", "."+e);
        }

        searchButton  = (ImageView) findViewById(R.id.ivSearchCode);
        manualCodeButton = (ImageView) findViewById(R.id.ivManualCode);
        taskManagerButton = (ImageView) findViewById(R.id.ivTaskManager);
        testingButton = (ImageView) findViewById(R.id.ivTesting);
        deviceInfoButton = (ImageView) findViewById(R.id.ivDeviceInformation);
        rateButton = (ImageView) findViewById(R.id.ivRate);
        shareButton = (ImageView) findViewById(R.id.ivShare);

        manualCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastIntent = new Intent(NewMenu.this, Mainmanualcode.class);
                startActivity(lastIntent);
            }

        });
        testingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastIntent = new Intent(NewMenu.this, NewMainMenu.class);
                startActivity(lastIntent);
            }

        });

        searchButton.setOnClickListener(new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                lastIntent = new Intent(NewMenu.this, Autohiddencode.class);
                startActivity(lastIntent);
            }

        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The store page address is built from the running package name, so it follows
                    // the installed application id.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    startActivity(intent);
                } else {
                    Toast.makeText(NewMenu.this, "Please Check Internet Connection..!", Toast.LENGTH_LONG).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(NewMenu.this);
            }
        });

        deviceInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastIntent = new Intent(NewMenu.this, DeviceInformation.class);
                startActivity(lastIntent);
            }
        });

        taskManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens NewMainMenu only on API 16 and later; older versions get a toast and stay
                // on this screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    lastIntent = new Intent(NewMenu.this, NewMainMenu.class);
                    startActivity(lastIntent);
                } else
                    Toast.makeText(NewMenu.this, "Minimum OS and Android Versions Support is JELLY_BEAN", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        // Adds a fixed key/value pair before the superclass saves view state, so the saved bundle
        // always holds at least this entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
