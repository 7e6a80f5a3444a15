/*
 * Opens the app's SQLite file through ORMLite, builds thirteen entity tables the first time the
 * file is made, and rebuilds them from scratch whenever the schema version rises. Callers reach
 * each table through a getter that builds its DAO on first request against the helper's current
 * connection source and keeps it in a field. The DAOs themselves only wrap queryForAll or LIKE
 * lookups on single columns. The cache lasts until close(), which resets it.
 */
package com.ralberel.skins.fnaf.mdw.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralberel.skins.fnaf.mdw.db.dao.ButtonStyleDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.GlobalOptionsDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.ImageDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.NavigationDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.NavigationItemDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.PageContentDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.ScreenDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.SoundDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.TabContentDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.TabItemDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.TextDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.TextOptionsDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.VideoDAO;
import com.ralberel.skins.fnaf.mdw.db.tables.elements.NavigationItem;
import com.ralberel.skins.fnaf.mdw.db.tables.elements.PageContent;
import com.ralberel.skins.fnaf.mdw.db.tables.elements.TabItem;
import com.ralberel.skins.fnaf.mdw.db.tables.elements.TabItemContent;
import com.ralberel.skins.fnaf.mdw.db.tables.items.Image;
import com.ralberel.skins.fnaf.mdw.db.tables.items.Sound;
import com.ralberel.skins.fnaf.mdw.db.tables.items.Text;
import com.ralberel.skins.fnaf.mdw.db.tables.items.Video;
import com.ralberel.skins.fnaf.mdw.db.tables.options.ButtonStyle;
import com.ralberel.skins.fnaf.mdw.db.tables.options.GlobalOptions;
import com.ralberel.skins.fnaf.mdw.db.tables.options.TextOptions;
import com.ralberel.skins.fnaf.mdw.db.tables.screens.Navigation;
import com.ralberel.skins.fnaf.mdw.db.tables.screens.Screen;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{
	
	/**
	 * Name of the file in the app's databases directory; changing it makes SQLiteOpenHelper start
	 * a new empty file and run onCreate, while the old file stays on disk.
	 */
	private static final String DATABASE_NAME = "database.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file; raising it triggers
	 * onUpgrade, which here wipes every table.
	 */
	private static final int DATABASE_VERSION  = 1;
	
	private static final String TAG = DatabaseHelper.class.getSimpleName();
	
	/**
	 * DAO cache: each field stays null until its getter first runs and goes back to null in
	 * close().
	 */
	private ButtonStyleDAO buttonStyleDAO;
	private TabItemDAO tabDao = null;
	private TabContentDAO tabContentDao = null;
	private ImageDAO imageDao;
	private PageContentDAO contentDao = null;
	private GlobalOptionsDAO globalOptionsDao;
	private NavigationDAO navigationDao;
	private NavigationItemDAO navigationItemDao;
	private ScreenDAO screenDao;
	private SoundDAO soundDao;
	private TextOptionsDAO textOptionsDao;
	private VideoDAO videoDao;
	private TextDAO textDAO;
	
	
	public DatabaseHelper(Context context)
	{
		// A null cursor factory means SQLite's default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}
	
	/**
	 * Runs only when the file has no schema yet, making one table per entity class from its
	 * ORMLite annotations. createTable issues a plain CREATE TABLE, so a new entity class must be
	 * added both here and to onUpgrade's drop list, or an upgrade would fail on a table that still
	 * exists.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) 
	{
		
		try{
			TableUtils.createTable(connectionSource, Sound.class);
			TableUtils.createTable(connectionSource, Video.class);
			TableUtils.createTable(connectionSource, PageContent.class);
			TableUtils.createTable(connectionSource, Navigation.class);
			TableUtils.createTable(connectionSource, NavigationItem.class);
			TableUtils.createTable(connectionSource, Screen.class);
			TableUtils.createTable(connectionSource, TextOptions.class);
			TableUtils.createTable(connectionSource, GlobalOptions.class);
			TableUtils.createTable(connectionSource, TabItem.class);
			TableUtils.createTable(connectionSource, TabItemContent.class);
			TableUtils.createTable(connectionSource, Image.class);
			TableUtils.createTable(connectionSource, ButtonStyle.class);
			TableUtils.createTable(connectionSource, Text.class);


		}catch(SQLException e){

			// The override cannot declare SQLException, so the failure is logged and rethrown
			// unchecked, and opening the database fails.
			Log.e(TAG, "error creating DB " + DATABASE_NAME);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Treats every version rise the same, whatever oldVer and newVer are: no data is migrated,
	 * every table is dropped and the schema is rebuilt.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVer, int newVer)
	{
		try 
		{
			// The true flag makes ORMLite ignore errors, so a table missing from the old file does
			// not stop the remaining drops.
			TableUtils.dropTable(connectionSource, TabItem.class, true);
			TableUtils.dropTable(connectionSource, PageContent.class, true);
			TableUtils.dropTable(connectionSource, Navigation.class, true);
			TableUtils.dropTable(connectionSource, NavigationItem.class, true);
			TableUtils.dropTable(connectionSource, Screen.class, true);
			TableUtils.dropTable(connectionSource, Sound.class, true);
			TableUtils.dropTable(connectionSource, TabItemContent.class, true);
			TableUtils.dropTable(connectionSource, TextOptions.class, true);
			TableUtils.dropTable(connectionSource, Video.class, true);
			TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
			TableUtils.dropTable(connectionSource, Image.class, true);
			TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
			TableUtils.dropTable(connectionSource, Text.class, true);
			// Rebuilding through onCreate keeps an upgraded schema the same as a fresh install's.
			onCreate(db, connectionSource);
		}catch (SQLException e) 
		{
			// As in onCreate, the checked exception is rewrapped because the override cannot
			// declare it.
			Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVer);
			throw new RuntimeException(e);
		}
		
	}

	
	//**************************
	// DAO get methods
	//**************************
	public ButtonStyleDAO getButtonStyleDao() throws SQLException
	{
		// Each getter below builds its DAO only when the field is null and then returns the same
		// instance. If the constructor throws, the exception reaches the caller, the field stays
		// null, and the next call tries again.
		if(buttonStyleDAO == null){
			buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
		}
		return buttonStyleDAO;
	}
	
	public TabItemDAO getTabItemDao() throws SQLException
	{
		if(tabDao == null){
			tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
		}
		return tabDao;
	}
	
	public PageContentDAO getPageContentDao() throws SQLException
	{
		if(contentDao == null){
			contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
		}
		return contentDao;
	}
	
	public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException
	{
		if(globalOptionsDao == null){
			globalOptionsDao = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
		}
		return globalOptionsDao;
	}
	
	public NavigationDAO getNavigationDao() throws SQLException
	{
		if(navigationDao == null){
			navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
		}
		return navigationDao;
	}
	
	public NavigationItemDAO getNavigationItemDao() throws SQLException
	{
		if(navigationItemDao == null){
			navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
		}
		return navigationItemDao;
	}
	
	public ScreenDAO getScreenDao() throws SQLException
	{
		if(screenDao == null){
			screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
		}
		return screenDao;
	}
	
	public SoundDAO getSoundDao() throws SQLException
	{
		if(soundDao == null){
			soundDao = new SoundDAO(getConnectionSource(), Sound.class);
		}
		return soundDao;
	}
	
	/**
	 * Serves TabItemContent rows; the DAO is cached in tabContentDao.
	 */
	public TabContentDAO getTabContentsDao() throws SQLException
	{
		if(tabContentDao == null){
			tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
		}
		return tabContentDao;
	}
	
	public TextOptionsDAO getTextOptionsDao() throws SQLException
	{
		if(textOptionsDao == null){
			textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
		}
		return textOptionsDao;
	}
	
	public VideoDAO getVideoDao() throws SQLException
	{
		if(videoDao == null){
			videoDao = new VideoDAO(getConnectionSource(), Video.class);
		}
		return videoDao;
	}
	
	public ImageDAO getImageDao() throws SQLException
	{
		if(imageDao == null){
			imageDao = new ImageDAO(getConnectionSource(), Image.class);
		}
		return imageDao;
	}
	
	public TextDAO getTextDAO() throws SQLException
	{
		if(textDAO == null){
			textDAO = new TextDAO(getConnectionSource(), Text.class);
		}
		return textDAO;
	}
	
	

	@Override
	public void close()
	{
		// Every cached DAO is cleared and the closed source replaced, so no getter keeps handing
		// out a DAO bound to the closed source; the next query reopens the database.
		super.close();
		connectionSource = new AndroidConnectionSource(this);
		// Each DAO field declared above is reset in this list. A new DAO field has to be added
		// here too, or its getter would keep returning a DAO built on the closed source.
		tabDao = null;
		tabContentDao = null;
		contentDao = null;
		globalOptionsDao = null;
		navigationDao = null;
		navigationItemDao = null;
		screenDao = null;
		soundDao = null;
		textOptionsDao = null;
		videoDao = null;
		imageDao = null;
		buttonStyleDAO = null;
		textDAO = null;
		
	}

}
