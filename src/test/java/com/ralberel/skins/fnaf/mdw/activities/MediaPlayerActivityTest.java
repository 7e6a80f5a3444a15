/*
 * Drives the launcher screen and the shared player together under Robolectric. After launches,
 * clicks, broadcasts and simulated playback, the tests check the track label, the button labels,
 * the posted notification and the player's state. Each test starts from PlayerHost.freshProcess,
 * and most then store two sounds, shown as tracks A and B, before launching. The helpers read the
 * most recently opened screen and the helper's current player. Playback time moves only when the
 * main looper is idled, so a track ends only where a test calls playToEnd.
 */
package com.ralberel.skins.fnaf.mdw.activities;

import static com.ralberel.skins.fnaf.mdw.activities.PlayerHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.ralberel.skins.fnaf.mdw.R;
import com.ralberel.skins.fnaf.mdw.mediaplayer.MusicPlayer;
import com.ralberel.skins.fnaf.mdw.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    /**
     * Expected track labels for the two stored sounds; the title part is what PlayerHost registers
     * as each asset's metadata title.
     */
    private static final String A = "Unknown artist - Tone A";
    private static final String B = "Unknown artist - Tone B";

    /**
     * Reassigned on every launch or open, so track() and button() read the latest screen.
     */
    private Activity screen;

    @Before
    public void freshProcess() throws Exception {
        PlayerHost.freshProcess();
    }

    /**
     * The rows are stored before launch because onCreate reads every Sound once, when it builds
     * the player.
     */
    private Activity startWithTwoSounds() throws Exception {
        PlayerHost.storeTwoSounds();
        return screen = PlayerHost.launch(null);
    }

    private String track() {
        return ((TextView) screen.findViewById(R.id.playerTrack)).getText().toString();
    }

    private Button button(int id) {
        return (Button) screen.findViewById(id);
    }

    private static MusicPlayer player() {
        return MusicPlayerHelper.getMusicPlayer();
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Lets the playing track run to its end. */
    private static void playToEnd() {
        // 1000 ms equals the duration PlayerHost gives every media source, so each call carries
        // exactly one track to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void startScreenPlaysTheFirstSoundAndPostsItsNotification() throws Exception {
        startWithTwoSounds();
        assertEquals(A, track());
        assertTrue(player().isPlaying());
        assertEquals("Pause", button(R.id.playerPlay).getText().toString());
        assertEquals(A, notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Opened again from the notification, the screen attaches to the playing player.
        MusicPlayer playing = player();
        // Moving on to B first means the later check proves that the reopened screen shows the
        // live player's track, rather than a restart at A.
        player().next();
        // The saved intent carries no sound id, so onCreate takes the reuse path.
        Intent fromNotification = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        screen = PlayerHost.open(fromNotification);
        assertSame(playing, player());
        assertEquals(B, track());
    }

    @Test
    public void aSoundIdStartsANewPlayerAtThatSound() throws Exception {
        startWithTwoSounds();
        MusicPlayer first = player();
        // An id builds a new player even while one is playing, and the old player must end up
        // stopped.
        screen = PlayerHost.launch("b");
        assertNotSame(first, player());
        assertFalse(first.isPlaying());
        assertTrue(player().isPlaying());
        assertEquals(B, track());
    }

    @Test
    public void anEmptyDatabaseShowsNoSoundsAndLeavesThePlayerIdle() throws Exception {
        // Without storeTwoSounds the Sound table is empty, so onCreate disables the controls and
        // shows the no-sounds text.
        screen = PlayerHost.launch(null);
        assertEquals("No sounds", track());
        assertFalse(player().isPlaying());
        assertFalse(button(R.id.playerNext).isEnabled());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void buttonsPauseResumeStepWithWrapAroundAndShuffle() throws Exception {
        startWithTwoSounds();
        button(R.id.playerPlay).performClick();
        assertFalse(player().isPlaying());
        assertEquals("Play", button(R.id.playerPlay).getText().toString());
        button(R.id.playerPlay).performClick();
        assertTrue(player().isPlaying());
        assertEquals("Pause", button(R.id.playerPlay).getText().toString());

        button(R.id.playerNext).performClick();
        assertEquals(B, track());
        // With two sounds, next from B wraps to A, and back from A wraps to B.
        button(R.id.playerNext).performClick();
        assertEquals(A, track());
        button(R.id.playerBack).performClick();
        assertEquals(B, track());
        assertTrue(player().isPlaying());

        assertEquals("Shuffle: off", button(R.id.playerShuffle).getText().toString());
        button(R.id.playerShuffle).performClick();
        assertTrue(player().isShuffleEnabled());
        assertEquals("Shuffle: on", button(R.id.playerShuffle).getText().toString());
    }

    @Test
    public void eachRepeatModeDecidesWhatFollowsTheEndOfATrack() throws Exception {
        startWithTwoSounds();
        assertEquals("Repeat: off", button(R.id.playerRepeat).getText().toString());
        // With repeat off, the end of A moves on to B and keeps playing; the end of B, the last
        // track, returns to A and stops.
        playToEnd();
        assertEquals(B, track());
        assertTrue(player().isPlaying());
        playToEnd();
        assertEquals(A, track());
        assertFalse(player().isPlaying());

        // With repeat one, after play is pressed again, the end of A starts A over.
        button(R.id.playerRepeat).performClick();
        assertEquals("Repeat: one", button(R.id.playerRepeat).getText().toString());
        button(R.id.playerPlay).performClick();
        playToEnd();
        assertEquals(A, track());
        assertTrue(player().isPlaying());

        // With repeat all, the end of B wraps to A and playback goes on.
        button(R.id.playerRepeat).performClick();
        assertEquals("Repeat: all", button(R.id.playerRepeat).getText().toString());
        playToEnd();
        assertEquals(B, track());
        playToEnd();
        assertEquals(A, track());
        assertTrue(player().isPlaying());
    }

    @Test
    public void notificationButtonsReachThePlayer() throws Exception {
        startWithTwoSounds();
        // The notification's buttons arrive as broadcasts; WIDGET_BUTTON toggles between play and
        // pause, like the screen's play button.
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertFalse(player().isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON);
        assertTrue(player().isPlaying());
        broadcast(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals(B, track());
        broadcast(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals(A, track());
        // Close stops playback, removes the notification and, through the listener, sets the
        // screen's button back to Play.
        broadcast(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertFalse(player().isPlaying());
        assertEquals("Play", button(R.id.playerPlay).getText().toString());
        assertTrue(notifications().isEmpty());
    }

    private static void broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        // Idling runs the receiver on the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stopMusicPlayerStopsThePlayerAndRemovesItsNotification() throws Exception {
        startWithTwoSounds();
        MusicPlayerHelper.stopMusicPlayer();
        // The helper still hands out a player after stopping it, and that player reports not
        // playing.
        assertFalse(player().isPlaying());
        assertTrue(notifications().isEmpty());
    }
}
