/*
 * Reads Video rows, either all of them or the single row with a given idVideo string.
 */
package com.ralberel.skins.fnaf.mdw.db.dao;

import com.ralberel.skins.fnaf.mdw.db.tables.items.Video;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class VideoDAO extends BaseDaoImpl<Video, Integer>{

	public VideoDAO(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
	
	public List<Video> getAllVideos() throws SQLException
	{
		return queryForAll();
	}
	
	public Video getVideo(String id) throws SQLException{
		
		QueryBuilder<Video, Integer> qb = queryBuilder();
		// LIKE without wildcards matches idVideo as a whole value, ignoring ASCII case; % or _ in
		// id act as wildcards.
		qb.where().like("idVideo", id);
		PreparedQuery<Video> pq = qb.prepare();
		
		// Returns only the first match, or null when none matches.
		return queryForFirst(pq);
	}

}
