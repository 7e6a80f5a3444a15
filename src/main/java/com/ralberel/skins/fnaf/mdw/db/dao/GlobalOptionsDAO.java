/*
 * Gives ORMLite access to GlobalOptions rows keyed by Integer, with one helper that reads them
 * all.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.options.GlobalOptions;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptionsDAO extends BaseDaoImpl<GlobalOptions, Integer>{

	public GlobalOptionsDAO(ConnectionSource connectionSource,
			Class<GlobalOptions> dataClass) throws SQLException {
		super(connectionSource, dataClass);

	}
	
	public List<GlobalOptions> getAllGlobalOptions() throws SQLException
	{
		// Returns every stored row in one list, empty when the table has none.
		return queryForAll();
	}

}
