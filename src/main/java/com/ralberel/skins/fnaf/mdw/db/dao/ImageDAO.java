/*
 * Reads Image rows, either all of them or those belonging to one tab or one screen, through
 * ORMLite.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer>{

	public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Image> getAllImages() throws SQLException
	{
		return queryForAll();
	}
	
	public List<Image> getImagesFromTab(int id) throws SQLException
	{
		QueryBuilder<Image, Integer> qb = queryBuilder();
		// Filters on the TabItem column. The int becomes a LIKE pattern, so for id 5 a row matches
		// when its stored value reads "5".
		qb.where().like("TabItem", id);
		PreparedQuery<Image> pq = qb.prepare();
		// Returns every matching row, or an empty list.
		return query(pq);
	}
	
	public List<Image> getImagesFromScreen(int id) throws SQLException
	{
		QueryBuilder<Image, Integer> qb = queryBuilder();
		// Same filter as getImagesFromTab, but on the Screen column.
		qb.where().like("Screen", id);
		PreparedQuery<Image> pq = qb.prepare();
		return query(pq);
	}

}
