/*
 * Callback contract for switching fragments, given a tag, back-stack flag, title and argument.
 */
package com.ralberel.skins.fnaf.mdw.interfaces;

public interface FragmentListener {

    public void changeFragment(String tag, boolean addToBackStack, String title, String arg);
}
