/*
 * Maps an ORMLite table with a generated key and an int tab column;
 * TabContentDAO.getTabItemContents lists the rows holding one tab value.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A content of a tab; tab is the id of that tab.
 */
@DatabaseTable
public class TabItemContent {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private int tab;

	public TabItemContent() {
		// For ORMLite.
	}

	public TabItemContent(int tab) {
		this.tab = tab;
	}

}
