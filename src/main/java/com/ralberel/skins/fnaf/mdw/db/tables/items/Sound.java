/*
 * Maps an ORMLite table with a generated key, a string idSound and a string value. The player
 * screen loads every row, and SoundDAO.getSound finds one row by idSound.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sound the player can play: its id and the path of its file under the app's assets.
 */
@DatabaseTable
public class Sound {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String idSound;

	@DatabaseField
	private String value;

	public Sound() {
		// For ORMLite.
	}

	public Sound(String idSound, String value) {
		this.idSound = idSound;
		this.value = value;
	}

	public String getSoundId() {
		return idSound;
	}

	public String getValue() {
		return value;
	}

}
