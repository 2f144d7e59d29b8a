/*
 * Checks that the background picker fills its grid from the bg string array. A tap on a cell must
 * save the chosen asset path and the scene flags, show the success toast and close the picker.
 */
package com.quaretra.pendulumclock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretra.grandfatherclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {

    @Test
    public void tapOnABackgroundStoresItForTheWallpaper() {
        // The image loader must already be set up before the activity is created and its cells ask
        // for thumbnails.
        assertTrue(com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited());
        BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gridviewImage);
        String[] names = activity.getResources().getStringArray(R.array.bg);
        assertEquals(names.length, grid.getAdapter().getCount());
        // Every cell is laid out, so the name and thumbnail of each can be checked.
        assertEquals(names.length, grid.getChildCount());
        assertEquals(names[1], ((TextView) grid.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // A non-null drawable shows that the asset thumbnail reached the cell.
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.iv_background)).getDrawable());

        grid.getChildAt(1).performClick();

        SharedPreferences prefs = activity.getSharedPreferences("preferences", 0);
        // Cell 1 maps to "bg/bg2.jpg"; change_scene true is the flag that makes PendulumClock load
        // the new background on its next resume.
        assertEquals("bg/bg2.jpg", prefs.getString("key_scene_selection", null));
        assertEquals(0, prefs.getInt("type_scene", -1));
        assertTrue(prefs.getBoolean("change_scene", false));
        assertEquals(activity.getString(R.string.toast_success_change_wallpaper), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
