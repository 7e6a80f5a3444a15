/*
 * Declares openScreen, which takes a target screen name and a root flag.
 */
package com.ralberel.skins.fnaf.mdw.interfaces;

public interface NavigationListener {

    public void openScreen(String toScreenName, boolean isRoot);
}
