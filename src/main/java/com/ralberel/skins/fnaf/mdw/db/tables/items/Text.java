/*
 * Maps an ORMLite table of texts with a generated key, a textID shared across languages, a
 * language code, and a flag kept in the column named default rather than under the field's name.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A text in one language; of the rows sharing a textID, the default one is marked.
 */
@DatabaseTable
public class Text {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String textID;

	@DatabaseField(columnName = "default")
	private boolean isDefault;

	@DatabaseField
	private String language;

	public Text() {
		// For ORMLite.
	}

	public Text(String textID, boolean isDefault, String language) {
		this.textID = textID;
		this.isDefault = isDefault;
		this.language = language;
	}

}
