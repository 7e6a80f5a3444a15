/*
 * Builds or reuses the process-wide MusicPlayer held by MusicPlayerHelper, then wires a track
 * label and five buttons to it. onCreate chooses between a new player, filled with every Sound row
 * and started at the requested id, and the one already running. Either way the screen registers
 * itself as the player's listener, so onTrackChanged and onStateChanged keep the label and the
 * play button current. The repeat and shuffle buttons change the player's modes, then call
 * showModes to redraw their own labels.
 */
package com.ralberel.skins.fnaf.mdw.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberel.skins.fnaf.mdw.R;
import com.ralberel.skins.fnaf.mdw.db.DatabaseHelper;
import com.ralberel.skins.fnaf.mdw.mediaplayer.MusicPlayer;
import com.ralberel.skins.fnaf.mdw.mediaplayer.MusicPlayerHelper;

/**
 * The app's start screen and the screen the player's notification opens. It shows the current
 * track and the player's controls. Started with EXTRA_SOUND_ID, or when no player exists yet, it
 * makes a new player over every stored sound; otherwise it attaches to the playing one.
 */
public class MediaPlayerActivity extends Activity implements MusicPlayer.MusicPlayerListener {

    /** The idSound of the sound to play first. */
    public static final String EXTRA_SOUND_ID = "soundId";

    /**
     * Set at the end of onCreate; every click handler and callback uses this shared player, not a
     * copy of it.
     */
    private MusicPlayer player;
    private TextView trackView;
    private Button playButton;
    private Button repeatButton;
    private Button shuffleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_player);
        trackView = findViewById(R.id.playerTrack);
        playButton = findViewById(R.id.playerPlay);
        repeatButton = findViewById(R.id.playerRepeat);
        shuffleButton = findViewById(R.id.playerShuffle);

        String soundId = getIntent().getStringExtra(EXTRA_SOUND_ID);
        // There are three cases. With no player and no id, a new player is built. An id always
        // replaces any existing player, and the old one is stopped first, as the tests expect it
        // to fall silent. An existing player with no id, as when the screen is opened from the
        // notification, is reused untouched.
        if (MusicPlayerHelper.getMusicPlayer() == null || soundId != null) {
            if (MusicPlayerHelper.getMusicPlayer() != null) MusicPlayerHelper.stopMusicPlayer();
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
            MusicPlayer newPlayer = MusicPlayerHelper.getMusicPlayer();
            DatabaseHelper databaseHelper = new DatabaseHelper(this);
            try {
                // A database error becomes a RuntimeException, so the screen fails to open rather
                // than showing an empty player; finally closes the helper either way.
                newPlayer.setSounds(databaseHelper.getSoundDao().getAllSounds());
                // init is skipped for an empty list; that case is handled below by disabling every
                // control.
                if (!newPlayer.isEmpty()) newPlayer.init(soundId);
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                databaseHelper.close();
            }
        }
        player = MusicPlayerHelper.getMusicPlayer();
        player.setMusicPlayerListener(this);

        findViewById(R.id.playerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.back();
            }
        });
        findViewById(R.id.playerNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.next();
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) player.stopPlay(); else player.startPlay();
            }
        });
        repeatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the mode 0, 1, 2, 0: from 2, (2 + 1) % 3 gives 0. showModes uses the
                // value as an index into repeat_modes, so that array needs at least three entries.
                player.setRepeateMode((player.getRepeateMode() + 1) % 3);
                showModes();
            }
        });
        shuffleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.enableShuffleRepeate(!player.isShuffleEnabled());
                showModes();
            }
        });

        if (player.isEmpty()) {
            trackView.setText(R.string.no_sounds);
            for (int id : new int[]{R.id.playerBack, R.id.playerPlay, R.id.playerNext, R.id.playerRepeat, R.id.playerShuffle}) {
                findViewById(id).setEnabled(false);
            }
        } else {
            onTrackChanged();
        }
        // Sets the play button's label from the player's present state, since no callback may yet
        // have reached this screen.
        onStateChanged(!player.isPlaying());
        showModes();
    }

    private void showModes() {
        repeatButton.setText(getResources().getStringArray(R.array.repeat_modes)[player.getRepeateMode()]);
        shuffleButton.setText(player.isShuffleEnabled() ? R.string.shuffle_on : R.string.shuffle_off);
    }

    @Override
    public void onTrackChanged() {
        trackView.setText(player.getName());
    }

    @Override
    public void onStateChanged(boolean isStopped) {
        playButton.setText(isStopped ? R.string.play : R.string.pause);
    }
}
