package com.belreria.android.chat;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belreria.android.chat.messageview.InMessageConvertViewer;
import com.belreria.android.chat.messageview.LoadMoreIndicatorConvertViewer;
import com.belreria.android.chat.messageview.MessageConvertViewer;
import com.belreria.android.chat.messageview.OutMessageConvertViewer;
import com.belreria.android.chat.messageview.ReadIndexIndicatorConvertViewer;
import com.belreria.android.chat.messageview.SystemMessageConvertViewer;
import com.belreria.android.chat.messageview.WithdrawMessageConvertViewer;
import com.belreria.android.conversation.Conversation;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageComparator;
import com.belreria.android.core.adapter.ParentAdapter;
import com.belreria.android.core.model.LoadMoreIndicator;
import com.belreria.android.core.model.ReadIndexIndicator;
import com.belreria.android.core.receiver.ClientSyncChangeBroadcastReceiver;
import com.belreria.android.db.Outboxs;
import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.sync.ClientSyncManager;
import com.belreria.android.util.AudioPlayHelp;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncOperation;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends ParentAdapter<UMSMessage> implements AudioPlayHelp.DistanceChangeListener {
	private static final int DEFAULT_PER_MESSAGE_COUNT = 20;

	final AbstractMessageActivity activity;
	ClientSyncManager syncManager = BelreriaSdk.getInstance().getSyncManager();
	ListView messageListView;
	ConvId convId;
	final FolderID folderID;
	private List<MessageConvertViewer> convertViewers;
	int locateItemID;
	int locatePosition = -1;
	String replyID;
	/**
	 * Starts at 1 to match the first reply page loaded by initMessage.
	 */
	int replyPage = 1;

	public MessageAdapter(final AbstractMessageActivity activity, ListView messageListView, final ConvId convId, int locateItemID, String replyID) {
		super(activity, messageListView);
		this.activity = activity;
		this.messageListView = messageListView;
		this.convId = convId;
		this.folderID = FolderID.convFolderID(convId);
		this.locateItemID = locateItemID;
		this.replyID = replyID;
		// Registration order is the lookup order: getView and getItemViewType both take the first
		// viewer whose supported() accepts the item, so the specific kinds must stay ahead of the
		// plain in/out viewers. Reordering also renumbers the view types.
		registerConvertViewers(new LoadMoreIndicatorConvertViewer(this, activity));
		registerConvertViewers(new ReadIndexIndicatorConvertViewer(this, activity));
		registerConvertViewers(new WithdrawMessageConvertViewer(this, activity));
		registerConvertViewers(new SystemMessageConvertViewer(this, activity));
		registerConvertViewers(new OutMessageConvertViewer(this, activity));
		registerConvertViewers(new InMessageConvertViewer(this, activity));
		activity.registerReceiver(new ClientSyncChangeBroadcastReceiver(SyncFolderType.CONVERSATION) {
			@Override
			protected void onCheckOut(Context context, Intent intent, FolderID folderID) {
				// Only this conversation's folder matters. While a located slice is shown
				// (locateItemID above -1), new messages are announced, not merged.
				if (folderID.targetId.equals(convId.toString())) {
					if (MessageAdapter.this.locateItemID > -1) {
						activity.notifyNewMessage(-1);
					}
					else {
						applyNewMessage(null);
					}
				}
			}

			@Override
			protected void onChange(Context context, Intent intent, FolderID folderID, SyncChangeSet syncChangeSet) {
				// Outbox cleanup runs for every conversation folder change, before the filter on
				// this conversation.
				checkOutBox(syncChangeSet.getObjects());
				if (folderID.targetId.equals(convId.toString())) {
					if (MessageAdapter.this.locateItemID > -1) {
						activity.notifyNewMessage(syncChangeSet.getChanges().size());
					}
					else {
						applyNewMessage(syncChangeSet);
					}
				}
			}
		});
	}

	final void applyNewMessage(final SyncChangeSet syncChangeSet) {
		int latestItemID = -1;
		if (getCount() > 0) {
			// Scans from the end and skips entries with an item ID below 0, so the newest synced
			// message gives the local high-water mark.
			for (int i = getCount(); i > 0; i--) {
				UMSMessage clientMessage = getItem(i - 1);
				if (clientMessage != null && clientMessage.getItemID() > -1) {
					latestItemID = clientMessage.getItemID();
					break;
				}
			}
		}
		SyncItem latestSyncObject = syncManager.getLatestItem(folderID);
		final int newMessageCount;
		if (latestSyncObject != null) {
			// With a latest item ID of 57 and a local one of 50, 7 messages are new. With an empty
			// list the local ID stays -1, so 57 gives 58.
			newMessageCount = latestSyncObject.getItemID() - latestItemID;
		}
		else {
			newMessageCount = 0;
		}
		UMSPromise<SyncItem[]> unfinishedPromise;
		if (newMessageCount > 0) {
			// Only the newest 20 are fetched. When more than 20 are new, the list is cleared
			// before adding, so no gap is left between the old and new items.
			unfinishedPromise = syncManager.fetchTail(folderID, newMessageCount > DEFAULT_PER_MESSAGE_COUNT ? DEFAULT_PER_MESSAGE_COUNT : newMessageCount, true);
		}
		else {
			unfinishedPromise = UMSDefaultPromise.resolvedPromise(null);
		}
		unfinishedPromise.done(new UMSDoneCallback<SyncItem[]>() {
			@Override
			public void onDone(SyncItem[] syncItems) {
				final List<UMSMessage> clientMessages = new ArrayList<>();
				if (syncItems != null) {
					for (SyncItem syncItem : syncItems) {
						if (syncItem != null) {
							UMSMessage clientMessage = (UMSMessage) syncItem.getObject();
							clientMessage.setItemID(syncItem.getItemID());
							if (replyID != null) {
								if (replyID.equals(clientMessage.getReplyID())) {
									clientMessages.add(clientMessage);
								}
							}
							else {
								clientMessages.add(clientMessage);
							}
						}
					}
				}
				final List<UMSMessage> updateMessages = new ArrayList<>();
				if (syncChangeSet != null) {
					List<SyncChange> changes = syncChangeSet.getChanges();
					Map<String, SyncObject> objects = syncChangeSet.getObjects();
					if ((changes != null) && (changes.size() > 0)) {
						for (SyncChange change : changes) {
							if ((change != null) && (change.getOperation() == SyncOperation.UPDATE)) {
								String messageID = change.getObjectID();
								UMSMessage message = (UMSMessage) objects.get(messageID);
								updateMessages.add(message);
							}
						}
					}
				}
				if (clientMessages.size() > 0 || updateMessages.size() > 0) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (newMessageCount > DEFAULT_PER_MESSAGE_COUNT) {
								clear();
							}
							// Checked before the new items are added, so it reflects whether the
							// user was at the bottom beforehand.
							if ((messageListView.getLastVisiblePosition() < getCount() - 1)) {
								activity.notifyNewMessage(clientMessages.size());
							}
							for (UMSMessage clientMessage : clientMessages) {
								addOrUpdateItem(clientMessage, MessageComparator.getInstance());
							}
							for (UMSMessage updateMessage : updateMessages) {
								updateItem(updateMessage, MessageComparator.getInstance());
							}
							notifyDataSetChanged();
							BelreriaSdk.getInstance().updateReadIndex(convId, lastSyncedItemID());
						}
					});
				}
			}
		});
	}

	public void loadLatestMessage() {
		if (locateItemID > -1) {
			locateItemID = -1;
			initMessage();
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				messageListView.requestFocusFromTouch();
				messageListView.setSelection(getCount() - 1);
			}
		});
	}

	public void loadUnreadMessage(final int readIndex) {
		int offsetItemID = -1;
		if ((locateItemID == -1) && (getCount() > 0)) {
			UMSMessage queueMessage = getItem(0);
			// The list position of the first unread item, assuming consecutive IDs. With the first
			// item at ID 40 and a read index of 45, ID 46 sits at position 6. A negative value
			// means the read index lies before the loaded range, so the fetch runs up to the first
			// loaded ID.
			int itemID = readIndex - queueMessage.getItemID() + 1;
			if (itemID >= 0) {
				((ListView) adapterView).smoothScrollToPositionFromTop(itemID, 0, 100);
				return;
			}
			else {
				offsetItemID = queueMessage.getItemID();
			}
		}
		UMSPromise<SyncItem[]> syncItemsPromise;
		if (offsetItemID == -1) {
			syncItemsPromise = syncManager.fetch(folderID, readIndex, true);
		}
		else {
			syncItemsPromise = syncManager.fetch(folderID, readIndex, offsetItemID, true);
		}
		syncItemsPromise.done(new UMSDoneCallback<SyncItem[]>() {
			@Override
			public void onDone(SyncItem[] syncItems) {
				final List<UMSMessage> clientMessages = new ArrayList<>();
				// The indicator goes first, so inserting at 0 puts it above the fetched messages.
				clientMessages.add(new ReadIndexIndicator(readIndex));
				for (SyncItem syncItem : syncItems) {
					UMSMessage clientMessage = (UMSMessage) syncItem.getObject();
					clientMessage.setItemID(syncItem.getItemID());
					clientMessages.add(clientMessage);
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (locateItemID > -1) {
							locateItemID = -1;
							// A located slice is dropped, and the list is rebuilt from the unread
							// point.
							clear();
						}

						addItems(0, clientMessages);
						notifyDataSetChanged();
						// Delayed so the list lays out the new items before scrolling.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								((ListView) adapterView).smoothScrollToPositionFromTop(0, 0, 100);
							}
						}, 100);
					}
				});

			}
		});
	}

	public synchronized void initMessage() {
		locatePosition = -1;
		final SyncItem convSyncItem = syncManager.getSyncFolderItemStore().getFolderItem(FolderID.convListFolderID(BelreriaSdk.getInstance().currentUid()), FolderID.convFolderID(convId).toString());
		int tempReadIndex = -1;
		if (convSyncItem != null) {
			Conversation convTemp = new Conversation(convSyncItem);
			tempReadIndex = convTemp.getReadIndex();
		}
		final int readIndex = tempReadIndex;
		UMSPromise<List<UMSMessage>> unfinishedPromise = null;
		// Three modes: a reply thread (page 1), the conversation tail, or a window around
		// locateItemID.
		if (UMSStringUtils.isNotBlank(replyID)) {
			unfinishedPromise = BelreriaSdk.getInstance().getReplyMessageList(replyID, 1, true);
		}
		else if (locateItemID < 0) {
			unfinishedPromise = syncManager.fetchTail(folderID, DEFAULT_PER_MESSAGE_COUNT, true).pipe(new UMSFunction<SyncItem[], List<UMSMessage>>() {
				@Override
				public List<UMSMessage> apply(SyncItem[] syncItems) {
					List<UMSMessage> clientMessages = null;
					if (syncItems != null && syncItems.length > 0) {
						clientMessages = new ArrayList<>();
						for (int i = 0; i < syncItems.length; i++) {
							SyncItem syncItem = syncItems[i];
							UMSMessage clientMessage = (UMSMessage) syncItem.getObject();
							clientMessage.setItemID(syncItem.getItemID());
							// The read marker goes just before the first message after the read
							// index.
							if (syncItem.getItemID() == readIndex + 1) {
								clientMessages.add(new ReadIndexIndicator(readIndex));
							}
							clientMessages.add(clientMessage);
						}
					}
					return clientMessages;
				}
			});
		}
		else {
			// A window centred on the located item: with a locateItemID of 100 it fetches 90 to
			// 110.
			final int fetchitemID = locateItemID - (DEFAULT_PER_MESSAGE_COUNT / 2);
			final int endItemID = fetchitemID + DEFAULT_PER_MESSAGE_COUNT;
			unfinishedPromise = syncManager.fetch(folderID, fetchitemID, endItemID, true).pipe(new UMSFunction<SyncItem[], List<UMSMessage>>() {
				@Override
				public List<UMSMessage> apply(SyncItem[] syncItems) {
					List<UMSMessage> clientMessages = null;
					if (syncItems != null && syncItems.length > 0) {
						clientMessages = new ArrayList<>();
						for (int i = 0; i < syncItems.length; i++) {
							SyncItem syncItem = syncItems[i];
							// Slots past the folder's last item stay empty.
							if (syncItem == null) {
								break;
							}
							UMSMessage clientMessage = (UMSMessage) syncItem.getObject();
							clientMessage.setItemID(syncItem.getItemID());
							if (clientMessage.getItemID() == locateItemID) {
								// Valid as an adapter position because the list is cleared and
								// these items are added from index 0.
								locatePosition = i;
							}
							clientMessages.add(clientMessage);
						}
						SyncItem latestSyncItem = syncManager.getLatestItem(folderID);
						if ((latestSyncItem != null) && (latestSyncItem.getItemID() > endItemID)) {
							// A trailing indicator when newer messages exist beyond the window.
							clientMessages.add(new LoadMoreIndicator(endItemID - 1, latestSyncItem.getItemID()));
						}
					}
					return clientMessages;
				}
			});
		}
		if (unfinishedPromise != null) {
			unfinishedPromise.done(new UMSDoneCallback<List<UMSMessage>>() {
				@Override
				public void onDone(final List<UMSMessage> clientMessages) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							clear();
							if (clientMessages != null) {
								addItems(clientMessages);
							}
							List<UMSMessage> outBoxMessageList = Outboxs.getMessages(convId);
							if (outBoxMessageList != null) {
								for (UMSMessage pendingMessage : outBoxMessageList) {
									// Pending outbox messages last updated more than 10 seconds
									// ago are marked failed both in memory and in the outbox
									// store.
									if ((System.currentTimeMillis() - pendingMessage.getUpdateTime()) > 10 * 1000) {
										pendingMessage.setStatus(UMSMessage.Status.MSG_STATUS_FAILED);
										Outboxs.failed(pendingMessage.getLocalId());
									}
									addItem(pendingMessage);
								}
							}
							// Selecting getCount() moves the list to the bottom when nothing is
							// located.
							adapterView.setSelection(locatePosition > -1 ? locatePosition : getCount());
							notifyDataSetChanged();
							// An empty chat has no first or last message to mark.
							if (getCount() == 0) {
								return;
							}
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (UMSStringUtils.isBlank(replyID)) {
										int firstVisibleItem = adapterView.getFirstVisiblePosition();
										UMSMessage clientMessage = getItem(firstVisibleItem);
										// The number of messages between the read index and the
										// first visible item. A first visible ID of 60 with a read
										// index of 55 gives 5. It is shown only when positive and
										// only outside reply mode.
										int count = clientMessage.getItemID() - readIndex;
										if (count > 0) {
											activity.showUnreadIndicator(readIndex, count);
										}
									}
								}
							}, 100);
							BelreriaSdk.getInstance().updateReadIndex(convId, lastSyncedItemID());
						}
					});
				}
			}).fail(new UMSFailCallback() {
				@Override
				public void onFail(Throwable e) {
					e.printStackTrace();
				}
			});
		}
	}

	public void addOrUpdateMessage(final UMSMessage clientMessage) {
		if (replyID != null) {
			if (replyID.equals(clientMessage.getObjectID()) || replyID.equals(clientMessage.getReplyID())) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						addOrUpdateItem(clientMessage, MessageComparator.getInstance());
						notifyDataSetChanged();
					}
				});

			}
		}
		else {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					addOrUpdateItem(clientMessage, MessageComparator.getInstance());
					notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		UMSMessage clientMessage = getItem(position);
		for (MessageConvertViewer convertViewer : convertViewers) {
			if (convertViewer.supported(clientMessage)) {
				view = convertViewer.getView(position, clientMessage, convertView, parent, replyID != null);
				// locatePosition is also refreshed while rows render, so it follows the located
				// item after inserts.
				if (locateItemID > -1 && locateItemID == clientMessage.getItemID()) {
					locatePosition = position;
				}
				break;
			}
		}
		return view;
	}

	public UMSPromise<Integer> loadMoreMessage(final int from) {
		final int appendPosition;
		UMSPromise<List<UMSMessage>> messageListPromise = null;
		if (replyID != null) {
			messageListPromise = BelreriaSdk.getInstance().getReplyMessageList(replyID, replyPage + 1, false).pipe(new UMSFunction<List<UMSMessage>, List<UMSMessage>>() {
				@Override
				public List<UMSMessage> apply(List<UMSMessage> input) {
					// The page advances only on success, so a failed request retries the same
					// page.
					replyPage++;
					return input;
				}
			});
			// Older reply pages are inserted at the top.
			appendPosition = 0;
		}
		else {
			final FolderID folderID = FolderID.convFolderID(convId);
			int appendPostitionTemp = 0;
			UMSPromise<SyncItem[]> syncItemsPromise;
			if (getCount() > 0) {
				int step = DEFAULT_PER_MESSAGE_COUNT;
				int start = -1;
				int end = -1;
				// A from value of 0 loads older history before the first real item. With a first
				// ID of 100 this fetches 79 to 100. Any other value loads newer items after the
				// last real one: 100 gives 100 to 121.
				if (from == 0) {
					for (int i = 0; i < getCount(); i++) {
						UMSMessage clientMessage = getItem(i);
						end = clientMessage.getItemID();
						if ((end > -1)) {
							// Older items are inserted before the first real item, after any
							// leading entries.
							appendPostitionTemp = i;
							break;
						}
					}
					start = end - step - 1;
				}
				else {
					for (int i = getCount(); i > 0; i--) {
						UMSMessage clientMessage = getItem(i - 1);
						start = clientMessage.getItemID();
						if (start > -1) {
							// Newer items are inserted just after the last real item.
							appendPostitionTemp = i;
							break;
						}
					}
					end = start + step + 1;
				}
				Logger.trace("loadHistoryMessage start:%s end: %s", start, end);
				syncItemsPromise = syncManager.fetch(folderID, start, end, true);
			}
			else {
				Logger.trace("loadHistoryMessage fetch tail");
				syncItemsPromise = syncManager.fetchTail(folderID, DEFAULT_PER_MESSAGE_COUNT, true);
			}
			messageListPromise = syncItemsPromise.pipe(new UMSFunction<SyncItem[], List<UMSMessage>>() {
				@Override
				public List<UMSMessage> apply(SyncItem[] syncItems) {
					List<UMSMessage> clientMessages = null;
					if (syncItems != null && syncItems.length > 0) {
						clientMessages = new ArrayList<>();
						for (SyncItem syncItem : syncItems) {
							// Slots past the folder's last item stay empty.
							if (syncItem == null) {
								break;
							}
							UMSMessage clientMessage = (UMSMessage) syncItem.getObject();
							clientMessage.setItemID(syncItem.getItemID());
							clientMessages.add(clientMessage);
						}
					}
					return clientMessages;
				}
			});
			appendPosition = appendPostitionTemp;
		}
		UMSPromise<Integer> promise;
		if (messageListPromise != null) {
			promise = messageListPromise.pipe(new UMSFunction<List<UMSMessage>, Integer>() {
				@Override
				public Integer apply(final List<UMSMessage> clientMessages) {
					int size = 0;
					if (clientMessages != null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								addItems(appendPosition, clientMessages);
								int selectPosition;
								if (from == 0) {
									// Moves the selection past the prepended items, so the
									// previously first row stays in view.
									selectPosition = appendPosition + clientMessages.size();
								}
								else {
									selectPosition = appendPosition;
									if (clientMessages.size() > 0) {
										int newItemID = clientMessages.get(clientMessages.size() - 1).getItemID();
										SyncItem latestItem = syncManager.getLatestItem(folderID);
										// Once the newest item is loaded, the load-more indicator
										// is removed.
										if (newItemID == latestItem.getItemID()) {
											for (int i = getCount(); i > 0; i--) {
												UMSMessage clientMessage = getItem(i - 1);
												if (clientMessage instanceof LoadMoreIndicator) {
													deleteItem(i - 1);
													break;
												}
											}
										}
									}
								}

								notifyDataSetChanged();
								if (selectPosition > -1) {
									messageListView.setSelectionFromTop(selectPosition, 0);
								}
							}
						});
						// Returned before the posted insert runs; the size reflects what was
						// fetched, not what is shown yet.
						size = clientMessages.size();
					}
					return size;
				}
			});
		}
		else {
			promise = UMSDefaultPromise.resolvedPromise(0);
		}
		return promise;
	}


	/**
	 * Return the view type of the item at <code>position</code> for the purposes
	 * of view recycling.
	 * <p/>
	 * <p>The default implementation of this method returns <code>0</code>, making
	 * no distinction between views. Subclasses may override and have this method
	 * return different values for varying view types to indicate that the
	 * recycler may need to
	 * fetch different item views from the adapter.</p>
	 */
	@Override
	public int getItemViewType(int position) {
		// The view type is the index of the first viewer that supports the item, matching the
		// viewer getView picks, so recycled rows come from the same viewer.
		int result = -1;
		for (int i = 0; i < convertViewers.size(); i++) {
			MessageConvertViewer convertViewer = convertViewers.get(i);
			if (convertViewer.supported(getItem(position))) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * <p>
	 * Returns the number of types of Views that will be created by
	 * {@link #getView}. Each type represents a set of views that can be
	 * converted in {@link #getView}. If the adapter always returns the same
	 * type of View for all items, this method should return 1.
	 * </p>
	 * <p>
	 * This method will only be called when the adapter is set on the
	 * {@link AdapterView}.
	 * </p>
	 *
	 * @return The number of types Views that will be created by this adapter
	 */
	@Override
	public int getViewTypeCount() {
		// Types are the indexes 0 to n-1 of the registered viewers.
		return convertViewers.size();
	}

	/**
	 * Indicates whether the item ids are stable across changes to the
	 * underlying data.
	 *
	 * @return True if the same id always refers to the same object.
	 * @see #getItemID(int)
	 */
	@Override
	public boolean hasStableIds() {
		// False because rows are inserted, cleared and replaced, so positions do not identify
		// items.
		return false;
	}

	private void registerConvertViewers(MessageConvertViewer convertViewer) {
		if (convertViewers == null) {
			convertViewers = new ArrayList<>();
		}
		convertViewers.add(convertViewer);
	}

	private int lastSyncedItemID() {
		for (int i = getCount(); i > 0; i--) {
			UMSMessage clientMessage = getItem(i - 1);
			if (clientMessage != null && !(clientMessage instanceof LoadMoreIndicator) && !(clientMessage instanceof ReadIndexIndicator) && clientMessage.getItemID() > -1) {
				return clientMessage.getItemID();
			}
		}
		return -1;
	}

	@Override
	public void change(boolean close) {
		// Shows the blank view when the proximity listener reports close and hides it otherwise.
		activity.setBlackViewVisibility(close ? View.VISIBLE : View.GONE);
	}

	/**
	 * Deletes the outbox entries whose local IDs arrived in a sync change set. This runs on the
	 * thread pool so store access stays off the UI thread.
	 */
	final void checkOutBox(final Map<String, SyncObject> objects) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if (objects != null) {
					for (SyncObject tmpObject : objects.values()) {
						if (tmpObject != null && tmpObject instanceof UMSMessage) {
							String localID = ((UMSMessage) tmpObject).getLocalId();
							if (localID != null) {
								Outboxs.delete(localID);
							}
						}
					}
				}
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
