/*
 * Callback contract that delivers a list of RSSEntry items and signals an internet-connection
 * event.
 */
package com.ralberel.skins.fnaf.mdw.interfaces;

import com.ralberel.skins.fnaf.mdw.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
    public void onLoadFinished(List<RSSEntry> rssEntries);
    public void onConnectionInternet();
}
