/*
 * Shows the saved alarms in a list and opens AlarmActivity to add a new one, putting an
 * interstitial ad in front of that step when one is loaded. Ads are initialised and an
 * interstitial is requested in onCreate, and a banner is loaded in onStart. The list is rebuilt
 * from AlarmObjectManager in onCreate and again in onResume, so alarms added in AlarmActivity
 * appear on return. The rlUpdate view is hidden when DataManager's package is installed; otherwise
 * tapping it calls Utils.install.
 */
package com.quaretra.pendulumclock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.adapter.AlarmAdapter;
import com.quaretra.pendulumclock.manager.AlarmObjectManager;
import com.quaretra.pendulumclock.object.AlarmObject;
import com.quaretra.pendulumclock.preference.DataManager;
import com.quaretra.pendulumclock.utils.AdmobUtils;
import com.quaretra.pendulumclock.utils.Utils;

import java.util.List;

public class AlarmManagerActivity extends AppCompatActivity {

    private List<AlarmObject> alarmList;
    private AlarmAdapter alarmAdapter;
    private ListView listViewAlarm;
    private FloatingActionButton newAlarm;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Mobile Ads SDK is initialised before any ad object is created or loaded.
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        // The load runs in the background, so an ad may be ready by the time the user taps the add
        // button.
        requestNewInterstitial();
        setContentView(R.layout.activity_alarm_manager);

        Toolbar actionbar = findViewById(R.id.toolbar);
        actionbar.setTitle(R.string.title_activity_alarm_manager);
        actionbar.setNavigationIcon(R.drawable.ic_action_back);
        // The navigation icon closes the screen, just like the home item in onOptionsItemSelected.
        actionbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(actionbar);
        newAlarm = findViewById(R.id.new_alarm);
        newAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is set on every click, so closing the ad both requests the next one
                // and continues to AlarmActivity.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        Intent intent = new Intent(AlarmManagerActivity.this, AlarmActivity.class);
                        startActivity(intent);
                    }
                });
                // When no ad is loaded, AlarmActivity opens straight away and the user never waits
                // for an ad.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(AlarmManagerActivity.this, AlarmActivity.class);
                    startActivity(intent);
                }
            }
        });
        getListAlarm();
        findViewById(R.id.rlUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getInstance().install(getApplicationContext());
            }
        });
        // The update prompt is only needed while the package returned by DataManager is not
        // installed.
        if (Utils.getInstance().appInstalledOrNot(getApplicationContext(), DataManager.getInstance(getApplicationContext()).getPack())) {
            findViewById(R.id.rlUpdate).setVisibility(View.GONE);
        }

    }

    private void requestNewInterstitial() {
        // Skips the request while an ad is still loading or one is already waiting to be shown, so
        // only one load runs at a time.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("1B836852859B9E73EBD345D395557530")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        AdView adView = findViewById(R.id.adView1);
        // The banner is loaded on every onStart, including when the user returns to this screen.
        AdmobUtils.loadAdsBanner(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list so that alarms saved in AlarmActivity appear on return.
        getListAlarm();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without doing anything.
            return true;
        }
        else if(id == android.R.id.home){
            // Home closes the screen; execution then still falls through to the super call, and
            // its result is what gets returned.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void getListAlarm() {
        // Each call builds a new adapter over the manager's current list instead of updating the
        // old one.
        listViewAlarm = findViewById(R.id.list_alarm);
        alarmList = AlarmObjectManager.getInstance(getApplicationContext()).getListAlarm();
        alarmAdapter = new AlarmAdapter(alarmList, getApplicationContext());
        listViewAlarm.setAdapter(alarmAdapter);
    }

}
