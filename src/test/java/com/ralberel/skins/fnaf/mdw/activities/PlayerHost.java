/*
 * Prepares Robolectric so the real player code can open the two wav assets. It clears the static
 * player state, makes every media source one second long, and maps each asset's offset in the apk
 * to a title. storeTwoSounds then writes matching Sound rows, and launch or open build the
 * activity named by an intent through its start-up.
 */
package com.ralberel.skins.fnaf.mdw.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import com.ralberel.skins.fnaf.mdw.db.DatabaseHelper;
import com.ralberel.skins.fnaf.mdw.db.tables.items.Sound;
import com.ralberel.skins.fnaf.mdw.mediaplayer.MusicPlayer;
import com.ralberel.skins.fnaf.mdw.mediaplayer.MusicPlayerHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Runs the app in Robolectric as a fresh process: tells the host's media shadows about the two
 * sound assets (1 s long, titled "Tone A" and "Tone B"), stores Sound rows and starts the launcher
 * activity.
 */
final class PlayerHost {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the player of an earlier run (static state outlives a Robolectric test). */
    static void freshProcess() throws Exception {
        // The names must match the private statics of MusicPlayerHelper and MusicPlayer; after a
        // rename, every test fails with NoSuchFieldException.
        setStatic(MusicPlayerHelper.class, "musicPlayer", null);
        setStatic(MusicPlayer.class, "started", false);
        // MediaInfo(1000, 0) makes each source last 1000 ms with no preparation delay, which
        // playToEnd in the tests relies on.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // An asset is known to the media shadows by its offset in the resource apk.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String tone : new String[]{"A", "B"}) {
            // The key is built from this asset's start offset, the same number the transform
            // yields, so it matches a source opened through this asset's descriptor.
            AssetFileDescriptor asset = app().getAssets().openFd("tone_" + tone.toLowerCase() + ".wav");
            long offset = asset.getStartOffset();
            asset.close();
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("asset@" + offset),
                    MediaMetadataRetriever.METADATA_KEY_TITLE, "Tone " + tone);
        }
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static void storeTwoSounds() throws Exception {
        DatabaseHelper helper = new DatabaseHelper(app());
        helper.getSoundDao().create(new Sound("a", "tone_a.wav"));
        helper.getSoundDao().create(new Sound("b", "tone_b.wav"));
        helper.close();
    }

    /** Starts the manifest's launcher activity, with the given sound id when it is not null. */
    static Activity launch(String soundId) throws Exception {
        // The launcher activity comes from the manifest, so the tests follow whichever activity it
        // names.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (soundId != null) intent.putExtra(MediaPlayerActivity.EXTRA_SOUND_ID, soundId);
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so one method opens both launch intents and
        // the notification's saved intent; setup drives the activity to a resumed, visible state.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
