/*
 * Lets the user pick one of six tick-tock sounds from a single-choice list. Each tapped row plays
 * its sound and saves its index under "key_ticktock" in the "preferences" file. The names array,
 * the player list and the list rows share one index, so row n plays player n and the saved value
 * is that row's position. onCreate builds the players, the list and the listeners, onStart loads
 * the banner ad, and onDestroy releases every player. A separate install row runs Utils' install
 * and is hidden when the package from DataManager is already installed.
 */
package com.quaretra.pendulumclock.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.preference.DataManager;
import com.quaretra.pendulumclock.utils.AdmobUtils;
import com.quaretra.pendulumclock.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TicktockActivity extends AppCompatActivity {

    /**
     * Order must match the players added in onCreate: the tapped position is used both as the
     * label index here and as the player index.
     */
    String[] ticktockNames = {"Ticktock 1","Ticktock 2", "Ticktock 3","Ticktock 4","Ticktock 5","Ticktock 6"};

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ListView ticktockListView;
    ArrayAdapter<String> adapter;
    /**
     * Filled once in onCreate and released in onDestroy; each player is reused for every tap on
     * its row rather than created per tap.
     */
    List<MediaPlayer> ticktockListPlayer = new ArrayList<>();
    ArrayList<String> data = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileAds.initialize(getApplicationContext(), getString(R.string.admob_id));
        //Set root view layout
        setContentView(R.layout.activity_ticktock);
        //custom toolbar component
        Toolbar actionbar = findViewById(R.id.toolbar_ticktock);
        actionbar.setTitle(R.string.title_activity_ticktock);
        actionbar.setNavigationIcon(R.drawable.ic_action_back);
        actionbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setSupportActionBar(actionbar);
        //get preferences for reading and saving settings
        preferences = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        // One editor is kept for the activity's life and reused by every tap.
        editor = preferences.edit();
        ticktockListView = findViewById(R.id.ticktock_list);

        //assign mediaplayers to list
        ticktockListPlayer.add(MediaPlayer.create(this, R.raw.ticktock00));
        ticktockListPlayer.add(MediaPlayer.create(this, R.raw.ticktock01));
        ticktockListPlayer.add(MediaPlayer.create(this, R.raw.ticktock02));
        ticktockListPlayer.add(MediaPlayer.create(this, R.raw.ticktock03));
        ticktockListPlayer.add(MediaPlayer.create(this, R.raw.ticktock04));
        ticktockListPlayer.add(MediaPlayer.create(this, R.raw.ticktock05));

        // assign names of tune to list view.
        Collections.addAll(data, ticktockNames);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, data);
        ticktockListView.setAdapter(adapter);

        // check the saved ticktock tune, first one if none saved
        int pos = preferences.getInt("key_ticktock",0);
        // A stored index of 3 checks the fourth row; with nothing stored, the default 0 checks the
        // first.
        ticktockListView.setItemChecked(pos, true);

        ticktockListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pauses whichever sound is still playing, so quick taps on different rows never
                // play two tunes at once.
                for (MediaPlayer mediaPlayer: ticktockListPlayer) {
                    if(mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                MediaPlayer sound = ticktockListPlayer.get(position);

                // Rewinding first makes a replayed tune start from its beginning rather than
                // resume where the pause above left it.
                sound.seekTo(0);
                sound.start();
                //Save ticktock tune value to 'key_ticktock' of 'preferences'
                editor.putInt("key_ticktock", position);
                // commit writes synchronously, so the choice is stored before the click handler
                // returns.
                editor.commit(); // save setting
            }
        });
        //set action on install button
        findViewById(R.id.rlUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.getInstance().install(getApplicationContext());
            }
        });
        //To check if link app install
        if (Utils.getInstance().appInstalledOrNot(getApplicationContext(),
                DataManager.getInstance(getApplicationContext()).getPack())) {
            // The install row is removed from layout entirely, not just made invisible.
            findViewById(R.id.rlUpdate).setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        //Ads display
        AdView adView = findViewById(R.id.adView1);
        AdmobUtils.loadAdsBanner(adView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing further.
            return true;
        }
        if (id == android.R.id.home){
            // Home finishes the activity but still falls through to the superclass call below.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Frees each player's native resources; none of them may be used after this loop.
        for (MediaPlayer mediaPlayer: ticktockListPlayer) {
            mediaPlayer.release();
        }

        super.onDestroy();
    }

}
