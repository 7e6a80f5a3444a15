/*
 * Adds a lookup of button styles by their style identifier string to ORMLite's generic operations
 * on ButtonStyle rows keyed by Integer.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.options.ButtonStyle;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class ButtonStyleDAO extends BaseDaoImpl<ButtonStyle, Integer>{

	public ButtonStyleDAO(ConnectionSource connectionSource,
			Class<ButtonStyle> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public ButtonStyle getButtonStyle(String id) throws SQLException
	{
		QueryBuilder<ButtonStyle, Integer> queryBuilder = queryBuilder();
		// LIKE with no wildcard in id matches the whole column value; SQLite compares ASCII
		// letters case-insensitively, and any % or _ in id act as wildcards.
		queryBuilder.where().like("styleID", id);
		PreparedQuery<ButtonStyle> preparedQuery = queryBuilder.prepare();
		// Returns the first matching row, or null when none matches.
		return queryForFirst(preparedQuery);
		
	}
	

}
