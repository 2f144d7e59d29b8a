/*
 * Drives PendulumClock's lifecycle methods directly on a headless libGDX host. GL, graphics and
 * audio are mocked with Mockito, and preferences come from the headless "preferences" store. Each
 * test writes its preferences first, then start() flushes them and calls create and resize. After
 * that the test reads private state and calls private methods by reflection. The tests cover the
 * hand angles and pendulum motion, the skin and background choices with their reload paths, and
 * when tick and chime sounds play.
 */
package com.quaretra.pendulumclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skin;
import com.quaretra.pendulumclock.utils.TimeUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;
import java.util.Calendar;

/**
 * Runs the wallpaper scene the way LiveWallpaperService's host does, on libGDX's headless backend
 * with a stand-in GL whose shaders compile, and recording audio.
 */
public class PendulumClockTest {
    /**
     * One host serves the whole class and installs Gdx.app, which setUp uses for preferences;
     * setUp then overwrites Gdx.gl, Gdx.graphics and Gdx.audio before each test.
     */
    private static HeadlessApplication host;
    private PendulumClock clock;
    private Preferences prefs;

    @BeforeClass
    public static void startHost() {
        host = new HeadlessApplication(new ApplicationAdapter() {
        });
    }

    @AfterClass
    public static void stopHost() {
        host.exit();
    }

    @Before
    public void setUp() {
        // Shader, program and texture creation return handle 1, so the scene's GL setup gets
        // nonzero handles.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        // Status queries are answered by status(), so every shader compiles and every program
        // links.
        doAnswer(call -> status(call.getArgument(1), GL20.GL_COMPILE_STATUS, call.getArgument(2)))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(call -> status(call.getArgument(1), GL20.GL_LINK_STATUS, call.getArgument(2)))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(1080);
        when(Gdx.graphics.getHeight()).thenReturn(1920);
        // A fixed 0.25 s frame delta gives each render() the same time step.
        when(Gdx.graphics.getDeltaTime()).thenReturn(0.25f);
        Gdx.audio = mock(Audio.class);
        // Each load returns a new Sound or Music mock, so verify can tell the loaded sounds apart
        // by their index.
        when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        when(Gdx.audio.newMusic(any())).thenAnswer(call -> mock(Music.class));
        // The store is cleared before the clock is built, so defaults apply unless a test puts
        // values before start().
        prefs = Gdx.app.getPreferences("preferences");
        prefs.clear();
        clock = new PendulumClock();
    }

    /**
     * Writes 1 into slot 0 only for the status that was asked for, e.g. GL_COMPILE_STATUS from
     * glGetShaderiv; any other parameter reads 0.
     */
    private static Object status(int name, int wanted, IntBuffer out) {
        out.put(0, name == wanted ? 1 : 0);
        return null;
    }

    @After
    public void tearDown() {
        // The store is cleared and flushed so that the next test, which shares the same host,
        // starts with no preferences.
        clock.dispose();
        prefs.clear();
        prefs.flush();
    }

    /**
     * Tests put their preferences before calling this, and flushing saves them before create()
     * runs.
     */
    private void start() {
        prefs.flush();
        clock.create();
        clock.resize(1080, 1920);
    }

    private Texture img() throws Exception {
        Field img = PendulumClock.class.getDeclaredField("img");
        img.setAccessible(true);
        return (Texture) img.get(clock);
    }

    private String background() throws Exception {
        // The file the background texture was loaded from, e.g. "bg/bg1.jpg".
        return ((FileTextureData) img().getTextureData()).getFileHandle().path();
    }

    private void call(String method) throws Exception {
        Method m = PendulumClock.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(clock);
    }

    /**
     * Calendar.HOUR is the 12-hour field, so at 15:07 this matches hours 3 and minutes 7.
     */
    private boolean shows(Calendar time) {
        return clock.hours == time.get(Calendar.HOUR) && clock.minutes == time.get(Calendar.MINUTE);
    }

