/*
 * Maps an ORMLite table whose only column is a generated integer key; ORMLite builds rows through
 * the empty constructor.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One entry of a navigation; the table holds only its id.
 */
@DatabaseTable
public class NavigationItem {

	@DatabaseField(generatedId = true)
	private Integer id;

	public NavigationItem() {
		// For ORMLite.
	}

}
