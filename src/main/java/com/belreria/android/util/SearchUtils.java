/*
 * Builds search requests and opens them with SearchActivity.showSearch. The message and file
 * searches add two filter selectors. Their options come from synced data: senders from the current
 * team's contact folder and recipients from the current user's group list. Each list is fetched
 * through the sync manager, mapped to Selector options by a pipe function, and read with safeGet
 * before the screen opens. The mention search uses a fixed message-type filter instead.
 */
package com.belreria.android.util;

import android.content.Context;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.SearchActivity;
import com.belreria.android.search.SearchRequest;
import com.belreria.android.view.Selector;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncItem;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {
	/**
	 * The first option pairs the 'everyone' label with an empty value and is added even when the
	 * folder holds no items. Each later option pairs a user's display name with its object ID.
	 */
	public static List<Selector.Option> getUserListOption(final Context context) {
		return BelreriaSdk.getInstance().getSyncManager()
				.fetch(FolderID.teamContactFolderID(BelreriaSdk.getInstance().currentTeam()), true)
				.pipe(new UMSFunction<SyncItem[], List<Selector.Option>>() {
					@Override
					public List<Selector.Option> apply(SyncItem[] syncItems) {
						List<Selector.Option> options = new ArrayList<Selector.Option>();
						options.add(new Selector.Option(context.getString(R.string.g_searchfilter_everyone), ""));
						for (SyncItem item : syncItems) {
							// Null items and items without an object are skipped. Every other
							// object is cast to UMSUser, so the folder is expected to hold only
							// users.
							if (item != null && item.getObject() != null) {
								UMSUser user = (UMSUser) item.getObject();
								options.add(new Selector.Option(user.getDisplayName(), user.getObjectID()));
							}
						}
						return options;
					}
				}).safeGet();
	}

	public static List<Selector.Option> getGroupListOption(final Context context) {
		return BelreriaSdk.getInstance().getSyncManager()
				.fetch(FolderID.groupListFolderID(BelreriaSdk.getInstance().currentUid()), true)
				.pipe(new UMSFunction<SyncItem[], List<Selector.Option>>() {
					@Override
					public List<Selector.Option> apply(SyncItem[] syncItems) {
						List<Selector.Option> options = new ArrayList<Selector.Option>();
						options.add(new Selector.Option(context.getString(R.string.g_searchfilter_all), ""));
						for (SyncItem item : syncItems) {
							// Keeps items that are not flagged as deleted and still carry an
							// object. Each is cast to UMSGroup and listed by group name and object
							// ID after the leading 'all' option.
							if (!item.isDelete() && item.getObject() != null) {
								UMSGroup user = (UMSGroup) item.getObject();
								options.add(new Selector.Option(user.getName(), user.getObjectID()));
							}
						}
						return options;
					}
				}).safeGet();
	}

	public static void searchMessage(Context context) {
		SearchRequest searchRequest = new SearchRequest(SearchType.Message);
		searchRequest.setFilterLayoutSelectsId(R.layout.layout_search_filter_message);
		List<Selector> selects = new ArrayList<Selector>();
		// The 'from' and 'to' keys pair the user list and the group list with their labels. Both
		// lists are built here, before the screen is shown.
		selects.add(new Selector("from", context.getString(R.string.g_searchfilter_from),
				SearchUtils.getUserListOption(context)));
		selects.add(new Selector("to", context.getString(R.string.g_searchfilter_to),
				SearchUtils.getGroupListOption(context)));
		searchRequest.setFilterLayoutSelects(selects);
		searchRequest.setSearchInputHit(R.string.g_search_hit_message_title);
		SearchActivity.showSearch(context, searchRequest);
	}

	public static void searchFile(Context context) {
		SearchRequest searchRequest = new SearchRequest(SearchType.File);
		// Unlike the message search, the file search opens without raising the keyboard and with
		// the init-data flag set. It also uses its own filter layout and hint.
		searchRequest.setInitKeyboard(false);
		searchRequest.setWithInitData(true);
		searchRequest.setFilterLayoutSelectsId(R.layout.layout_search_filter_file);
		List<Selector> selects = new ArrayList<Selector>();
		selects.add(new Selector("from", context.getString(R.string.g_searchfilter_from),
				SearchUtils.getUserListOption(context)));
		selects.add(new Selector("to", context.getString(R.string.g_searchfilter_to),
				SearchUtils.getGroupListOption(context)));
		searchRequest.setFilterLayoutSelects(selects);
		searchRequest.setSearchInputHit(R.string.g_search_hit_file_title);
		SearchActivity.showSearch(context, searchRequest);
	}

	public static void searchMentionMeMessage(Context context) {
		SearchRequest searchRequest = new SearchRequest(SearchType.Message);
		// Restricts results to messages whose messagetype is mention. No selectors are set, and
		// like the file search it starts with init data and no keyboard.
		searchRequest.setSearchFilter(new SearchType.SearchFilter("messagetype", "mention"));
		searchRequest.setWithInitData(true);
		searchRequest.setInitKeyboard(false);

		SearchActivity.showSearch(context, searchRequest);
	}
}
