/*
 * Declares a single no-argument displayElement callback for implementing classes.
 */
package com.ralberel.skins.fnaf.mdw.interfaces;

public interface IDisplayElement {
	public void displayElement();
}
