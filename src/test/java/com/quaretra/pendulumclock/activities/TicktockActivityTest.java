/*
 * Covers the tick sound picker and the promotion row on the settings screens. The first test
 * preselects a sound through preferences, taps another one, and checks the preview player and the
 * saved choice. The second test follows the row's store link. It then installs the promoted
 * package and checks that the row is hidden on all three screens while each keeps its ad view.
 */
package com.quaretra.pendulumclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.preference.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicktockActivityTest {

    @Before
    public void setUp() {
        // The host decodes the raw sounds; Robolectric's player is told they are playable.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void tapOnATickSoundPreviewsAndStoresIt() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("preferences", 0).edit().putInt("key_ticktock", 2).commit();
        TicktockActivity activity = Robolectric.setupActivity(TicktockActivity.class);
        ListView list = activity.findViewById(R.id.ticktock_list);
        assertEquals(6, list.getAdapter().getCount());
        // The saved key_ticktock value 2 shows as the checked row.
        assertEquals(2, list.getCheckedItemPosition());

        // Tapping position 3 must play ticktock03 through the activity's player at index 3 and
        // save 3 as the choice.
        list.performItemClick(null, 3, 3);

        ShadowMediaPlayer sound = shadowOf(activity.ticktockListPlayer.get(3));
        assertEquals(R.raw.ticktock03, sound.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        assertEquals(3, context.getSharedPreferences("preferences", 0).getInt("key_ticktock", 0));
    }

    @Test
    public void promotionRowOpensTheStoreLinkUntilThatAppIsInstalled() {
        TicktockActivity activity = Robolectric.setupActivity(TicktockActivity.class);
        View row = activity.findViewById(R.id.rlUpdate);
        // While the promoted package is not installed, the row is shown and opens DataManager's
        // link in a view intent.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(DataManager.getInstance(activity).getLink(), opened.getDataString());

        // Installing the package that DataManager names hides the row on each of the three
        // screens.
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = DataManager.getInstance(activity).getPack();
        shadowOf(activity.getPackageManager()).installPackage(promoted);
        for (Class<? extends Activity> screen : List.of(TicktockActivity.class, BackgroundActivity.class, AlarmManagerActivity.class)) {
            Activity shown = Robolectric.setupActivity(screen);
            assertEquals(View.GONE, shown.findViewById(R.id.rlUpdate).getVisibility());
            assertTrue(shown.findViewById(R.id.adView1) instanceof AdView);
        }
    }
}
