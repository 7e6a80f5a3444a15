/*
 * Keeps one app-wide MusicPlayer: initMusicPlayer replaces it, getMusicPlayer returns it (null
 * before init), and stopMusicPlayer stops it.
 */
package com.ralberel.skins.fnaf.mdw.mediaplayer;

import android.content.Context;

public class MusicPlayerHelper {

    private static MusicPlayer musicPlayer;

    public static void initMusicPlayer(Context context){
        musicPlayer = new MusicPlayer(context);
    }

    public static MusicPlayer getMusicPlayer(){
        return musicPlayer;
    }

    public static void stopMusicPlayer(){
        musicPlayer.stop();
    }
}
