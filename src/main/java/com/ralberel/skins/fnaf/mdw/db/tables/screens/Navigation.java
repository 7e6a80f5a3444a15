/*
 * Maps an ORMLite table with only a generated integer key and the empty constructor ORMLite needs.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A navigation of the app; the table holds only its id.
 */
@DatabaseTable
public class Navigation {

	@DatabaseField(generatedId = true)
	private Integer id;

	public Navigation() {
		// For ORMLite.
	}

}
