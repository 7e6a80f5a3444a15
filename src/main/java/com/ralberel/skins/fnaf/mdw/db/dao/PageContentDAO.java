/*
 * Reads PageContent rows, either all of them or those whose screen column holds a given id.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.elements.PageContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class PageContentDAO extends BaseDaoImpl<PageContent, Integer>{

	public PageContentDAO(ConnectionSource connectionSource,
			Class<PageContent> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<PageContent> getAllPageContents() throws SQLException
	{
		return queryForAll();
	}
	
	public List<PageContent> getPageContents(int id) throws SQLException
	{
		QueryBuilder<PageContent, Integer> qb = queryBuilder();
		// The int id is used as a LIKE pattern against the screen column, so for id 3 the rows
		// whose stored value reads "3" match.
		qb.where().like("screen", id);
		PreparedQuery<PageContent> pq = qb.prepare();
		// Returns every match; the list is empty when the screen has no content.
		return query(pq);
	}

}
