/*
 * Maps an ORMLite table with only a generated key; TextOptionsDAO finds rows by that integer id.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.options;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A set of text options, looked up by its id.
 */
@DatabaseTable
public class TextOptions {

	@DatabaseField(generatedId = true)
	private Integer id;

	public TextOptions() {
		// For ORMLite.
	}

}
