/*
 * Reads Screen rows, either all of them or the single row with a given idScreen string.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.screens.Screen;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ScreenDAO extends BaseDaoImpl<Screen, Integer>{

	public ScreenDAO(ConnectionSource connectionSource, Class<Screen> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Screen> getAllScreens() throws SQLException
	{
		return queryForAll();
	}
	
	public Screen getScreen(String id) throws SQLException{
		
		QueryBuilder<Screen, Integer> qb = queryBuilder();
		// LIKE without wildcards matches idScreen as a whole value, ignoring ASCII case; % or _ in
		// id act as wildcards.
		qb.where().like("idScreen", id);
		PreparedQuery<Screen> pq = qb.prepare();
		
		// Returns only the first match, or null when no screen has that id.
		return queryForFirst(pq);
	}

}
