/*
 * Maps an ORMLite table with a generated key and an int screen column;
 * PageContentDAO.getPageContents lists the rows for one screen value.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A content of a page; screen is the id of the screen that shows it.
 */
@DatabaseTable
public class PageContent {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private int screen;

	public PageContent() {
		// For ORMLite.
	}

	public PageContent(int screen) {
		this.screen = screen;
	}

}
