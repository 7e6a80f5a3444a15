/*
 * Maps an ORMLite table with a generated key and a string styleID; ButtonStyleDAO.getButtonStyle
 * returns the matching row or null.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.options;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A button style, looked up by its styleID.
 */
@DatabaseTable
public class ButtonStyle {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String styleID;

	public ButtonStyle() {
		// For ORMLite.
	}

	public ButtonStyle(String styleID) {
		this.styleID = styleID;
	}

}
