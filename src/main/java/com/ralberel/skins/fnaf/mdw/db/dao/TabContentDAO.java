/*
 * Reads TabItemContent rows, either all of them or those whose tab column holds a given id.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer>{

	public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<TabItemContent> getAllTabContents() throws SQLException
	{
		return queryForAll();
	}
	
	public List<TabItemContent> getTabItemContents(int id) throws SQLException
	{
		QueryBuilder<TabItemContent, Integer> qb = queryBuilder();
		// The int id is used as a LIKE pattern on the tab column, so for id 7 the rows whose
		// stored value reads "7" match.
		qb.where().like("tab", id);
		PreparedQuery<TabItemContent> pq = qb.prepare();
		// Returns every match, or an empty list when the tab has no content.
		return query(pq);
	}

}
