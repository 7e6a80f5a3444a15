/*
 * Reads TextOptions rows, either all of them or the first one whose id column matches a given int.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.options.TextOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TextOptionsDAO extends BaseDaoImpl<TextOptions, Integer>{

	public TextOptionsDAO(ConnectionSource connectionSource, Class<TextOptions> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<TextOptions> getAllTextOptions() throws SQLException
	{
		// Returns every row in one list, empty when the table has none.
		return queryForAll();
	}
	
	public TextOptions getTextOptions(int id)throws SQLException{
		
		
		QueryBuilder<TextOptions, Integer> qb = queryBuilder();
		// The int becomes a LIKE pattern against the id column's text, so id 4 matches a row
		// storing 4.
		qb.where().like("id", id);
		PreparedQuery<TextOptions> pq = qb.prepare();
		
		// Returns the first match, or null when no row has that id.
		return queryForFirst(pq);
	}

}
