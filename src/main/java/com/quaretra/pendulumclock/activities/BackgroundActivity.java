/*
 * Offers a grid of built-in background images. When one is tapped, the choice is written to the
 * "preferences" store, where PendulumClock loads it on its next resume. Names and asset paths come
 * from two string-array resources that are paired by index. An interstitial is requested on create
 * and shown only if it is already loaded; a banner loads in onStart, and the rlUpdate install row
 * behaves as it does on the alarm screen.
 */
package com.quaretra.pendulumclock.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.adapter.BackgroundAdapter;
import com.quaretra.pendulumclock.object.BackgroundObject;
import com.quaretra.pendulumclock.preference.DataManager;
import com.quaretra.pendulumclock.utils.AdmobUtils;
import com.quaretra.pendulumclock.utils.Utils;

import java.util.ArrayList;

public class BackgroundActivity extends AppCompatActivity implements BackgroundAdapter.OnItemBackgroundClickListener {
    private GridView gridView;
    private ArrayList<BackgroundObject> data;
    private BackgroundAdapter adapter;
    private SharedPreferences prefs;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        requestNewInterstitial();
        setContentView(R.layout.activity_background);
        gridView = findViewById(R.id.gridviewImage);
        // The adapter is attached and given its click listener before any data arrives; getData
        // fills it afterwards.
        adapter = new BackgroundAdapter(this);
        gridView.setAdapter(adapter);
        adapter.setListener(this);
        // If the resources are missing or mismatched, the exception is printed and the grid stays
        // empty.
        try {
            getData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This is the same store name PendulumClock opens through Gdx.app.getPreferences; on
        // Android, libGDX backs that store with SharedPreferences of this name.
        prefs = getSharedPreferences("preferences", MODE_PRIVATE);
        // The slide-in animation runs only on a fresh start, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
        }
        // After an ad closes, the next one is requested so that it is ready later.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        // The request above has only just started, so the ad is shown here only if it is already
        // loaded; nothing waits for a pending load.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        findViewById(R.id.rlUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getInstance().install(getApplicationContext());
            }
        });
        if (Utils.getInstance().appInstalledOrNot(getApplicationContext(), DataManager.getInstance(getApplicationContext()).getPack())) {
            findViewById(R.id.rlUpdate).setVisibility(View.GONE);
        }
    }

    private void requestNewInterstitial() {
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
        AdmobUtils.loadAdsBanner(adView);
    }

    private void getData() {
        // path[i] is paired with name[i]; a names array shorter than the paths array throws, and
        // onCreate catches the exception.
        String[] path = getResources().getStringArray(R.array.value_bg);
        String[] name = getResources().getStringArray(R.array.bg);
        data = new ArrayList<>();
        for (int i = 0; i < path.length; i++) {
            BackgroundObject object = new BackgroundObject();
            object.setName(name[i]);
            object.setPath(path[i]);
            data.add(object);
        }
        adapter.addAll(data);
    }

    @Override
    public void onItemClickListen(BackgroundObject menuItem, int position) {
        // change_scene true makes PendulumClock.resume reload the image, and type_scene 0 tells it
        // the path is an internal asset.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("key_scene_selection", menuItem.getPath());
        editor.putBoolean("change_scene", true);
        editor.putInt("type_scene", 0);
        // apply writes in the background, so the values are already in memory before the wallpaper
        // resumes.
        editor.apply();
        Log.d("GP", "scene ");
        Toast.makeText(this, R.string.toast_success_change_wallpaper, Toast.LENGTH_SHORT).show();
        // The screen closes straight after the choice, so only one background can be picked per
        // visit.
        finish();
    }
}
