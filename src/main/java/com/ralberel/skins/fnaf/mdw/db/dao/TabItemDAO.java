/*
 * Reads TabItem rows in four ways: all of them, one by its idTabItem string, those on a screen, or
 * those under a parent tab given in the tab_item column.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.elements.TabItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabItemDAO extends BaseDaoImpl<TabItem, Integer>{

	public TabItemDAO(ConnectionSource connectionSource, Class<TabItem> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<TabItem> getAllTabItems() throws SQLException
	{
		return queryForAll();
	}
	
	public TabItem getTab(String id) throws SQLException{
		
		QueryBuilder<TabItem, Integer> qb = queryBuilder();
		// LIKE without wildcards matches idTabItem as a whole value, ignoring ASCII case; % or _
		// in id act as wildcards.
		qb.where().like("idTabItem", id);
		PreparedQuery<TabItem> pq = qb.prepare();
		
		// Returns the first match, or null when none matches.
		return queryForFirst(pq);
	}
	
	public List<TabItem> getTabsFromScreen(int id) throws SQLException
	{
		QueryBuilder<TabItem, Integer> qb = queryBuilder();
		// The int id is matched through LIKE against the screen column's text; for id 2, rows
		// storing 2 match, and an empty list comes back when none do.
		qb.where().like("screen", id);
		PreparedQuery<TabItem> pq = qb.prepare();
		return query(pq);
	}
	
	public List<TabItem> getItemsFromTab(int id) throws SQLException
	{
		QueryBuilder<TabItem, Integer> qb = queryBuilder();
		// Same pattern as getTabsFromScreen, applied to the tab_item column, so it returns the tab
		// rows that point to tab id.
		qb.where().like("tab_item", id);
		PreparedQuery<TabItem> pq = qb.prepare();
		return query(pq);
	}

}
