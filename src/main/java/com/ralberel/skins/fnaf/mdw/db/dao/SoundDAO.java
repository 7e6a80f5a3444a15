/*
 * Reads Sound rows, either all of them or the single row with a given idSound string.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.items.Sound;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SoundDAO extends BaseDaoImpl<Sound, Integer>{

	public SoundDAO(ConnectionSource connectionSource, Class<Sound> dataClass) throws SQLException {
		super(connectionSource, dataClass);

	}
	
	public List<Sound> getAllSounds() throws SQLException
	{
		return queryForAll();
	}
	
	public Sound getSound(String id) throws SQLException{
		
		QueryBuilder<Sound, Integer> qb = queryBuilder();
		// LIKE without wildcards matches idSound as a whole value, ignoring ASCII case; % or _ in
		// id act as wildcards.
		qb.where().like("idSound", id);
		PreparedQuery<Sound> pq = qb.prepare();
		
		// Returns only the first match, or null when none matches.
		return queryForFirst(pq);
	}

}
