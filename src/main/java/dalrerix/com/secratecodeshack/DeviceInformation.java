/*
 * Gathers facts about the device into titled groups and shows them in an expandable list, while
 * also running two full-screen ads. onCreate builds the map once through collectDeviceInfo. That
 * method combines Build constants, system properties, the output of cat on two /proc files,
 * display metrics, the sensor list and one drawable's bitmap. After both interstitials are
 * created, requestAds loads each one, and closing either ad reloads both. The back key shows the
 * first ad and any action-bar item shows the second.
 */
package dalrerix.com.secratecodeshack;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceInformation extends AppCompatActivity {

    ExpandableListView expandableListView;
    ExpandableListAdapter adapter;
    /**
     * Maps each group title to its display lines; it is filled once in onCreate and handed to the
     * adapter together with groupNames.
     */
    HashMap<String, List<String>> infoMap;
    List<String> groupNames;
    /**
     * Both interstitials are null until onCreate creates them, so requestAds must not run before
     * that.
     */
    InterstitialAd firstInterstitial;
    InterstitialAd secondInterstitial;


    // Loads a new ad into both interstitials
    private void requestAds()
    {
        // One request is built and used for both loads.
        AdRequest request = new AdRequest.Builder().addTestDevice("3C2704C0E2B4ECCB8509C9242E04C5D3").build();
        firstInterstitial.loadAd(request);
        secondInterstitial.loadAd(request);
    }

    /**
     * Runs cat on /proc/cpuinfo and appends its output in reads of up to 1024 bytes, echoing each
     * chunk to standard output. On IOException it prints the stack trace and returns whatever was
     * read so far, which is an empty string if the process never started. It never returns null.
     */
    private String readCpuInfo() {
        String result = "";
        Process process = null;
        try {
            String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(DATA);
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] byteArray = new byte[1024];
            int length;
            // read returns -1 only at end of stream, so the loop ends once cat has written
            // everything and its output closes.
            while ((length = inputStream.read(byteArray)) != -1) {
                System.out.println(new String(byteArray, 0, length));
                result = result + new String(byteArray, 0, length);
            }
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Also closes the process's streams, the input stream too when a read failed.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Same steps as readCpuInfo, but for /proc/meminfo; only the target file and the visibility
     * differ.
     */
    public String readMemInfo() {
        String result = "";
        Process process = null;
        try {
            String[] DATA = {"/system/bin/cat", "/proc/meminfo"};
            ProcessBuilder processBuilder = new ProcessBuilder(DATA);
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            byte[] byteArray = new byte[1024];
            int length;
            while ((length = inputStream.read(byteArray)) != -1) {
                System.out.println(new String(byteArray, 0, length));
                result = result + new String(byteArray, 0, length);
            }
            inputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Also closes the process's streams, the input stream too when a read failed.
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Returns the runtime's processor count on API 17 and above and 0 on older versions, so the
     * SOC group shows 0 cores there.
     */
    public int getCoreCount() {
        int coreCount = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            coreCount = Runtime.getRuntime().availableProcessors();
        }
        return coreCount;
    }

    /**
     * Builds a fresh map of group title to lines on each call. It must run on a created activity,
     * because it reads the window's display, a system service and resources. The CPU and memory
     * groups each hold a single string: the whole file plus a trailing newline.
     */
    public HashMap<String, List<String>> collectDeviceInfo() {

        String arc = System.getProperty("os.arch");

        HashMap<String, List<String>> data = new HashMap<>();

        List<String> dh1 = new ArrayList<>();
        dh1.add("MODEL: " + Build.MODEL);
        dh1.add("BOARD: " + Build.BOARD);
        dh1.add("BRAND: " + Build.BRAND);
        dh1.add("MANUFACTURER: " + Build.MANUFACTURER);
        dh1.add("DEVICE: " + Build.DEVICE);
        dh1.add("PRODUCT: " + Build.PRODUCT);
        dh1.add("TAGS: " + Build.TAGS);

        dh1.add("SERIAL: " + Build.SERIAL);
        data.put("HARDWARE INFO", dh1);

        List<String> dh2 = new ArrayList<>();
        dh2.add("HARDWARE: " + Build.HARDWARE);
        dh2.add("NUMBER OF CORES: " + getCoreCount());
        dh2.add("ARCHITECTURE: " + arc);
        data.put("SOC", dh2);

        List<String> dh3 = new ArrayList<>();
        // Blocks until cat finishes, on the caller's thread; called from onCreate, that is the
        // main thread.
        dh3.add(readCpuInfo() + "\n");
        data.put("CPU INFO", dh3);

        List<String> dh4 = new ArrayList<>();
        dh4.add(readMemInfo() + "\n");
        data.put("MEMORY INFO", dh4);

        // The pattern gives the full month name, the day and the year, then a 12-hour time with
        // AM/PM. Build.TIME is in milliseconds, which DateFormat.format accepts as a Number.
        java.text.DateFormat format = new SimpleDateFormat(
                "MMMM d, yyyy 'at' h:mm a");
        List<String> dh5 = new ArrayList<>();
        dh5.add("BUILD RELEASE: " + Build.VERSION.RELEASE);
        dh5.add("INCREMENTAL RELEASE: " + Build.VERSION.INCREMENTAL);
        // BASE_OS, SECURITY_PATCH and PREVIEW_SDK_INT exist from API 23; older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dh5.add("BASE OS: " + Build.VERSION.BASE_OS);
        }
        dh5.add("CODENAME: " + Build.VERSION.CODENAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dh5.add("SECURITY PATCH: " + Build.VERSION.SECURITY_PATCH);
            dh5.add("PREVIEW SDK: " + Build.VERSION.PREVIEW_SDK_INT);
        }
        dh5.add("SDK/API VERSION: " + Build.VERSION.SDK_INT);
        dh5.add("DISPLAY BUILD: " + Build.DISPLAY);
        dh5.add("FINGER PRINT: " + Build.FINGERPRINT);
        dh5.add("BUILD ID: " + Build.ID);
        dh5.add("BUILD TIME: " + format.format(Build.TIME));
        dh5.add("BUILD TYPE: " + Build.TYPE);
        dh5.add("BUILD USER: " + Build.USER);
        dh5.add("BOOTLOADER: " + Build.BOOTLOADER);
        dh5.add("KERNEL VERSION: " + System.getProperty("os.version"));
        dh5.add("TYPE: " + Build.TYPE);
        dh5.add("USER: " + Build.USER);
        dh5.add("RELEASE: " + Build.VERSION.RELEASE);
        data.put("OS INFO", dh5);

        DisplayMetrics metrics = new DisplayMetrics();
        // Fills metrics here; the density and screen groups further down read it.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        List<String> deviceSensors = new ArrayList<>();
        List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);

        // Below API 21 every sensor is skipped, so SENSORS INFO maps to an empty list. Otherwise
        // each sensor becomes one entry holding five newline-separated fields.
        for (Sensor sensor : sensorList) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                deviceSensors.add("Name: " + sensor.getName()
                        + "\nVendor: " + sensor.getVendor()
                        + "\nMaxDelay: " + sensor.getMaxDelay()
                        + "\nMinDelay: " + sensor.getMinDelay()
                        + "\nType: " + sensor.getStringType());
            }
        }
        data.put("SENSORS INFO", deviceSensors);

        List<String> dh7 = new ArrayList<>();
        dh7.add(Build.getRadioVersion());
        data.put("RADIO VERSION", dh7);

        List<String> dh8 = new ArrayList<>();
        dh8.add("DENSITY: " + metrics.density);
        dh8.add("DENSITYDPI: " + metrics.densityDpi);
        dh8.add("SCALEDDENSITY: " + metrics.scaledDensity);
        dh8.add("XDPI: " + metrics.xdpi);
        dh8.add("YDPI: " + metrics.ydpi);
        data.put("DENCITY", dh8);

        List<String> dh9 = new ArrayList<>();
        // These are framework constants, the same on every device, listed so they can be compared
        // with densityDpi in the group above.
        dh9.add("DENSITY_DEFAULT: " + DisplayMetrics.DENSITY_DEFAULT);
        dh9.add("DENSITY_LOW: " + DisplayMetrics.DENSITY_LOW);
        dh9.add("DENSITY_MEDIUM: " + DisplayMetrics.DENSITY_MEDIUM);
        dh9.add("DENSITY_HIGH: " + DisplayMetrics.DENSITY_HIGH);

        data.put("DENCITY REFERENCE", dh9);

        List<String> dh10 = new ArrayList<>();
        dh10.add("HEIGHTPIXELS: " + metrics.heightPixels);
        dh10.add("WIDTHPIXELS: " + metrics.widthPixels);
        data.put("SCREEN", dh10);

        List<String> dh11 = new ArrayList<>();
        // The cast requires R.drawable.round to resolve to a bitmap drawable; any other drawable
        // type throws ClassCastException. Resources scales the decoded bitmap to the display
        // density, so the actual size lines can differ from the fixed lines below.
        BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(R.drawable.round);
        int actual_height = drawable.getBitmap().getHeight();
        int actual_wedith = drawable.getBitmap().getWidth();
        dh11.add("ICON CONFIG: " + drawable.getBitmap().getConfig());
        // Concatenating a byte array prints its type and identity hash, not its contents, and a
        // null chunk prints as null.
        dh11.add("ICON NINE PATCH CHUNK: " + drawable.getBitmap().getNinePatchChunk());
        dh11.add("ICON ROW BYTES: " + drawable.getBitmap().getRowBytes());
        dh11.add("ICON ORIGNAL WIDTH: 48");
        dh11.add("ICON ORIGNAL HEIGHT: 48");
        dh11.add("ICON ACTUAL WIDTH: " + actual_wedith);
        dh11.add("ICON ACTUAL HEIGHT: " + actual_height);
        data.put("ICON INFO", dh11);

        return data;
    }


    /**
     * The normal back handling runs first, then the first ad is shown only if a load has finished;
     * an unloaded ad is skipped, not waited for.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (firstInterstitial.isLoaded()) {
            firstInterstitial.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before findViewById and before
        // collectDeviceInfo reads the window, and requestAds runs last because it uses both
        // interstitials.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deviceinformation);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        infoMap = collectDeviceInfo();
        // Groups follow the HashMap's key iteration order, not the order in which
        // collectDeviceInfo added them.
        groupNames = new ArrayList<>(infoMap.keySet());
        adapter = new ExpandableMenuAdapter(this, groupNames, infoMap);
        expandableListView.setAdapter(adapter);
        firstInterstitial = new InterstitialAd(this);
        String firstInterstitialID = getResources().getString(R.string.fullad4_deviceinfo);
        firstInterstitial.setAdUnitId(firstInterstitialID);

        firstInterstitial
                .setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Reloads both ads, including the one that was not just shown.
                        requestAds();
                    }
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.v("onAdLoaded", "ADS LODDED");
                    }
                });

        secondInterstitial = new InterstitialAd(this);
        String secondInterstitialID = getResources().getString(R.string.fullad4_2_deviceinfo);
        secondInterstitial.setAdUnitId(secondInterstitialID);

        secondInterstitial
                .setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.v("onAdLoaded", "ADS2 LODDED");
                    }

                    @Override
                    public void onAdClosed() {
                        requestAds();

                    }
                });
        requestAds();
    }

    /**
     * The home arrow finishes the activity and returns true to consume the event. Any other item
     * still shows the second ad if it is loaded, then passes the item to the superclass, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                if (secondInterstitial.isLoaded()) {
                    secondInterstitial.show();
                }
                result = true;
                break;
            default:


                if (secondInterstitial.isLoaded()) {
                    secondInterstitial.show();
                }
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


}
