/*
 * Maps an ORMLite table whose only column is a generated integer key, with the empty constructor
 * that ORMLite needs.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.options;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The app's global options; the table holds only its id.
 */
@DatabaseTable
public class GlobalOptions {

	@DatabaseField(generatedId = true)
	private Integer id;

	public GlobalOptions() {
		// For ORMLite.
	}

}
