/*
 * Maps an ORMLite table with a generated key and two int owner ids, stored in columns named
 * TabItem and Screen; ImageDAO lists images by either id.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An image, owned by a tab and a screen through their ids.
 */
@DatabaseTable
public class Image {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField(columnName = "TabItem")
	private int tabItem;

	@DatabaseField(columnName = "Screen")
	private int screen;

	public Image() {
		// For ORMLite.
	}

	public Image(int tabItem, int screen) {
		this.tabItem = tabItem;
		this.screen = screen;
	}

}
