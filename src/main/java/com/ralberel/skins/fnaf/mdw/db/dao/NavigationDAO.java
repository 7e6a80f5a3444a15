/*
 * Gives ORMLite access to Navigation rows keyed by Integer, with one helper that reads them all.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer>{

	public NavigationDAO(ConnectionSource connectionSource,
			Class<Navigation> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Navigation> getAllNavigations() throws SQLException
	{
		// Returns every row in one list, empty when the table has none.
		return queryForAll();
	}

}
