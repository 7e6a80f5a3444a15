/*
 * Gives ORMLite access to NavigationItem rows keyed by Integer, with one helper that reads them
 * all.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer>{

	public NavigationItemDAO(ConnectionSource connectionSource,
			Class<NavigationItem> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<NavigationItem> getAllNavigationItems() throws SQLException
	{
		// Returns every row in one list, empty when the table has none.
		return queryForAll();
	}

}
