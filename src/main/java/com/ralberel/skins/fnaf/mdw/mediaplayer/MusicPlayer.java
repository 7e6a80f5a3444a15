/*
 * Extends MediaPlayer to play a list of Sound assets from the app's assets, with a current index
 * that moves on completion, next and back according to the repeat mode and shuffle flag. Each
 * track load opens the asset descriptor, reads title, artist and embedded art through
 * MediaMetadataRetriever, prepares the player, and fills a RemoteViews layout used as the expanded
 * notification. On API 16 and up, start() posts an ongoing notification whose buttons send
 * broadcasts to the nested SwitchButtonListener, which forwards them to this player's control
 * methods. A static started flag shared with that receiver decides what the play button does and
 * whether loadTrack resumes playback. init must run before next, back or completion handling,
 * because loadTrack releases the retriever that init creates.
 */
package com.ralberel.skins.fnaf.mdw.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.ralberel.skins.fnaf.mdw.R;
import com.ralberel.skins.fnaf.mdw.activities.MediaPlayerActivity;
import com.ralberel.skins.fnaf.mdw.db.tables.items.Sound;
import com.ralberel.skins.fnaf.mdw.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements MediaPlayer.OnCompletionListener, OnButtonsClickListener {

    /**
     * Repeat modes for setRepeateMode; SINGLE_TRACK_REPEATE is the only one that turns on
     * MediaPlayer looping, and onCompletion leaves the index alone in that mode.
     */
    public final static int NO_REPEATE = 0;
    public final static int SINGLE_TRACK_REPEATE = 1;
    public final static int REPEATE_ALL = 2;

    /**
     * Broadcast actions placed on the notification buttons' PendingIntents and matched in
     * SwitchButtonListener.onReceive.
     */
    final static public String WIDGET_BUTTON = "com.ralberel.skins.fnaf.mdw.WIDGET_BUTTON";
    final static public String WIDGET_BUTTON_NEXT = "com.ralberel.skins.fnaf.mdw.WIDGET_BUTTON_NEXT";
    final static public String WIDGET_BUTTON_BACK = "com.ralberel.skins.fnaf.mdw.WIDGET_BUTTON_BACK";
    final static public String WIDGET_BUTTON_CLOSE = "com.ralberel.skins.fnaf.mdw.WIDGET_BUTTON_CLOSE";

    /**
     * Told after every track change from next, back and onCompletion, and told of state changes
     * with isStopped true from pause and stopPlay and false from startPlay; callers invoke it
     * without a null check, so it must be set before playback events happen.
     */
    public interface MusicPlayerListener {
        void onTrackChanged();

        void onStateChanged(boolean isStopped);
    }

    private MusicPlayerListener musicPlayerListener;

    /**
     * Filled from the track's metadata; setName replaces empty values with placeholder text.
     */
    private String track;
    private String artist;

    /**
     * Receives the notification button broadcasts and maps each action to one
     * OnButtonsClickListener call, doing nothing when no listener has been set.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {

        /**
         * Static, so every receiver instance forwards to whichever player was last passed to
         * setListener, which happens in each MusicPlayer constructor.
         */
        private static OnButtonsClickListener clickListener;

        private static void setListener(OnButtonsClickListener listener){
            clickListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The play button toggles: it pauses through stopPlay while the shared started flag is
            // true and resumes through startPlay otherwise.
            if(intent.getAction().equals(WIDGET_BUTTON)){
                if(started){
                    if(clickListener != null) clickListener.stopPlay();
                }else{
                    if(clickListener != null) clickListener.startPlay();
                }

            }else if(intent.getAction().equals(WIDGET_BUTTON_NEXT)){
                if(clickListener != null) clickListener.next();

            }else if(intent.getAction().equals(WIDGET_BUTTON_BACK)){
                if(clickListener != null) clickListener.back();

            }else if(intent.getAction().equals(WIDGET_BUTTON_CLOSE)) {
                // The close button maps to pause, which also cancels the notification.
                if (clickListener != null) clickListener.pause();
            }
            Log.d("BUTTON_INTENT", intent.getAction());
        }
    }

    /**
     * Set true by start and startPlay, and false by stop, pause, stopPlay and by reaching the end
     * of the list in NO_REPEATE; loadTrack starts the new track only while it is true.
     */
    private static boolean started;

    private final Context context;
    /**
     * Index into sounds; the navigation methods keep it between 0 and size - 1, provided the list
     * is not empty.
     */
    private int currentSound = 0;
    private List<Sound> sounds;
    private int repeateMode = NO_REPEATE;
    private PendingIntent resultPendingIntent;
    private RemoteViews view;
    /**
     * Built by addNotification16 and reposted by startPlay and stopPlay on API 16+, so on those
     * versions start must have run before either of them.
     */
    private Notification musicNotification;
    private NotificationManager mNotificationManager;
    private String name;
    public boolean shuffleEnabled = false;

    /**
     * Created in init and replaced on every loadTrack, so getMediaMetadataRetriever returns the
     * current track's retriever.
     */
    private MediaMetadataRetriever mmr;
    private SwitchButtonListener listener;
    /**
     * Shuffle picks use nextInt(sounds.size()), which gives 0..size-1, can repeat the current
     * track, and throws IllegalArgumentException on an empty list.
     */
    private Random r = new Random();

    /**
     * Registers this instance as the target of button broadcasts and prepares a PendingIntent that
     * opens MediaPlayerActivity with its parent stack, plus the RemoteViews layout that the load
     * methods fill.
     */
    public MusicPlayer(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<>();
        setLooping(false);
        setOnCompletionListener(this);

        listener = new SwitchButtonListener();
        SwitchButtonListener.setListener(this);
        context.registerReceiver(listener, new IntentFilter());

        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes later constructions update the same
        // PendingIntent instead of adding a new one.
        resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }

    /**
     * Shuffle overrides both list modes, but single-track repeat takes priority over shuffle.
     * Example with 3 sounds at index 2: REPEATE_ALL wraps to 0 and keeps playing, while NO_REPEATE
     * wraps to 0 and stops. For an unrecognised mode with shuffle off, nothing happens.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(repeateMode == SINGLE_TRACK_REPEATE) return;
        if(shuffleEnabled){
            currentSound = r.nextInt(sounds.size());
            try {
                loadTrack();
                musicPlayerListener.onTrackChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else {
            switch (repeateMode) {
                case REPEATE_ALL:
                    if (currentSound < sounds.size() - 1) {
                        currentSound++;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        currentSound = 0;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case NO_REPEATE:
                    if (currentSound < sounds.size() - 1) {
                        currentSound++;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // End of the list: rewind to the first track without playing it
                        currentSound = 0;
                        // Clearing the flag before loadTrack is what makes its final started check
                        // skip start().
                        started = false;
                        try {
                            loadTrack();
                            musicPlayerListener.onTrackChanged();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the list reference without resetting currentSound, so the old index must still be
     * within the new list's size when the next load happens.
     */
    public void setSounds(List<Sound> sounds){
        this.sounds = sounds;
    }

    public boolean isEmpty(){
        return sounds.size() == 0;
    }

    /**
     * Linear search in which the first matching id wins; if no sound matches, currentSound keeps
     * its previous value.
     */
    private void selectSound(String soundId){
        for (int i = 0; i < sounds.size(); i++) {
            if(sounds.get(i).getSoundId().equals(soundId)){
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Reads metadata first, then resets and reloads the player for sounds[currentSound], updates
     * the notification layout, and resumes playback only if it was already playing. If openFd
     * throws, the player and metadata are left unchanged.
     */
    private void loadTrack() throws IOException {
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        // Releases the previous track's retriever before replacing it; this relies on init having
        // created one.
        mmr.release();
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // setDataSource is only valid in the idle state, so the player must be reset from whatever
        // state the previous track left it in.
        reset();
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        // Synchronous prepare; the call blocks until the track is ready, so start() below can
        // follow immediately.
        prepare();
        setName();
        byte[] artBytes = mmr.getEmbeddedPicture();
        if(artBytes !=  null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        }else{
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        // start() also reposts the notification, so the new title and cover show while playing.
        if(started) start();
    }

    /**
     * Picks the sound with the given id if one is supplied, otherwise keeps the current index,
     * then loads it and always starts playback at full volume. Unlike loadTrack it creates the
     * first retriever and does not reset, so it expects a fresh, idle player and a non-empty list.
     */
    public void init(String soundId) throws IOException {
        if(!TextUtils.isEmpty(soundId)){
            selectSound(soundId);
        }
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // Called before the text views are filled, so the placeholder names also appear in the
        // notification.
        setName();
        byte[] artBytes = mmr.getEmbeddedPicture();
        if(artBytes !=  null) {
            InputStream is = new ByteArrayInputStream(mmr.getEmbeddedPicture());
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover, bm);
        }else{
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }

        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist, artist);
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        prepare();
        setVolume(1f, 1f);
        // Also posts the notification and sets started.
        start();
    }

    public MediaMetadataRetriever getMediaMetadataRetriever(){
        return mmr;
    }

    public String getName(){
        return name;
    }

    public void setMusicPlayerListener(MusicPlayerListener listener){
        musicPlayerListener = listener;
    }

    /**
     * Example: with artist empty and track "Theme", this stores "Unknown artist" in artist and
     * sets name to "Unknown artist - Theme".
     */
    public void setName() {
        if(TextUtils.isEmpty(artist)) artist = "Unknown artist";
        if(TextUtils.isEmpty(track)) track = "Unknown track";
        name = artist + " - " + track;
    }

    /**
     * Unknown values are still stored and get looping off, but onCompletion's switch ignores them,
     * so playback stops on the current track's index.
     */
    public void setRepeateMode(int repeateMode){
        this.repeateMode = repeateMode;
        switch (repeateMode){
            case NO_REPEATE:
                setLooping(false);
                break;
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            case REPEATE_ALL:
                setLooping(false);
                break;
            default:
                setLooping(false);
                break;
        }
    }

    /**
     * Affects next, back and onCompletion; single-track repeat still wins inside onCompletion.
     */
    public void enableShuffleRepeate(boolean enable){
        shuffleEnabled = enable;
    }

    public boolean isShuffleEnabled(){
        return shuffleEnabled;
    }

    public int getRepeateMode() {
        return repeateMode;
    }

    /**
     * Before API 16 it posts a plain text notification; from 16 on it posts the custom layout with
     * buttons.
     */
    @Override
    public void start() {
        super.start();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            addNotification();
        }else {
            addNotification16();
        }
        started = true;
    }

    /**
     * The four buttons all use request code 0, but their actions differ, so each keeps its own
     * PendingIntent. The built notification is kept for startPlay and stopPlay to repost.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16(){
        Intent switchIntent = new Intent(WIDGET_BUTTON);
        PendingIntent pendingSwitchIntent = PendingIntent.getBroadcast(context, 0, switchIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingSwitchIntent);

        switchIntent = new Intent(WIDGET_BUTTON_NEXT);
        pendingSwitchIntent = PendingIntent.getBroadcast(context, 0, switchIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingSwitchIntent);

        switchIntent = new Intent(WIDGET_BUTTON_CLOSE);
        pendingSwitchIntent = PendingIntent.getBroadcast(context, 0, switchIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingSwitchIntent);

        switchIntent = new Intent(WIDGET_BUTTON_BACK);
        pendingSwitchIntent = PendingIntent.getBroadcast(context, 0, switchIntent, 0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingSwitchIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true).build();
        // Shows the pause icon because playback has just started.
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        musicNotification.bigContentView = view;
        // Every post uses notification id 0, so each one replaces the previous notification.
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * Plain ongoing notification with only the track name and the activity intent, with no control
     * buttons.
     */
    private void addNotification(){
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);
        mBuilder.setContentIntent(resultPendingIntent);
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Cancels all of the app's notifications and unregisters the button receiver, so after this
     * the buttons no longer reach the player. The next track must be loaded through loadTrack,
     * whose reset returns the player to idle.
     */
    @Override
    public void stop() {
        mNotificationManager.cancelAll();
        super.stop();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        started = false;
        context.unregisterReceiver(listener);
    }

    /**
     * Overrides both MediaPlayer.pause and the close-button callback. Unlike stopPlay, it removes
     * the notification instead of switching its icon.
     */
    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * Example with 3 sounds: index 2 wraps to 0. If loading fails, the index has already moved and
     * the listener is still notified.
     */
    @Override
    public void next() {
        if(shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        }else{
            if(currentSound < sounds.size() - 1){
                currentSound++;
            }else{
                currentSound = 0;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Example with 3 sounds: index 0 wraps to 2.
     */
    @Override
    public void back() {
        if(shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        }else{
            if(currentSound > 0){
                currentSound--;
            }else{
                currentSound = sounds.size() - 1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Uses super.start() so the notification is not rebuilt; instead the saved one is reposted
     * with the pause icon.
     */
    @Override
    public void startPlay() {
        super.start();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    /**
     * Uses super.pause() so the notification stays up, only showing the play icon.
     */
    @Override
    public void stopPlay() {
        super.pause();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }
}
