/*
 * Draws a libGDX clock scene: a full-screen background image chosen in preferences, with a Spine
 * pendulum skeleton on top whose two hand bones are turned to the local time on each frame. create
 * loads the background, the skeleton and two banks of six sounds, and reads the settings. render
 * then updates the hands, plays a tick when the second changes and a chime in minute zero, and
 * draws the frame. Settings come from the "preferences" store and from static flags that other
 * code sets. resume reloads the background when change_scene is set and reapplies the skin, so
 * create has to run before any other callback.
 */
package com.quaretra.pendulumclock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonBounds;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.quaretra.pendulumclock.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PendulumClock extends ApplicationAdapter {
    SpriteBatch batch;
    TextureAtlas atlas;
    Skeleton skeleton;
    SkeletonRenderer renderer;
    OrthographicCamera camera;
    AnimationState state;
    SkeletonBounds bounds;
    Bone minuteBone;
    Bone hourBone;
    /**
     * Set by updateRotation at the start of every render; hours comes from Calendar.HOUR, so it
     * runs 0–11. playTicktock and playChime read these values afterwards.
     */
    int hours, minutes, seconds;

    /**
     * The second that the last tick was played for; playTicktock compares it with seconds.
     */
    int prevSeconds = 0;
    private Sprite sprite;
    private TextureRegion region;
    private Texture img;

    private Preferences prefs;
    /**
     * Set from outside this class; render reapplies the skin when it sees the flag and then clears
     * it.
     */
    public static boolean typeIsChanged = false;
    /**
     * Minutes since the epoch at the last chime; starting at 0 means the first check made in
     * minute zero of an hour passes.
     */
    int lastChimeTime = 0;
    int currentTime;
    public static boolean chimeIsEnabled;

    /**
     * Six sounds in each list, loaded in file order; the key_alert and key_ticktock preferences
     * index into them.
     */
    List<Music> chimeSounds = new ArrayList<>();
    List<Sound> ticktockSounds = new ArrayList<>();

    public static boolean tickIsEnabled;
    /**
     * The tick sound currently selected from ticktockSounds; null until playTicktock runs with
     * ticking enabled.
     */
    private Sound soundTicktock;

    @Override
    public void create() {
        long stTime = System.currentTimeMillis();
        System.out.println("[Log] create " + (System.currentTimeMillis() - stTime));
            camera = new OrthographicCamera();
            batch = new SpriteBatch();
            float w = Gdx.graphics.getWidth();
            float h = Gdx.graphics.getHeight();
            prefs = Gdx.app.getPreferences("preferences");
            try {
                // type_scene 1 loads the path from external storage; any other value treats it as
                // an internal asset path, with bg/bg1.jpg as the default.
                int type = prefs.getInteger("type_scene", 0);
                String path = prefs.getString("key_scene_selection", "bg/bg1.jpg");
                System.out.println("path = " + path + "---" + type);
                if (type == 1) {
                    img = new Texture(Gdx.files.external(path));
                } else {
                    img = new Texture(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A missing or unreadable image falls back to the bundled default.
                img = new Texture("bg/bg1.jpg");
            }
            img.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // The region covers the whole image, and the sprite is stretched to the screen size,
            // so the image's aspect ratio is not kept.
            region = new TextureRegion(img, 0, 0, img.getWidth(), img.getHeight());
            sprite = new Sprite(region);
            sprite.setSize(w, h);
            sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
            renderer = new SkeletonRenderer();
            renderer.setPremultipliedAlpha(true); // PMA results in correct blending without outlines.

            atlas = new TextureAtlas(Gdx.files.internal("pendulum/pendulum.atlas"));
            SkeletonJson json = new SkeletonJson(atlas);
            SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("pendulum/pendulum.json"));
            skeleton = new Skeleton(skeletonData);
            // Integer arithmetic centres the skeleton horizontally at two thirds of the height: a
            // 1080×1920 screen gives (540, 1280).
            skeleton.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 2 / 3);

            AnimationStateData stateData = new AnimationStateData(skeletonData);
            state = new AnimationState(stateData);
            // Track 0 loops the "lac" animation for as long as the scene runs.
            state.setAnimation(0, "lac", true);

            // findBone returns null when the skeleton has no bone of that name, and updateRotation
            // calls setRotation on both bones every frame.
            minuteBone = skeleton.findBone("kimdai");
            hourBone = skeleton.findBone("kimngan");
            //sound
            chimeSounds.add(Gdx.audio.newMusic(Gdx.files.internal("sound/chime/00.mp3")));
            chimeSounds.add(Gdx.audio.newMusic(Gdx.files.internal("sound/chime/01.mp3")));
            chimeSounds.add(Gdx.audio.newMusic(Gdx.files.internal("sound/chime/02.mp3")));
            chimeSounds.add(Gdx.audio.newMusic(Gdx.files.internal("sound/chime/03.mp3")));
            chimeSounds.add(Gdx.audio.newMusic(Gdx.files.internal("sound/chime/04.mp3")));
            chimeSounds.add(Gdx.audio.newMusic(Gdx.files.internal("sound/chime/05.mp3")));
            System.out.println("[Log] chimeSounds " + (System.currentTimeMillis() - stTime));

            ticktockSounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/ticktock/ticktock00.mp3")));
            ticktockSounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/ticktock/ticktock01.mp3")));
            ticktockSounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/ticktock/ticktock02.mp3")));
            ticktockSounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/ticktock/ticktock03.mp3")));
            ticktockSounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/ticktock/ticktock04.mp3")));
            ticktockSounds.add(Gdx.audio.newSound(Gdx.files.internal("sound/ticktock/ticktock05.mp3")));
            System.out.println("[Log] ticktockSounds " + (System.currentTimeMillis() - stTime));

            // Both switches default to on when the keys have never been written.
            chimeIsEnabled = prefs.getBoolean("is_chime", true);
            tickIsEnabled = prefs.getBoolean("is_ticktock", true);
            // The skin can only be applied here, after the skeleton exists.
            updateType();
            System.out.println("[Log] End " + (System.currentTimeMillis() - stTime));
    }

    @Override
    public void resume() {
        // The default of true means a store without the key also reloads; the flag is cleared
        // below after a successful reload.
        if (prefs.getBoolean("change_scene", true)) {
            // The old texture is freed first because replacing the field would otherwise leave its
            // GPU memory held.
            img.dispose();
            try {
                int type = prefs.getInteger("type_scene", 0);
                String path = prefs.getString("key_scene_selection", "bg/bg1.jpg");
                System.out.println("path = " + path + "---" + type);
                if (type == 1) {
                    img = new Texture(Gdx.files.external(path));
                } else {
                    img = new Texture(path);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                img = new Texture("bg/bg1.jpg");
            }
            img.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            region = new TextureRegion(img, 0, 0, img.getWidth(), img.getHeight());
            sprite = new Sprite(region);
            sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);
            // Clearing and flushing the flag makes later resumes skip the reload until
            // BackgroundActivity sets it to true again.
            prefs.putBoolean("change_scene", false);
            prefs.flush();
            Gdx.app.log("GP", "after " + prefs.getBoolean("change_scene", false));
        }
        // The skin is reapplied on every resume so that a pendulum_type change made while paused
        // shows up.
        updateType();
        // soundTicktock is still null if no tick has played yet; the resulting exception is caught
        // and printed.
        try {
            soundTicktock.resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void render() {
        // updateRotation runs first so that the tick and chime checks see the current seconds and
        // minutes.
        updateRotation();
        playTicktock();
        playChime();
        if (typeIsChanged) {
            updateType();
            typeIsChanged = false;
        }
        // Advances the animation by the frame's elapsed time before it is applied.
        state.update(Gdx.graphics.getDeltaTime());

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The animation is applied and world transforms are recomputed before drawing, so bone
        // positions match this frame.
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        camera.update();
        batch.getProjectionMatrix().set(camera.combined);
        batch.begin();

        // The background is drawn first so the skeleton appears over it.
        sprite.draw(batch);
        renderer.draw(batch, skeleton);
        batch.end();
    }

    @Override
    public void resize(int width, int height) {
        // setToOrtho sizes the camera to the current screen with y pointing up, which matches the
        // screen-sized sprite and the skeleton's position.
        camera.setToOrtho(false);

    }

    @Override
    public void dispose() {
        img.dispose();
        batch.dispose();
        atlas.dispose();
        // only assigned once a tick has been played
        if (soundTicktock != null) {
            soundTicktock.dispose();
        }

        for (Music sItem : chimeSounds) {
            sItem.dispose();
        }
        for (Sound sItem : ticktockSounds) {
            sItem.dispose();
        }
    }

    @Override
    public void pause() {
        // pause can run before any tick has assigned this field.
        if (soundTicktock != null) {
            soundTicktock.pause();
        }
        super.pause();
    }

    private void updateRotation() {
        // Calendar.HOUR gives 12-hour values, so 15:40 becomes hours 3, minutes 40.
        Calendar cal = GregorianCalendar.getInstance();
        cal.setTime(new Date());
        hours = cal.get(Calendar.HOUR);
        minutes = cal.get(Calendar.MINUTE);
        seconds = cal.get(Calendar.SECOND);
        // The angles come from TimeUtils; the hour angle also takes the minutes into account.
        minuteBone.setRotation(TimeUtils.getDegreeOfMin(minutes));
        hourBone.setRotation(TimeUtils.getDegreeOfHours(hours, minutes));
    }

    private void updateType() {
        // The skin name comes from pendulum_type, defaulting to "donghobuom"; setSlotsToSetupPose
        // makes the slots show the new skin's attachments.
        String type = prefs.getString("pendulum_type", "donghobuom");
        skeleton.setSkin(type);
        skeleton.setSlotsToSetupPose();
    }

    private void playTicktock() {
        if (tickIsEnabled) {
            // The index is read on every frame, so a change takes effect at once;
            // ticktockSounds.get throws for values outside 0–5.
            int keyTicktock = prefs.getInteger("key_ticktock", 0);
            soundTicktock = ticktockSounds.get(keyTicktock);
            // A tick plays once per change of second: after 59 the first branch handles 0. If a
            // frame skips a second, only one tick plays.
            if (prevSeconds == 59 && seconds == 0) {
                prevSeconds = 0;
                soundTicktock.play(.9f);
            } else if (seconds != prevSeconds) {
                prevSeconds = seconds;
                soundTicktock.play(.9f);
            }
        } else {
            // Reached on every frame while ticking is off.
            System.out.println("TB = Chet cmnr");
        }
    }

    private void playChime() {
        // Whole minutes since the epoch: for example, 1,700,000,000,000 ms / 60,000 = 28,333,333,
        // which fits in an int.
        currentTime = (int) (System.currentTimeMillis() / (1000 * 60));
        // Chimes only during minute 0 of each hour, and the lastChimeTime guard keeps it to one
        // play even though render runs many times in that minute.
        if (chimeIsEnabled && ((currentTime - lastChimeTime) >= 1) && minutes == 0) {
            /*Chime*/
            System.out.println("currentTime = " + currentTime + " delta = " + lastChimeTime);
            lastChimeTime = currentTime;
            try {
                // An index with no sound behind it throws, and the catch plays the first chime
                // instead.
                int keyChime = prefs.getInteger("key_alert", 0);
                chimeSounds.get(keyChime).play();
            } catch (Exception e) {
                e.printStackTrace();
                chimeSounds.get(0).play();
            }
        }
    }
}
