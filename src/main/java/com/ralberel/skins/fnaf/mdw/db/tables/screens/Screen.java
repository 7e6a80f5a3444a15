/*
 * Maps an ORMLite table with a generated key and a string idScreen, which ScreenDAO.getScreen
 * matches to return one row or null.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A screen of the app, looked up by its idScreen.
 */
@DatabaseTable
public class Screen {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String idScreen;

	public Screen() {
		// For ORMLite.
	}

	public Screen(String idScreen) {
		this.idScreen = idScreen;
	}

}