    @Test
    public void handsFollowTheTimeAndThePendulumSwings() {
        start();
        Bone pendulum = clock.skeleton.findBone("pendulum");
        Calendar before = Calendar.getInstance();
        clock.render();
        Calendar after = Calendar.getInstance();
        // The minute may roll over during render, so either timestamp is accepted.
        assertTrue(shows(before) || shows(after));
        assertEquals(TimeUtils.getDegreeOfMin(clock.minutes), clock.minuteBone.getRotation(), 0);
        assertEquals(TimeUtils.getDegreeOfHours(clock.hours, clock.minutes), clock.hourBone.getRotation(), 0);
        float swing = pendulum.getRotation();
        clock.render();
        // Between two renders the pendulum's rotation must change by more than 0.1.
        assertNotEquals(swing, pendulum.getRotation(), 0.1f);
    }

    @Test
    public void skinAndBackgroundComeFromTheChoices() throws Exception {
        // A path with no asset behind it leaves the clock on "bg/bg1.jpg" with the "donghobuom"
        // skin.
        prefs.putString("key_scene_selection", "bg/missing.jpg");
        start();
        assertEquals("donghobuom", clock.skeleton.getSkin().getName());
        assertEquals("bg/bg1.jpg", background());

        // The skin is added to the skeleton data so the name put in preferences can be found;
        // typeIsChanged makes the next render apply it, and render then resets the flag.
        clock.skeleton.getData().getSkins().add(new Skin("other"));
        prefs.putString("pendulum_type", "other");
        PendulumClock.typeIsChanged = true;
        clock.render();
        assertEquals("other", clock.skeleton.getSkin().getName());
        assertFalse(PendulumClock.typeIsChanged);

        // change_scene makes resume load the new texture and dispose the old one, whose handle
        // then reads 0. Resume clears the flag, so the next resume without it keeps bg3.
        prefs.putString("key_scene_selection", "bg/bg3.jpg").putBoolean("change_scene", true);
        Texture old = img();
        clock.resume();
        assertEquals("bg/bg3.jpg", background());
        assertEquals(0, old.getTextureObjectHandle());
        assertFalse(prefs.getBoolean("change_scene", true));
        prefs.putString("key_scene_selection", "bg/bg2.jpg");
        clock.resume();
        assertEquals("bg/bg3.jpg", background());
    }

    @Test
    public void ticksOncePerSecondAndChimesOnceOnTheHour() throws Exception {
        prefs.putInteger("key_ticktock", 3).putInteger("key_alert", 9);
        start();
        // Second 59 twice and then second 0: a repeated second does not tick again, so three calls
        // give two plays.
        clock.seconds = 59;
        call("playTicktock");
        call("playTicktock");
        clock.seconds = 0;
        call("playTicktock");
        verify(clock.ticktockSounds.get(3), times(2)).play(.9f);
        // hidden at second 40 and shown again at second 10
        clock.seconds = 40;
        call("playTicktock");
        clock.seconds = 10;
        call("playTicktock");
        verify(clock.ticktockSounds.get(3), times(4)).play(.9f);
        // Only the selected sound index is ever played.
        verify(clock.ticktockSounds.get(0), never()).play(anyFloat());
        // Pausing the clock pauses the selected tick sound.
        clock.pause();
        verify(clock.ticktockSounds.get(3)).pause();

        // The chime plays only at minute 0, and a second call at minute 0 does not play it again.
        clock.minutes = 5;
        call("playChime");
        verify(clock.chimeSounds.get(0), never()).play();
        clock.minutes = 0;
        call("playChime");
        call("playChime");
        verify(clock.chimeSounds.get(0), times(1)).play();
    }

    @Test
    public void noTickWhenTickingIsOff() throws Exception {
        // With is_ticktock false, no loaded tick sound plays even on a new second.
        prefs.putBoolean("is_ticktock", false);
        start();
        clock.seconds = 30;
        call("playTicktock");
        for (Sound sound : clock.ticktockSounds) {
            verify(sound, never()).play(anyFloat());
        }
    }
}
