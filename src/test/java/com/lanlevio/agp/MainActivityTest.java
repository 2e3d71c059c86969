/*
 * Tests the home screen's buttons and its background music, with the shadow media player set up so
 * each asset track can be told apart. recordPlayers prepares the shadow and resets the music
 * singleton. asset turns an asset name into the data source the shadow records for that track, so
 * tests can check which track a player holds.
 */
package com.lanlevio.agp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static com.lanlevio.agp.StartActivityTest.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.lanlevio.agp.common.MusicManager;
import com.lanlevio.app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private List<MediaPlayer> players;

    @Before
    public void setUp() {
        players = recordPlayers();
    }

    /**
     * Lets the shadow player play the assets, each named by its offset in the package, and starts
     * the music afresh; returns the players made from then on.
     */
    static List<MediaPlayer> recordPlayers() {
        List<MediaPlayer> players = new ArrayList<>();
        // A track longer than any test: the shadow's looping of a short one spins.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Each player made after this is added to the returned list, in order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // asset builds the same string from openFd's offset, so shadowOf(player).getDataSource()
        // equals asset(name) for the track that player holds.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Releasing drops the singleton, so the screen under test gets a new manager whose first
        // player is at index 0.
        MusicManager.getInstance(RuntimeEnvironment.getApplication()).release();
        return players;
    }

    @Test
    public void homeButtonsOpenQuizAgeDialogAndSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivDmBtn).performClick();
        assertEquals(GameActivity.class.getName(), nextStarted(activity));

        // Opens the age dialog twice, closing it once with each button, so both buttons are
        // checked to dismiss it.
        for (int button : new int[] {R.id.negative_button, R.id.positive_button}) {
            activity.findViewById(R.id.ivShowAge).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
            assertTrue(message.contains(activity.getString(R.string.app_name)));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }

        activity.findViewById(R.id.llSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void homeLoopsItsMusicAndTheQuizSwitchesIt() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // One player serves every screen: the quiz switches that same player to its own track, and
        // resuming home switches it back.
        MediaPlayer player = players.get(0);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(asset("main_bg.mp3"), shadowOf(player).getDataSource());
        home.pause();
        assertFalse(player.isPlaying());

        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(asset("detail_bg.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        game.pause().stop().destroy();
        home.resume();
        assertEquals(asset("main_bg.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // The test expects destroying home to release the player (END state) and the manager, so a
        // new home makes a second player.
        home.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        Robolectric.buildActivity(MainActivity.class).setup();
        MediaPlayer next = players.get(players.size() - 1);
        assertNotSame(player, next);
        assertTrue(next.isPlaying());
    }

    static DataSource asset(String name) throws Exception {
        // Uses the same offset string as the transform in recordPlayers, wrapped as a DataSource
        // for comparison.
        long offset = RuntimeEnvironment.getApplication().getAssets().openFd(name).getStartOffset();
        return DataSource.toDataSource(String.valueOf(offset));
    }
}
