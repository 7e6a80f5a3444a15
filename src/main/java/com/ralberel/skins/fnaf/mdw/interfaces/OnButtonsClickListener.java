/*
 * Player control callbacks that MusicPlayer implements and its notification broadcast receiver
 * invokes.
 */
package com.ralberel.skins.fnaf.mdw.interfaces;

public interface OnButtonsClickListener {
    void startPlay();

    void stopPlay();
    
    void next();

    void back();

    void pause();
}
