/*
 * Sets up the app's single content container at launch and runs its slide-out menu. On start it
 * starts a notification service and reads the device id once phone-state and storage permissions
 * are granted. It then places either a single-info fragment (when the launch intent carries
 * info_id) or a menu fragment into R.id.container, or first asks for a language when none is
 * stored. The language is kept in PreferenceHelper under langid, picks the English, Hindi or
 * Gujarati label texts, and choosing one restarts the activity by finishing it and relaunching its
 * intent. Permission outcomes arrive through onRequestPermissionsResult or, after the settings
 * screen, onActivityResult, and both repeat the same content-loading choice.
 */
package com.zenvitor.knowledgehindi.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.knowledgehindi.Application.SpinnerRoll;
import com.zenvitor.knowledgehindi.R;
import com.zenvitor.knowledgehindi.adapter.LanguageViewAdapter;
import com.zenvitor.knowledgehindi.fragment.Fragment_About;
import com.zenvitor.knowledgehindi.fragment.Fragment_Menu;
import com.zenvitor.knowledgehindi.fragment.Fragment_SingleInfo;
import com.zenvitor.knowledgehindi.itemclicklistener.LanguageClickListener;
import com.zenvitor.knowledgehindi.models.LanguageData;
import com.zenvitor.knowledgehindi.models.LanguageExample;
import com.zenvitor.knowledgehindi.models.ShareExample;
import com.zenvitor.knowledgehindi.services.AppNotification;
import com.zenvitor.knowledgehindi.util.ApiHandler;
import com.zenvitor.knowledgehindi.util.PreferenceHelper;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements LanguageClickListener {
    /**
     * imei_id stays empty until a device id is read, and onCreate uses that to decide between the
     * permission dialog and loading content; lang_id copies the stored langid whenever it is read
     * or changed. Both are static, so they outlive this instance across the finish-and-relaunch
     * restarts used by home and LanguageClicked.
     */
    public static String imei_id = "", lang_id = "";
    public static AutofitTextView tvmain;
    /**
     * fragmentManager and fragment are reassigned each time a fragment is put into R.id.container,
     * so fragment always holds the most recently placed one.
     */
    public static FragmentManager fragmentManager;
    public static Fragment fragment;
    public static InterstitialAd mInterstitialAd;
    TelephonyManager telephonyManager;
    /**
     * Replaced by the server's list, reversed, when Getlanguage succeeds.
     */
    List<LanguageData> contentList = new ArrayList<>();
    LinearLayout home, menu, cancle, lay_menu, share, rate, language, about;
    TextView txt_share, txt_lan, txt_rate, txt_about;
    /**
     * dialog is the language picker from showlanguage, used later by Getlanguage's callbacks and
     * LanguageClicked; permissionDialog is the blocking dialog from permission().
     */
    AlertDialog dialog, permissionDialog;
    RecyclerView recyclerView_language;
    LanguageViewAdapter languageViewAdapter;
    String name;
    boolean doubleBackToExitPressedOnce = false;
    Boolean flag = false;

    /**
     * The null check short-circuits, so isAvailable and isConnected are only asked when an active
     * network exists; getActiveNetworkInfo is fetched anew for each of the three checks.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isAvailable() &&
                connectivityManager.getActiveNetworkInfo().isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every onCreate, including each restart by home or a language pick.
        startService(new Intent(this, AppNotification.class));
        // Must be assigned before isStoragePermissionGranted, which reads the device id through
        // it.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        isStoragePermissionGranted();
        // An empty imei_id means the device id has not been read, because
        // isStoragePermissionGranted just above sets it only when both permissions are granted. In
        // that case the permission dialog is shown and no content fragment is loaded here. A device
        // without telephony reads null, and goes on. The field is static, so a value read earlier
        // in the same process skips the dialog on later launches.
        if ("".equals(imei_id)) {
            permission();
        } else {
            // A launch carrying info_id opens that item directly, whether or not the activity is
            // being recreated; other extras fall through to the same language check as a launch
            // with no extras.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("info_id")) {
                    fragmentManager = getSupportFragmentManager();
                    if (fragmentManager != null) {
                        // Copies info_id and name from the launch extras and adds a fixed
                        // GoToMAnin entry with the same string as key and value.
                        Bundle bundle_topic = new Bundle();
                        bundle_topic.putString("GoToMAnin", "GoToMAnin");
                        bundle_topic.putString("info_id", bundle.getString("info_id"));
                        bundle_topic.putString("name", bundle.getString("name"));
                        fragment = new Fragment_SingleInfo();
                        fragment.setArguments(bundle_topic);
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment).commit();
                    }
                } else {
                    // On recreation the framework restores the fragment already in the container,
                    // so the menu or language choice is made only on a fresh start.
                    if (savedInstanceState == null) {
                        // A stored langid means a language was picked before, so the menu loads at
                        // once; otherwise the picker dialog comes first and the menu loads only
                        // after LanguageClicked restarts the activity.
                        if (PreferenceHelper.contains("langid")) {
                            lang_id = PreferenceHelper.getString("langid", "");
                            selectFirstItemAsDefault();
                        } else {
                            showlanguage();
                        }
                    }
                }
            } else {
                // Same fresh-start choice as above, for launches without any extras.
                if (savedInstanceState == null) {
                    if (PreferenceHelper.contains("langid")) {
                        lang_id = PreferenceHelper.getString("langid", "");
                        selectFirstItemAsDefault();
                    } else {
                        showlanguage();
                    }
                }
            }
        }
        // Menu views are bound on every path, including while the permission dialog is up and no
        // fragment has been loaded.
        home = findViewById(R.id.home);
        menu = findViewById(R.id.menu);
        cancle = findViewById(R.id.cancle);
        lay_menu = findViewById(R.id.lay_menu);
        share = findViewById(R.id.share);
        rate = findViewById(R.id.rate);
        language = findViewById(R.id.language);

        txt_share = findViewById(R.id.txt_share);
        txt_lan = findViewById(R.id.txt_lan);
        txt_rate = findViewById(R.id.txt_rate);
        about = findViewById(R.id.about);
        txt_about = findViewById(R.id.txt_about);

        tvmain = findViewById(R.id.jp);
        tvmain.setText("General Knowledge");

        // A missing langid reads as the empty default, which matches neither en nor hi, so a first
        // launch shows the Gujarati labels until a language is picked.
        if (PreferenceHelper.getString("langid", "").equals("en")) {
            txt_share.setText("Share App");
            txt_lan.setText("Language");
            txt_rate.setText("Rate");
            txt_about.setText("About us");

        } else if (PreferenceHelper.getString("langid", "").equals("hi")) {
            txt_share.setText("शेर करो");
            txt_lan.setText("भाषा");
            txt_rate.setText("मूल्यांकन करें");
            txt_about.setText("हमारे बारे में");

        } else {
            txt_share.setText("શેર કરો");
            txt_lan.setText("ભાષા");
            txt_rate.setText("અમને રેટ કરો");
            txt_about.setText("અમારા વિશે");
        }

        // Restarts with the original launch intent, so a launch that carried info_id reopens the
        // same single-info fragment rather than the menu.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MainActivity.this.startActivity(getIntent());
            }
        });

        // The menu and cancel buttons swap, so exactly one of them is visible and the lay_menu
        // panel is shown only together with cancel.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle.setVisibility(View.VISIBLE);
                menu.setVisibility(View.GONE);
                lay_menu.setVisibility(View.VISIBLE);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                lay_menu.setVisibility(View.GONE);
            }
        });

        // Each menu action first collapses the panel the same way cancel does, then runs its
        // action.
        language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                lay_menu.setVisibility(View.GONE);
                showlanguage();
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                lay_menu.setVisibility(View.GONE);
                ratedialog();
            }
        });

        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                lay_menu.setVisibility(View.GONE);
                // Replaces whatever the container holds; no back-stack entry is added.
                fragmentManager = getSupportFragmentManager();
                fragment = new Fragment_About();
                fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();

            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle.setVisibility(View.GONE);
                menu.setVisibility(View.VISIBLE);
                lay_menu.setVisibility(View.GONE);
                Getsharemsg();
            }
        });
    }

    /**
     * Offline, shows a connectivity message and sends no request. Online, a 200 reply whose data
     * list is non-empty becomes a plain-text share of the first item's description, a blank line
     * and a store link built from the package name; other status codes show an Error dialog, and a
     * failed call does nothing.
     */
    private void Getsharemsg() {
        if (isInternetAvailable(SpinnerRoll.appContext))
        {
            Call<ShareExample> call = ApiHandler.getApiService("https://gk-api.example/m2/general-knowledge/api/").GetShare("");
            call.enqueue(new Callback<ShareExample>() {
                @Override
                public void onResponse(Call<ShareExample> call, Response<ShareExample> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // An empty data list is a 200 with nothing to share, so no share sheet
                            // opens.
                            if (response.body().getData().size() > 0) {
                                String appPackageName = getApplicationContext().getPackageName();

                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                // NEW_TASK is needed because the intent is started from the
                                // application context rather than from this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                String sAux = "https://play.google.com/store/apps/details?id=" + appPackageName;
                                intent.putExtra(Intent.EXTRA_TEXT, response.body().getData().get(0).getDescription() + "\n\n" + sAux);
                                intent.setType("text/plain");
                                getApplicationContext().startActivity(intent);
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage("Error");
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<ShareExample> call, Throwable t) {
                }
            });
        } else
        {
            // This branch uses the framework's android.app dialog builder rather than the support
            // one used elsewhere.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    /**
     * Title and message follow the same three-way langid choice as the menu labels: en, hi, or
     * anything else. The button texts stay English for every language.
     */
    public void ratedialog() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        if (PreferenceHelper.getString("langid", "").equals("en")) {
            builder1.setTitle("Rate us");
        } else if (PreferenceHelper.getString("langid", "").equals("hi")) {
            builder1.setTitle("हमें रेटिंग दें");
        } else {
            builder1.setTitle("અમને રેટ કરો");
        }

        if (PreferenceHelper.getString("langid", "").equals("en")) {
            builder1.setMessage(getResources().getString(R.string.rateusmsg));
        } else if (PreferenceHelper.getString("langid", "").equals("hi")) {
            builder1.setMessage(getResources().getString(R.string.rateusmsghi));
        } else {
            builder1.setMessage(getResources().getString(R.string.rateusmsggu));
        }
        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "Accept",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String appPackageName = getPackageName();

                        try {
                            // Tries the store app's market URI first; when no app handles it,
                            // ActivityNotFoundException leads to the same page opened over https.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder1.create().show();
    }

    /**
     * Not cancellable, so the user must choose: OK opens this app's settings page with request
     * code 1, which onActivityResult checks, showing this dialog again while a permission is still
     * missing; Cancel sends the user to the home screen and ends the process with System.exit(0).
     */
    public void permission() {
        AlertDialog.Builder resultDialog = new AlertDialog.Builder(this);
        resultDialog.setTitle("Must Give Permission");
        resultDialog.setMessage(getResources().getString(R.string.permission));
        resultDialog.setCancelable(false);
        resultDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivityForResult(intent, 1);
                dialog.cancel();
            }
        });

        resultDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);

                mainIntent.addCategory(Intent.CATEGORY_HOME);
                // Starts the launcher's home screen before the process exits, so the user lands
                // there rather than on a blank task.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                System.exit(0);
            }
        });

        permissionDialog = resultDialog.create();
        permissionDialog.show();
    }

    /**
     * Puts Fragment_Menu into the container; called only once a langid is stored.
     */
    private void selectFirstItemAsDefault() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            fragment = new Fragment_Menu();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();
        }
    }

    /**
     * The request is started before the dialog is created, but its callback runs later on the main
     * thread, by which time dialog has been assigned below. The adapter is attached to
     * recyclerView_language only when the reply arrives, so the dialog first opens empty.
     */
    public void showlanguage() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View popupInputDialogView = layoutInflater.inflate(R.layout.languagedialog, null);
        recyclerView_language = popupInputDialogView.findViewById(R.id.recyclerView_language);

        // One column, so the languages list as a single vertical list.
        recyclerView_language.setLayoutManager(new GridLayoutManager(this, 1));
        Getlanguage();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(popupInputDialogView);
        // Online, the dialog cannot be dismissed by back or an outside tap, so it closes only
        // through LanguageClicked when a language is picked. Offline, or once the request fails,
        // the empty dialog can be closed.
        alertDialogBuilder.setCancelable(!isInternetAvailable(SpinnerRoll.appContext));

        dialog = alertDialogBuilder.create();
        dialog.show();
    }

    private void Getlanguage() {
        if (isInternetAvailable(SpinnerRoll.appContext)) {
            // Enqueued asynchronously; each outcome either fills the list or makes the picker
            // closable and shows an Error dialog.
            Call<LanguageExample> call = ApiHandler.getApiService("https://gk-api.example/m2/general-knowledge/api/").GetLanguage("");
            call.enqueue(new Callback<LanguageExample>() {
                @Override
                public void onResponse(Call<LanguageExample> call, Response<LanguageExample> response) {
                    Log.e("Response :", "" + response.message());
                    if (response.code() == 200) {
                        // Only a 200 status fills the list.
                        contentList = response.body().getData();
                        // The server's order is shown backwards: a reply of [A, B, C] lists C
                        // first and A last.
                        Collections.reverse(contentList);
                        // Passing this activity lets the adapter report a pick through
                        // LanguageClicked.
                        languageViewAdapter = new LanguageViewAdapter(contentList, MainActivity.this);
                        recyclerView_language.setAdapter(languageViewAdapter);
                    } else {
                        // The picker was made non-cancellable because the device was online, and
                        // without this the user could not close it after a bad reply.
                        dialog.setCancelable(true);
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setMessage("Error");
                        builder.show();
                    }
                }

                @Override
                public void onFailure(Call<LanguageExample> call, Throwable t) {
                    dialog.setCancelable(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("Error");
                    builder.show();
                }
            });
        } else
        {
            // No request is sent; the picker stays empty but is already cancellable, as
            // showlanguage set it while offline.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Check your Internet Connectivity");
            builder.show();
        }
    }

    @Override
    public void LanguageClicked(String lan) {
        dialog.dismiss();
        PreferenceHelper.putString("langid", lan);
        lang_id = PreferenceHelper.getString("langid", "");
        MainActivity.this.finish();
        MainActivity.this.startActivity(getIntent());
    }

    // Reads the device id when both permissions are granted, otherwise requests them.
    @SuppressLint("HardwareIds")
    public void isStoragePermissionGranted() {
        // Before Android M permissions are granted at install, so the id is read without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (
                    ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                imei_id = telephonyManager.getDeviceId();
                System.out.println("imeiidtest " + imei_id);
                PreferenceHelper.putString("imei_no", imei_id);

            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_PHONE_STATE) || !ActivityCompat.shouldShowRequestPermissionRationale
                    (this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // The request is asynchronous: this method returns at once with imei_id still
                // empty, so onCreate also shows the permission dialog, which
                // onRequestPermissionsResult closes on success. Request code 0 is the one that
                // method checks. When the system says a rationale should be shown for both
                // permissions, nothing is requested and only that dialog appears.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        0);
            }
        } else {
            imei_id = telephonyManager.getDeviceId();
            System.out.println("imeiidtest " + imei_id);
            PreferenceHelper.putString("imei_no", imei_id);
        }
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResult) {
        // grantResult follows the order the permissions were requested in: index 0 is phone state,
        // index 1 is storage, and both must be granted.
        if (requestCode == 0) {
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED
                    && grantResult[1] == PackageManager.PERMISSION_GRANTED) {
                // permissionDialog is the dialog built in permission(). It is kept in a field so it
                // can be closed here.
                permissionDialog.dismiss();
                imei_id = telephonyManager.getDeviceId();
                PreferenceHelper.putString("imei_no", imei_id);
                // Repeats onCreate's content choice for the launch intent, without the
                // savedInstanceState check, since no content was loaded while permission was
                // missing.
                Bundle bundle = getIntent().getExtras();
                if (bundle != null) {
                    if (bundle.containsKey("info_id")) {
                        fragmentManager = getSupportFragmentManager();
                        if (fragmentManager != null) {
                            Bundle bundle_topic = new Bundle();
                            bundle_topic.putString("GoToMAnin", "GoToMAnin");
                            bundle_topic.putString("info_id", bundle.getString("info_id"));
                            bundle_topic.putString("name", bundle.getString("name"));
                            fragment = new Fragment_SingleInfo();
                            fragment.setArguments(bundle_topic);
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment).commit();
                        }
                    } else {
                        if (PreferenceHelper.contains("langid")) {
                            lang_id = PreferenceHelper.getString("langid", "");
                            selectFirstItemAsDefault();
                        } else {
                            showlanguage();
                        }
                    }
                } else {
                    if (PreferenceHelper.contains("langid")) {
                        lang_id = PreferenceHelper.getString("langid", "");
                        selectFirstItemAsDefault();
                    } else {
                        showlanguage();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from the settings screen opened in permission(). resultCode isn't looked
        // at, because permissions are checked again directly. Unlike onRequestPermissionsResult,
        // this path ignores info_id extras and goes straight to the language check.
        if (requestCode == 1) {
            if (
                    ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.READ_PHONE_STATE)
                            == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(MainActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                imei_id = telephonyManager.getDeviceId();
                PreferenceHelper.putString("imei_no", imei_id);
                Log.d("test","test");
                if (PreferenceHelper.contains("langid")) {
                    lang_id = PreferenceHelper.getString("langid", "");
                    selectFirstItemAsDefault();
                } else {
                    showlanguage();
                }
            } else {
                // Still missing a permission, so the blocking dialog is shown again, giving a loop
                // that ends only when both are granted or the user picks Cancel.
                permission();
            }
        }
    }
}
