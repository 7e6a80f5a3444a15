/*
 * Checks DatabaseHelper and its DAOs against a real SQLite file under Robolectric, with one helper
 * opened before each test and closed after it. store inserts rows and returns their generated ids
 * in argument order. Each test compares those ids with what a DAO lookup or list returns, so equal
 * lists mean the same rows in the same order. The tests cover table creation and upgrade, getters
 * after close, lookups by string or integer id, lists filtered by an owner id, and Text lookup by
 * default flag and language.
 */
package com.ralberel.skins.fnaf.mdw.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;
import com.ralberel.skins.fnaf.mdw.db.dao.ButtonStyleDAO;
import com.ralberel.skins.fnaf.mdw.db.dao.ImageDAO;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper helper;

    @Before
    public void open() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        helper.close();
    }

    /** Stores the rows, reads each back by its id and returns the ids in order. */
    @SafeVarargs
    private static <T> List<Integer> store(Dao<T, Integer> dao, T... rows) throws Exception {
        // Checking each row right after create also shows that create wrote the generated key back
        // into the object, since extractId reads it from there.
        for (T row : rows) {
            dao.create(row);
            assertNotNull(dao.queryForId(dao.extractId(row)));
        }
        // The ids follow argument order, so a test that compares them with a DAO's list also
        // requires that list to follow insertion order.
        return idsOf(dao, Arrays.asList(rows));
    }

    private static <T> Integer idOf(Dao<T, Integer> dao, T row) throws Exception {
        // A missed lookup yields null instead of throwing, so assertEquals reports the mismatch.
        return row == null ? null : dao.extractId(row);
    }

    private static <T> List<Integer> idsOf(Dao<T, Integer> dao, List<T> rows) throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (T row : rows) ids.add(dao.extractId(row));
        return ids;
    }

    @Test
    public void createsEveryTableAndUpgradeRecreatesThemEmpty() throws Exception {
        // One row goes into each of the thirteen tables, so a zero count afterwards shows that
        // upgrade cleared tables that really held data.
        store(helper.getSoundDao(), new Sound("s", "tone_a.wav"));
        store(helper.getVideoDao(), new Video("v"));
        store(helper.getPageContentDao(), new PageContent(1));
        store(helper.getNavigationDao(), new Navigation());
        store(helper.getNavigationItemDao(), new NavigationItem());
        store(helper.getScreenDao(), new Screen("home"));
        store(helper.getTextOptionsDao(), new TextOptions());
        store(helper.getGlobalOptionsDao(), new GlobalOptions());
        store(helper.getTabItemDao(), new TabItem("t", 1, 0));
        store(helper.getTabContentsDao(), new TabItemContent(1));
        store(helper.getImageDao(), new Image(1, 1));
        store(helper.getButtonStyleDao(), new ButtonStyle("b"));
        store(helper.getTextDAO(), new Text("hello", true, "en"));
        // The helper keeps its tables in the file database.db in the app's database directory.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("database.db").exists());

        // Calls onUpgrade directly, from version 1 to 2, on the helper's own open database and
        // connection source.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        List<Dao<?, Integer>> daos = List.of(helper.getSoundDao(), helper.getVideoDao(), helper.getPageContentDao(),
                helper.getNavigationDao(), helper.getNavigationItemDao(), helper.getScreenDao(),
                helper.getTextOptionsDao(), helper.getGlobalOptionsDao(), helper.getTabItemDao(),
                helper.getTabContentsDao(), helper.getImageDao(), helper.getButtonStyleDao(), helper.getTextDAO());
        for (Dao<?, Integer> dao : daos) assertEquals(0, dao.countOf());
    }

    @Test
    public void gettersHandOutFreshWorkingDaosAfterClose() throws Exception {
        SoundDAO before = helper.getSoundDao();
        store(before, new Sound("a", "tone_a.wav"));
        // After close, the next getter must build a new DAO that still reaches the same file.
        helper.close();
        SoundDAO after = helper.getSoundDao();
        assertNotSame(before, after);
        store(after, new Sound("b", "tone_b.wav"));
        // Row a, stored before the close, is still there, so the count is 1 + 1 = 2.
        assertEquals(2, after.getAllSounds().size());
    }

    @Test
    public void lookupsByStringIdFindTheMatchingRowOrNull() throws Exception {
        ScreenDAO screens = helper.getScreenDao();
        List<Integer> screenIds = store(screens, new Screen("home"), new Screen("about"));
        // screenIds.get(1) is the id of about, the second row stored.
        assertEquals(screenIds.get(1), idOf(screens, screens.getScreen("about")));
        // An unknown string id gives null, not an exception.
        assertNull(screens.getScreen("missing"));
        assertEquals(screenIds, idsOf(screens, screens.getAllScreens()));

        TabItemDAO tabs = helper.getTabItemDao();
        List<Integer> tabIds = store(tabs, new TabItem("first", 1, 0), new TabItem("second", 1, 0));
        assertEquals(tabIds.get(1), idOf(tabs, tabs.getTab("second")));
        assertNull(tabs.getTab("third"));

        SoundDAO sounds = helper.getSoundDao();
        List<Integer> soundIds = store(sounds, new Sound("a", "tone_a.wav"), new Sound("b", "tone_b.wav"));
        assertEquals("tone_b.wav", sounds.getSound("b").getValue());
        assertNull(sounds.getSound("c"));
        assertEquals(soundIds, idsOf(sounds, sounds.getAllSounds()));

        VideoDAO videos = helper.getVideoDao();
        List<Integer> videoIds = store(videos, new Video("intro"), new Video("outro"));
        assertEquals(videoIds.get(0), idOf(videos, videos.getVideo("intro")));
        assertNull(videos.getVideo("credits"));

        ButtonStyleDAO styles = helper.getButtonStyleDao();
        List<Integer> styleIds = store(styles, new ButtonStyle("round"), new ButtonStyle("flat"));
        assertEquals(styleIds.get(1), idOf(styles, styles.getButtonStyle("flat")));
        assertNull(styles.getButtonStyle("square"));

        TextOptionsDAO options = helper.getTextOptionsDao();
        List<Integer> optionIds = store(options, new TextOptions(), new TextOptions());
        // TextOptions has no string key, so it is looked up by its generated integer id; 99 is
        // taken to match neither of the two rows.
        assertEquals(optionIds.get(1), idOf(options, options.getTextOptions(optionIds.get(1))));
        assertNull(options.getTextOptions(99));
        assertEquals(optionIds, idsOf(options, options.getAllTextOptions()));
    }

    @Test
    public void listsByOwnerIdHoldOnlyThatOwnersRows() throws Exception {
        TabItemDAO tabs = helper.getTabItemDao();
        // The rows are a on screen 1 under tab 0, b on screen 2 under tab 0, and c on screen 1
        // under tab 7. Screen 1 yields a and c; tab 7 yields only c.
        List<Integer> tabIds = store(tabs, new TabItem("a", 1, 0), new TabItem("b", 2, 0), new TabItem("c", 1, 7));
        assertEquals(List.of(tabIds.get(0), tabIds.get(2)), idsOf(tabs, tabs.getTabsFromScreen(1)));
        assertEquals(List.of(tabIds.get(2)), idsOf(tabs, tabs.getItemsFromTab(7)));
        // A screen with no tabs gives an empty list, not null.
        assertTrue(tabs.getTabsFromScreen(3).isEmpty());

        TabContentDAO contents = helper.getTabContentsDao();
        List<Integer> contentIds = store(contents, new TabItemContent(4), new TabItemContent(5));
        // Only the second content has tab 5.
        assertEquals(List.of(contentIds.get(1)), idsOf(contents, contents.getTabItemContents(5)));
        assertTrue(contents.getTabItemContents(6).isEmpty());

        PageContentDAO pages = helper.getPageContentDao();
        List<Integer> pageIds = store(pages, new PageContent(1), new PageContent(2));
        // Only the first page content belongs to screen 1.
        assertEquals(List.of(pageIds.get(0)), idsOf(pages, pages.getPageContents(1)));
        assertTrue(pages.getPageContents(3).isEmpty());

        ImageDAO images = helper.getImageDao();
        // As (tab, screen), the rows are (4, 1), (5, 2) and (4, 2). Tab 4 matches rows 0 and 2,
        // and screen 2 matches rows 1 and 2, both in insertion order.
        List<Integer> imageIds = store(images, new Image(4, 1), new Image(5, 2), new Image(4, 2));
        assertEquals(List.of(imageIds.get(0), imageIds.get(2)), idsOf(images, images.getImagesFromTab(4)));
        assertEquals(List.of(imageIds.get(1), imageIds.get(2)), idsOf(images, images.getImagesFromScreen(2)));
        assertTrue(images.getImagesFromTab(9).isEmpty());
        // getAllImages returns all three rows in the order stored.
        assertEquals(imageIds, idsOf(images, images.getAllImages()));
    }

    @Test
    public void textsAreFoundByDefaultFlagAndByLanguage() throws Exception {
        TextDAO texts = helper.getTextDAO();
        // The greeting exists in de, not default, and in en as the default; farewell exists only
        // in en and is not default.
        List<Integer> ids = store(texts, new Text("greeting", false, "de"), new Text("greeting", true, "en"),
                new Text("farewell", false, "en"));
        // getDefaultText picks the flagged row among those sharing the textID, here the en
        // greeting.
        assertEquals(ids.get(1), idOf(texts, texts.getDefaultText("greeting")));
        // farewell has no default row, so the lookup gives null rather than falling back to
        // another row.
        assertNull(texts.getDefaultText("farewell"));
        assertEquals(ids.get(0), idOf(texts, texts.getTextByLanguage("greeting", "de")));
        // Both keys must match: farewell exists, but not in de.
        assertNull(texts.getTextByLanguage("farewell", "de"));
    }
}
