/*
 * Finds one Text row for a textID string, either the row flagged as default or the one for a given
 * language.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.items.Text;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TextDAO extends BaseDaoImpl<Text, Integer>{

	public TextDAO(ConnectionSource connectionSource, Class<Text> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public Text getDefaultText(String id) throws SQLException{
		
		QueryBuilder<Text, Integer> qb = queryBuilder();
		// Both conditions must hold: textID matches id through LIKE, and the default column is
		// compared with true.
		qb.where().like("textID", id).and().like("default", true);
		PreparedQuery<Text> pq = qb.prepare();
		
		// First matching row, or null when no default row exists for this id.
		return queryForFirst(pq);
	}
	
	public Text getTextByLanguage(String id, String language) throws SQLException
	{
		QueryBuilder<Text, Integer> qb = queryBuilder();
		// Both textID and language are LIKE patterns without wildcards, so each matches its whole
		// value, ignoring ASCII case.
		qb.where().like("textID", id).and().like("language", language);
		PreparedQuery<Text> pq = qb.prepare();
		
		// First matching row, or null when the id has no row in that language.
		return queryForFirst(pq);
	}
	

}
