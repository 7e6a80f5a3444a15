/*
 * Maps an ORMLite table of tabs: a generated key, a string idTabItem for lookup by
 * TabItemDAO.getTab, an int screen, and the parent id stored in the column tab_item, which
 * getItemsFromTab filters on.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tab of a screen; tab_item is the id of its parent tab.
 */
@DatabaseTable
public class TabItem {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String idTabItem;

	@DatabaseField
	private int screen;

	@DatabaseField(columnName = "tab_item")
	private int tabItem;

	public TabItem() {
		// For ORMLite.
	}

	public TabItem(String idTabItem, int screen, int tabItem) {
		this.idTabItem = idTabItem;
		this.screen = screen;
		this.tabItem = tabItem;
	}

}
