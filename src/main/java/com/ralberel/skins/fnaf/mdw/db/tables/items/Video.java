/*
 * Maps an ORMLite table with a generated key and a string idVideo, which VideoDAO.getVideo matches
 * to return one row or null.
 */
package com.ralberel.skins.fnaf.mdw.db.tables.items;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A video, looked up by its idVideo.
 */
@DatabaseTable
public class Video {

	@DatabaseField(generatedId = true)
	private Integer id;

	@DatabaseField
	private String idVideo;

	public Video() {
		// For ORMLite.
	}

	public Video(String idVideo) {
		this.idVideo = idVideo;
	}

}
