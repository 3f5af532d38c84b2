/*
 * Keeps a local copy of remote sync folders in three stores: a change log that holds each folder's
 * latest change and version, an item store, and an object store for the objects that items point
 * at, with a SyncDelegate supplying remote data. A folder with no logged change is filled by
 * doCheckout, which asks the delegate for a checkout and writes the result through init.
 * Incremental sync asks the delegate for changes after the logged version and passes them to
 * apply. apply saves each change in turn through saveChange, which first fetches and applies any
 * missing version range, and then applyChange updates items and objects according to each change's
 * operation. Read methods serve items from the local store, sometimes after a checkout, or after
 * fetching missing items and objects remotely and saving them. Local store reads run through the
 * promise manager, and the registered listener is told when a change set is fully applied or when
 * sync or syncConvList checks out a folder.
 */
package com.belreria.android.sdk.sync;

import com.google.common.collect.Sets;
import com.belreria.android.sdk.Logger;
import com.dorviren.core.UMSException;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDefaultPromiseManager;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSDonePipe;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.concurrent.UMSPromiseManager;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChange;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncCheckoutResult;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * Sync manager manage several systems
 *
 * store system : local store
 * remote system : remote service
 *
 *
 * 1. store remote change
 * 2. fetch change list
 * 3. apply change list
 *
 * Sync flow:
 * init : checkout latest items
 *
 * async sync : check latest change and fetch change list sync from start change to end change
 *
 * remote change sync : receive change and fetch to max change, apply
 */
public class ClientSyncManager implements SyncManager {

    /**
     * runs local store queries asynchronously
     */
    private UMSPromiseManager promiseManager = new UMSDefaultPromiseManager();

    /**
     * store sync change log, latest change
     */
    ClientSyncChangeStore clientSyncChangeStore;

    /**
     * store sync items, item owned objectID
     */
    ClientSyncItemStore syncFolderItemStore;

    /**
     * store objects which items point
     */
    ClientSyncObjectStoreProvider clientSyncObjectStoreProvider;

    /**
     * Set only through registerSyncListener and may stay null; notifyChange and notifyCheckout
     * check for null before calling it, so the manager works without a listener.
     */
    ClientSyncListener syncChangeListener;

    /**
     * delegate for load remote data
     */
    SyncDelegate delegate;

    /**
     * The listener is not a constructor argument, so none is registered until registerSyncListener
     * is called; the promise manager is created per instance by its field initializer.
     */
    public ClientSyncManager(ClientSyncChangeStore clientSyncChangeStore, ClientSyncItemStore syncFolderItemStore, ClientSyncObjectStoreProvider clientSyncObjectStoreProvider, SyncDelegate delegate) {
        this.clientSyncChangeStore = clientSyncChangeStore;
        this.syncFolderItemStore = syncFolderItemStore;
        this.clientSyncObjectStoreProvider = clientSyncObjectStoreProvider;
        this.delegate = delegate;
    }

    /**
     * Reads the version straight from the change log; no remote call or checkout takes place here.
     */
    @Override
    public long getLatestVersion(FolderID folderID) {
        return clientSyncChangeStore.getLatestVersion(folderID);
    }

    /**
     * Applies a change that saveChange has already logged and returns a promise of the affected
     * object, or null for an operation not handled below. Callers that get null have nothing to
     * wait on, and apply then does not count that change down.
     */
    final UMSPromise<SyncObject> applyChange(FolderID folderID, final SyncChange change, Map<String, SyncObject> objects) {

        // ensure latest change apply to local database
        // update folder item : new item has create, update item, delete item

        UMSPromise<SyncObject> promise = null;

        switch (change.getOperation()) {
            // ADD_ITEM builds a new item from the change's item ID, object ID and arguments, then
            // stores its object from the change set's bundled objects if present, or else through
            // fetchObject.
            case ADD_ITEM: {
                final SyncItem syncItem = new SyncItem(change.getItemID(), change.getObjectID());
                syncItem.setAttributes(change.getArguments());

                syncFolderItemStore.save(folderID, syncItem);

                SyncObject syncObject = objects.get(change.getObjectID());

                if (syncObject != null) {
                    clientSyncObjectStoreProvider.saveOrUpdate(syncObject);
                    promise = UMSDefaultPromise.resolvedPromise(syncObject);
                } else {

                    // With checkUpdate false and changeTime 0, fetchObject goes to the delegate
                    // only when the object is missing locally or checkNeedUpdate judges it stale.
                    promise = fetchObject(folderID.objectType, change.getObjectID());

                }

                break;
            }
            // UPDATE leaves the item alone and refreshes only the object.
            case UPDATE: {
                SyncObject syncObject = objects.get(change.getObjectID());

                if (syncObject != null) {
                    clientSyncObjectStoreProvider.saveOrUpdate(syncObject);
                    promise = UMSDefaultPromise.resolvedPromise(syncObject);
                } else {
                    // Passing checkUpdate true makes fetchObject ask the delegate even when a
                    // local copy exists, because this change says the object itself changed.
                    promise = fetchObject(folderID.objectType, change.getObjectID(), true, change.getCreateTime());
                }

                break;
            }
            case UPDATE_ITEM: {
                // UPDATE_ITEM, DELETE_ITEM and UN_DELETE_ITEM address the item store by the
                // change's object ID, not by its item ID.
                syncFolderItemStore.updateItem(folderID, change.getObjectID(), change.getArguments());
                promise = fetchObject(folderID.objectType, change.getObjectID());
                break;
            }
            case DELETE_ITEM: {
                syncFolderItemStore.deleteItem(folderID, change.getObjectID(), null);
                promise = fetchObject(folderID.objectType, change.getObjectID());
                break;
            }
            case DELETE: {
                // DELETE resolves at once with null because nothing is left to fetch; the item and
                // then the object are removed synchronously before the promise is returned.
                promise = UMSDefaultPromise.resolvedPromise(null);
                syncFolderItemStore.deleteItem(folderID, change.getObjectID(), null);
                clientSyncObjectStoreProvider.delete(folderID.objectType, change.getObjectID());
                break;
            }
            case UN_DELETE_ITEM: {
                syncFolderItemStore.unDeleteItem(folderID, change.getObjectID(), null);
                promise = fetchObject(folderID.objectType, change.getObjectID());
                break;
            }
            default:
                break;
        }

        return promise;
    }

    /**
     * Looks up the local copy of the change's object and defers to the three-argument check, using
     * the change's create time as the change time.
     */
    private boolean checkNeedUpdate(SyncObjectType objectType, SyncChange change) {
        SyncObject syncObject = this.clientSyncObjectStoreProvider.get(objectType, change.getObjectID());

        return checkNeedUpdate(objectType, change.getCreateTime(), syncObject);
    }

    /**
     * A missing local object always needs an update; otherwise the change must be more than 30 *
     * 1000 units newer than the object's update time. For example, changeTime 100000 with
     * updateTime 60000 gives 40000, which returns true; with updateTime 80000 the gap is 20000,
     * which returns false.
     */
    final boolean checkNeedUpdate(SyncObjectType objectType, long changeTime, SyncObject syncObject) {

        if (syncObject == null) {
            return true;
        } else {
            if ((changeTime - syncObject.getUpdateTime()) > 30 * 1000) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Saves the changes of a set strictly in order and applies each one whose saved version
     * matches its own version. The returned promise resolves with the version saved for the last
     * change. notifyChange fires only after every change's object promise has resolved.
     */
    @Override
    public UMSPromise<Integer> apply(final SyncChangeSet syncChangeSet) {

        // empty remote result
        if (syncChangeSet.getChanges().isEmpty()) {
            // An empty set resolves at once with the folder's stored latest version and does not
            // notify the listener.
            return (UMSPromise) UMSDefaultPromise.resolvedPromise(clientSyncChangeStore.getLatestVersion(syncChangeSet.getFolderID()));
        }

        // The latch is sized to the number of changes, so the listener fires only when every
        // change has been both saved and applied.
        final CountDownLatch countDownLatch = new CountDownLatch(syncChangeSet.getChanges().size());

        UMSPromise<Integer> promise = null;

        for (final SyncChange change : syncChangeSet.getChanges()) {

            // The first change starts the chain; each later change is piped onto it, so its
            // saveChange starts only after the previous one has resolved, and the blocking get
            // keeps each pipe step from finishing before its own save.
            if (promise == null) {
                promise = saveChange(syncChangeSet.getFolderID(), change);

            } else {
                promise = promise.pipe(new UMSFunction<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws InterruptedException, ExecutionException {
                        return saveChange(syncChangeSet.getFolderID(), change).get();
                    }
                });
            }

            // The callback is attached to the chain as it stands after this change, so the version
            // it receives is the one saveChange returned for this very change.
            promise.done(new UMSDoneCallback<Integer>() {
                @Override
                public void onDone(Integer version) {

                    // A version of -1 means saveChange could not log the change. A version
                    // different from the change's own, for example 7 for a change at version 5,
                    // means the log was already ahead, so the change is not applied again and the
                    // latch is not counted down for it.
                    if (version >= 0 && version == change.getVersion()) {
                        // the saved version must be the version of this change
                        UMSPromise<SyncObject> promise2 = applyChange(syncChangeSet.getFolderID(), change, syncChangeSet.getObjects());

                        if (promise2 != null) {
                            promise2.done(new UMSDoneCallback<SyncObject>() {
                                @Override
                                public void onDone(SyncObject syncObject) {
                                    // The decrement and the zero check happen together under the
                                    // latch's lock, so only the callback that performs the final
                                    // decrement sees a count of 0 and notifyChange runs at most
                                    // once.
                                    synchronized (countDownLatch) {
                                        countDownLatch.countDown();

                                        if (countDownLatch.getCount() == 0) {
                                            notifyChange(syncChangeSet);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }

        // This promise resolves once the last save finishes, which can be before the per-change
        // object fetches and the listener notification have completed.
        return promise;
    }

    /**
     * Logs one change and resolves with the version the change log holds afterwards, or -1 when
     * the change could not be logged. The store's save returns the local change it compared
     * against, or null when the folder has no log yet.
     */
    final UMSPromise<Integer> saveChange(final FolderID folderID, final SyncChange syncChange) {
        // save change to local disk

        // check local change version
        SyncChange localChange = clientSyncChangeStore.save(folderID, syncChange);

        UMSPromise<Integer> promise = null;

        if (localChange == null) {
            /**
             * no local change yet: checkout the folder, then save the change again
             */

            promise = doCheckout(folderID).pipe(new UMSFunction<SyncCheckoutResult, Integer>() {
                @Override
                public Integer apply(SyncCheckoutResult checkoutResult) {
                    SyncChange aLocalChange = clientSyncChangeStore.save(folderID, syncChange);

                    // If the log still refuses the change after a fresh checkout, -1 tells apply
                    // to skip it.
                    return aLocalChange == null ? -1 : aLocalChange.getVersion();
                }
            });


        } else {
            // With local version 5 and an incoming change at 5 or below, the else branch resolves
            // with 5. apply then applies the change only if its own version is exactly 5.
            if (localChange.getVersion() < syncChange.getVersion()) {
                /**
                 * Local change == -1 apply change version = 1
                 * Local change 1 apply change version = 3
                 */
                /**
                 * Sync incremental changes
                 */

                UMSPromise<SyncChangeSet> changeSetPromise = this.delegate.getChanges(folderID, localChange.getVersion(), syncChange.getVersion(), folderID.folderType.defaultWithObject());

                // Fills the gap by recursively applying the fetched change set and waiting on it
                // inside the pipe, so the logged version has moved forward before this change is
                // saved again.
                promise = changeSetPromise.pipe(new UMSFunction<SyncChangeSet, Integer>() {
                    @Override
                    public Integer apply(SyncChangeSet input) throws InterruptedException, ExecutionException {
                        return ClientSyncManager.this.apply(input).get();
                    }
                }).pipe(new UMSFunction<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) {
                        // After the gap is applied this change is saved again. A log that is still
                        // behind it yields -1, and both remaining branches return the logged
                        // version.
                        SyncChange localChange = clientSyncChangeStore.save(folderID, syncChange);
                        if (localChange == null || localChange.getVersion() < syncChange.getVersion()) {
                            return -1;
                        } else {

                            if (localChange.getVersion() > syncChange.getVersion()) {
                                // apply succeed
                                return localChange.getVersion();
                            } else {
                                return localChange.getVersion();
                            }
                        }
                    }
                });

            } else {
                // The log is already at or past this change, so nothing is fetched and the current
                // local version is returned.
                promise = UMSDefaultPromise.resolvedPromise(localChange.getVersion());
            }


        }


        return promise;
    }

    /**
     * load item objects, fetching the objects missing locally from remote
     */
    private UMSPromise<SyncItem[]> itemWithObject(final FolderID folderID, UMSPromise<SyncItem[]> promise) {

        // Fills in objects for items that lack one, first from the local object store and then,
        // for items still missing an object, with one batched delegate call. The piped promise
        // resolves with the same array instance once this is done.
        return promise.pipe(new UMSDonePipe<SyncItem[], SyncItem[]>() {
            @Override
            public UMSPromise<SyncItem[]> pipeDone(final SyncItem[] items) {

                final UMSDefaultPromise<SyncItem[]> withObjectPromise = new UMSDefaultPromise<>();

                if (items != null) {

                    final Map<String, SyncItem> missObjectItems = new HashMap<>();

                    for (SyncItem item : items) {
                        // Only items without an object are examined. Deleted items whose object is
                        // missing locally get null set as their object and are not fetched
                        // remotely.
                        if (item != null && item.getObject() == null) {
                            SyncObject miss = clientSyncObjectStoreProvider.get(folderID.objectType, item.getObjectID());
                            if (miss == null && !item.isDelete()) {
                                // Keyed by object ID: if two items share an object ID, only the
                                // last one is in the map and receives the fetched object.
                                missObjectItems.put(item.getObjectID(), item);
                            } else {
                                item.setObject(miss);
                            }
                        }
                    }

                    if (!missObjectItems.isEmpty()) {
                        // Each fetched object is saved locally before being attached to its item,
                        // so later reads find it without a remote call.
                        delegate.fetchObject(folderID.objectType, missObjectItems.keySet()).done(new UMSDoneCallback<SyncObject[]>() {
                            @Override
                            public void onDone(SyncObject[] syncObjects) {
                                for (SyncObject syncObject : syncObjects) {
                                    doSaveObject(syncObject);
                                    missObjectItems.get(syncObject.getObjectID()).setObject(syncObject);
                                }
                            }
                        }).always(new UMSAlwaysCallback<SyncObject[]>() {
                            // Resolving in always means a failed remote fetch still delivers the
                            // items, with their objects left unset rather than failing the whole
                            // read.
                            @Override
                            public void onResponse(UMSPromise.State state, SyncObject[] s, Throwable throwable) {
                                withObjectPromise.resolve(items);
                            }
                        });
                    } else {
                        // no miss object items
                        withObjectPromise.resolve(items);
                    }
                } else {
                    // A null item array passes through as null.
                    withObjectPromise.resolve(null);
                }

                return withObjectPromise;
            }
        });
    }

    /**
     * Runs the item store's getFolderItems(folderID, startID) query on the promise manager; no
     * checkout or remote fallback is involved.
     */
    private UMSPromise<SyncItem[]> fetchTailFromLocal(final FolderID folderID, final int startID) {

        return promiseManager.when(new Callable<SyncItem[]>() {
            @Override
            public SyncItem[] call() {
                return syncFolderItemStore.getFolderItems(folderID, startID);
            }
        });
    }

    /**
     * Reads the items between startID and endID from the local store on the promise manager; used
     * by the range fetch, which fills any gaps remotely.
     */
    private UMSPromise<SyncItem[]> fetchFromLocal(final FolderID folderID, final int startID, final int endID) {

        return promiseManager.when(new Callable<SyncItem[]>() {
            @Override
            public SyncItem[] call() {
                return syncFolderItemStore.getFolderItems(folderID, startID, endID);
            }
        });
    }

    final UMSPromise<SyncItem[]> fetchFromLocal(final FolderID folderID) {
        return promiseManager.when(new Callable<SyncItem[]>() {
            @Override
            public SyncItem[] call() {
                return syncFolderItemStore.getFolderItems(folderID);
            }
        });
    }

    /**
     * Reads through the item store's tail query, with limit passed as given.
     */
    private UMSPromise<SyncItem[]> fetchFromLocal(final FolderID folderID, final int limit) {
        return promiseManager.when(new Callable<SyncItem[]>() {
            @Override
            public SyncItem[] call() {
                return syncFolderItemStore.tail(folderID, limit);
            }
        });
    }

    private UMSPromise<SyncItem[]> fetchFromLocal(final FolderID folderID, final List<Integer> itemIds) {
        return promiseManager.when(new Callable<SyncItem[]>() {
            @Override
            public SyncItem[] call() {
                return syncFolderItemStore.getFolderItems(folderID, itemIds);
            }
        });
    }

    /**
     * Serves items after startID from the local store only, without the checkout that other fetch
     * methods perform first.
     */
    @Override
    public UMSPromise<SyncItem[]> fetch(FolderID folderID, int startID, final boolean withObject) {

        UMSPromise<SyncItem[]> promise = fetchTailFromLocal(folderID, startID);

        if (withObject) {
            promise = itemWithObject(folderID, promise);
        }

        return promise;
    }

    /**
     * load items from local store, fetching the missing ones from remote
     *
     * @param startID  exclusive
     * @param endID    exclusive
     */
    @Override
    public UMSPromise<SyncItem[]> fetch(final FolderID folderID, int startID, final int endID, final boolean withObject) {

        // Any startID below -1 is clamped to -1, so a range with endID 3 then covers item IDs 0, 1
        // and 2.
        if (startID < -1) {
            startID = -1;
        }

        final int finalStartID = startID;
        UMSPromise<SyncItem[]> promise = fetchFromLocal(folderID, startID, endID).pipe(new UMSDonePipe<SyncItem[], SyncItem[]>() {

            @Override
            public UMSPromise<SyncItem[]> pipeDone(final SyncItem[] items) {

                // Both bounds are exclusive, so startID 2 and endID 7 expect 7 - 2 - 1 = 4 items,
                // IDs 3 through 6.
                final int expectSize = endID - finalStartID - 1;

                if (items == null || items.length == 0) {

                    // With nothing local, the whole range comes from the delegate. Each returned
                    // item is saved locally, and the remote array is returned as is, without
                    // padding.
                    return delegate.fetch(folderID, finalStartID, endID, withObject)
                            .done(new UMSDoneCallback<SyncItem[]>() {
                                @Override
                                public void onDone(SyncItem[] syncItems) {
                                    for (SyncItem item : syncItems) {
                                        saveItem(folderID, item);
                                    }
                                }
                            });
                }

                // A local result of the expected length is taken to be complete and is returned
                // without a remote call.
                if (items.length == expectSize) {
                    return UMSDefaultPromise.resolvedPromise(items);
                } else {

                    // check no discontinuous result
                    final List<SyncItem> fullResult = new ArrayList<>(expectSize);

                    List<Integer> missItemIDs = new ArrayList<>();
                    int idx = 0;
                    // Walks every expected ID alongside the sorted local items, putting a null
                    // placeholder and a missing ID wherever the local sequence skips. For range
                    // 2..7 with local items 3 and 5, fullResult becomes [3, null, 5, null] and the
                    // missing IDs are 4 and 6.
                    for (int itemID = finalStartID + 1; itemID < endID; itemID++) {
                        if (idx < items.length) {
                            SyncItem item = items[idx];

                            // The inner loop advances itemID past the IDs that the current local
                            // item skips over, so that item lands in its own slot.
                            while (item.getItemID() > itemID) {
                                fullResult.add(null);
                                missItemIDs.add(itemID);
                                itemID++;
                            }

                            fullResult.add(item);

                            idx++;
                        } else {
                            fullResult.add(null);
                            missItemIDs.add(itemID);
                        }
                    }

                    // Only the missing IDs are requested; the returned items are saved locally and
                    // then merged into the placeholders.
                    return delegate.fetch(folderID, missItemIDs, withObject)
                            .done(new UMSDoneCallback<SyncItem[]>() {
                                @Override
                                public void onDone(SyncItem[] syncItems) {
                                    for (SyncItem item : syncItems) {
                                        saveItem(folderID, item);
                                    }
                                }
                            })
                            .pipe(new UMSFunction<SyncItem[], SyncItem[]>() {
                                @Override
                                public SyncItem[] apply(SyncItem[] items) {

                                    for (SyncItem item : items) {
                                        // Slot index is itemID - startID - 1, so with startID 2
                                        // item 4 fills slot 1 and item 6 fills slot 3.
                                        fullResult.set(item.getItemID() - finalStartID - 1, item);
                                    }

                                    return fullResult.toArray(new SyncItem[fullResult.size()]);
                                }
                            });
                }
            }
        });

        // Objects are attached after the gaps are filled, so both the local and the remote items
        // get objects.
        if (withObject) {
            promise = itemWithObject(folderID, promise);
        }

        return promise;
    }

    /**
     * Stores the item and, when it carries an object, also stores that object in the object store.
     */
    final void saveItem(FolderID folderID, SyncItem item) {
        syncFolderItemStore.save(folderID, item);

        if (item.getObject() != null) {
            doSaveObject(item.getObject());
        }
    }

    private void doSaveObject(SyncObject syncObject) {
        clientSyncObjectStoreProvider.saveOrUpdate(syncObject);
    }

    /**
     * Does nothing for a null or empty array, so callers can pass remote results without checking
     * them.
     */
    private void doSaveObject(SyncObject[] syncObjects) {
        if (syncObjects == null || syncObjects.length == 0) {
            return;
        }

        for (SyncObject syncObject : syncObjects) {
            clientSyncObjectStoreProvider.saveOrUpdate(syncObject);
        }
    }


    /**
     * Reads the folder from the local store only; unlike fetch(folderID, withObject), it does not
     * check out a folder that has no change log.
     */
    @Override
    public UMSPromise<SyncItem[]> fetchLocal(FolderID folderID, boolean withObject) {
        UMSPromise<SyncItem[]> promise = fetchFromLocal(folderID);
        if (withObject) {
            promise = itemWithObject(folderID, promise);
        }

        return promise;
    }

    /**
     * doCheckFolder runs a checkout first when the folder has no logged change, so the local read
     * that follows sees the checked-out items.
     */
    @Override
    public UMSPromise<SyncItem[]> fetch(final FolderID folderID, boolean withObject) {

        UMSPromise<SyncItem[]> promise = doCheckFolder(folderID).pipe(new UMSDonePipe<Void, SyncItem[]>() {
            @Override
            public UMSPromise<SyncItem[]> pipeDone(Void aVoid) {
                return fetchFromLocal(folderID);
            }
        });

        if (withObject) {
            promise = itemWithObject(folderID, promise);
        }

        return promise;
    }

    /**
     * Performs the same checkout as fetch(folderID, withObject) before reading the last items
     * locally through the store's tail query.
     */
    @Override
    public UMSPromise<SyncItem[]> fetchTail(final FolderID folderID, final int limit, boolean withObject) {

        UMSPromise<SyncItem[]> promise = doCheckFolder(folderID).pipe(new UMSDonePipe<Void, SyncItem[]>() {
            @Override
            public UMSPromise<SyncItem[]> pipeDone(Void aVoid) {
                return fetchFromLocal(folderID, limit);
            }
        });

        if (withObject) {
            promise = itemWithObject(folderID, promise);
        }

        return promise;
    }

    /**
     * Returns only what the local store holds for these item IDs after the checkout; unlike the
     * range fetch, it does not request missing IDs remotely.
     */
    @Override
    public UMSPromise<SyncItem[]> fetch(final FolderID folderID, final List<Integer> itemIDs, boolean withObject) {
        UMSPromise<SyncItem[]> promise = doCheckFolder(folderID).pipe(new UMSDonePipe<Void, SyncItem[]>() {
            @Override
            public UMSPromise<SyncItem[]> pipeDone(Void aVoid) {
                return fetchFromLocal(folderID, itemIDs);
            }
        });
        if (withObject) {
            promise = itemWithObject(folderID, promise);
        }

        return promise;
    }

    @Override
    public SyncChange getLatestChange(FolderID folderID) {
        return clientSyncChangeStore.getLatestChange(folderID);
    }



    /**
     * Writes a checkout into all three stores: the change log, then the items, then each item's
     * object. It returns true in every case that completes.
     */
    final boolean init(FolderID folderID, SyncChange latestChange, SyncItem[] items) {
        clientSyncChangeStore.init(folderID, latestChange);
        syncFolderItemStore.init(folderID, items);
        for (SyncItem item : items) {
            clientSyncObjectStoreProvider.saveOrUpdate(item.getObject());
        }

        return true;
    }

    /**
     * Uses checkUpdate false and changeTime 0, so a local copy is served unless checkNeedUpdate
     * judges it stale.
     */
    @Override
    public UMSPromise<SyncObject> fetchObject(final SyncObjectType objectType, final String objectID) {

        return fetchObject(objectType, objectID, false, 0);
    }

    private UMSPromise<SyncObject> fetchObject(final SyncObjectType objectType, final String objectID, final boolean checkUpdate, final long changeTime) {
        // Reads the object locally first, then asks the delegate when it is missing, when
        // checkUpdate forces a refresh, or when checkNeedUpdate reports the local copy as stale.
        return fetchObjectFromLocal(objectType, Sets.newHashSet(new String[]{objectID})).pipe(new UMSDonePipe<SyncObject[], SyncObject>() {
            @Override
            public UMSPromise<SyncObject> pipeDone(SyncObject[] syncObjects) {
                /**
                 * check remote lastModify > local lastModify
                 */

                if (syncObjects == null || syncObjects.length <= 0 || checkUpdate || checkNeedUpdate(objectType, changeTime, syncObjects[0])) {
                    // need update
                    return delegate.fetchObject(objectType, Sets.newHashSet(new String[]{objectID})).done(new UMSDoneCallback<SyncObject[]>() {
                        @Override
                        public void onDone(SyncObject[] syncObjects) {
                            // The remote result is saved locally before it is returned, so the
                            // next lookup can be served from the local store.
                            doSaveObject(syncObjects);
                        }
                    }).pipe(new UMSFunction<SyncObject[], SyncObject>() {
                        @Override
                        public SyncObject apply(SyncObject[] input) {
                            // Only the first remote object is returned, or null when the delegate
                            // returns none.
                            return input != null && input.length > 0 ? input[0] : null;
                        }
                    });
                } else {
                    return UMSDefaultPromise.resolvedPromise(syncObjects[0]);
                }

            }
        });
    }

    /**
     * Runs the object store's getMulti query for the given IDs on the promise manager.
     */
    private UMSPromise<SyncObject[]> fetchObjectFromLocal(final SyncObjectType objectType, final Set<String> objectIDs) {

        return promiseManager.when(new Callable<SyncObject[]>() {
            @Override
            public SyncObject[] call() {
                return clientSyncObjectStoreProvider.getMulti(objectType, objectIDs);
            }
        });
    }


    /**
     * Resolves with local objects alone when at least as many objects came back as IDs were
     * requested. Otherwise it fetches the remaining IDs remotely, saves them, and returns the
     * local objects followed by the remote ones.
     */
    @Override
    public UMSPromise<SyncObject[]> fetchObject(final SyncObjectType objectType, final Set<String> objectIDs) {

        return fetchObjectFromLocal(objectType, objectIDs).pipe(new UMSDonePipe<SyncObject[], SyncObject[]>() {
            @Override
            public UMSPromise<SyncObject[]> pipeDone(final SyncObject[] localObjects) {
                UMSPromise<SyncObject[]> promise;
                if (localObjects != null && localObjects.length >= objectIDs.size()) {
                    promise = UMSDefaultPromise.resolvedPromise(localObjects);
                } else {
                    // Missing IDs are the requested set minus the object ID of each local result,
                    // so only the gaps reach the delegate.
                    final Set<String> missIDs = new HashSet<>();
                    missIDs.addAll(objectIDs);

                    if (localObjects != null && localObjects.length >= 0) {
                        for (SyncObject syncObject : localObjects) {
                            missIDs.remove(syncObject.getObjectID());
                        }
                    }

                    promise = delegate.fetchObject(objectType, missIDs).done(new UMSDoneCallback<SyncObject[]>() {
                        @Override
                        public void onDone(SyncObject[] syncObjects) {
                            doSaveObject(syncObjects);
                        }
                    }).pipe(new UMSFunction<SyncObject[], SyncObject[]>() {
                        @Override
                        public SyncObject[] apply(SyncObject[] remoteObjects) {
                            SyncObject[] result;
                            // When either side is empty the other array is returned unchanged;
                            // otherwise the result holds the local objects first, then the remote
                            // ones, for example 2 local and 1 remote give an array of length 3.
                            if (localObjects == null || localObjects.length == 0) {
                                result = remoteObjects;
                            } else {
                                if (remoteObjects == null || remoteObjects.length == 0) {
                                    result = localObjects;
                                } else {
                                    result = new SyncObject[localObjects.length + remoteObjects.length];
                                    System.arraycopy(localObjects, 0, result, 0, localObjects.length);
                                    System.arraycopy(remoteObjects, 0, result, localObjects.length, remoteObjects.length);
                                }
                            }

                            return result;
                        }
                    });
                }

                return promise;
            }
        });
    }

    @Override
    public SyncItem getLatestItem(FolderID folderID) {
        return syncFolderItemStore.getLatestItem(folderID);
    }

    /**
     * sync conv list manually
     */
    @Override
    public void syncConvList(String uid) {
        final FolderID convListFolderID = FolderID.convListFolderID(uid);

        // The local items are read before the checkout, because doCheckout's init overwrites the
        // item store; reading them afterwards would compare the new list with itself.
        fetchFromLocal(convListFolderID).done(new UMSDoneCallback<SyncItem[]>() {
            @Override
            public void onDone(final SyncItem[] oldSyncItems) {
                doCheckout(convListFolderID).done(new UMSDoneCallback<SyncCheckoutResult>() {
                    @Override
                    public void onDone(SyncCheckoutResult syncCheckoutResult) {

                        if (syncCheckoutResult != null && syncCheckoutResult.getItems() != null) {
                            /**
                             * compare conv items
                             */
                            SyncItem[] syncItems = syncCheckoutResult.getItems();
                            // Deleted items in the checkout are skipped, so they never trigger a
                            // sync.
                            for (SyncItem syncItem : syncItems) {
                                // if deleted
                                if (syncItem.isDelete()) {
                                    continue;
                                }

                                boolean found = false;

                                if (oldSyncItems != null) {
                                    for (SyncItem oldSyncItem : oldSyncItems) {
                                        // Items are matched by item ID. The object ID of the
                                        // checked-out item then names the conversation folder
                                        // through FolderID.valueOf.
                                        if (syncItem.getItemID() == oldSyncItem.getItemID()) {

                                            // A missing latestChangeVersion attribute counts as
                                            // -1, so a remote value of 0 or more against a missing
                                            // local one triggers a sync.
                                            int latestChangeVersion = syncItem.getAttributes().getValueAsInt("latestChangeVersion", -1);
                                            int oldlatestChangeVersion = oldSyncItem.getAttributes().getValueAsInt("latestChangeVersion", -1);

                                            if (latestChangeVersion > oldlatestChangeVersion) {
                                                Logger.trace("client sync manager : conv folder %s is not up to date : %s : %s", syncItem.getObjectID(), oldlatestChangeVersion, latestChangeVersion);
                                                sync(FolderID.valueOf(syncItem.getObjectID()));
                                            }

                                            // The first matching local item ends the search
                                            // whether or not a sync was started, so a matching
                                            // item is never also treated as new below.
                                            found = true;

                                            break;
                                        }
                                    }
                                }

                                /**
                                 * new conv should apply change
                                 */
                                if (!found) {
                                    Logger.trace("client sync manager : conv folder %s is not exist local", syncItem.getObjectID());
                                    // A conversation with no local list entry at all is synced in
                                    // full; sync itself checks it out if it has no logged change.
                                    sync(FolderID.valueOf(syncItem.getObjectID()));
                                }
                            }

                            // The listener hears of the list checkout after the per-folder syncs
                            // have been started, which may be before those syncs finish.
                            notifyCheckout(convListFolderID);
                        }
                    }
                });
            }
        });
    }

    /**
     * With no logged change the folder is checked out and the listener notified. Otherwise the
     * changes after the logged version are fetched and applied, and the returned promise settles
     * only once apply settles.
     */
    @Override
    public UMSPromise<Void> sync(final FolderID folderID) {

        final SyncChange latestChange = clientSyncChangeStore.getLatestChange(folderID);

        if (latestChange == null) {

            // checkout
            return doCheckout(folderID).pipe(new UMSFunction<SyncCheckoutResult, Void>() {
                // Only this path calls notifyCheckout; the checkout on the 4001 path below does
                // not notify the listener.
                @Override
                public Void apply(SyncCheckoutResult encodeBase64SyncCheckoutResult) {
                    // notify full sync checkout
                    notifyCheckout(folderID);
                    return null;
                }
            });
        } else {
            // incremental sync
            final UMSDefaultPromise<Void> syncPromise = new UMSDefaultPromise<>();
            // The delegate is asked for every change after the logged version; apply's outcome,
            // not the fetch, decides whether the returned promise resolves or rejects.
            delegate.getChanges(folderID, latestChange.getVersion(), folderID.folderType.defaultWithObject()).done(new UMSDoneCallback<SyncChangeSet>() {
                @Override
                public void onDone(SyncChangeSet encodeBase64SyncChangeSet) {
                    // save synced change set, store synced version
                    apply(encodeBase64SyncChangeSet).always(new UMSAlwaysCallback<Integer>() {
                        @Override
                        public void onResponse(UMSPromise.State state, Integer version, Throwable throwable) {
                            if (throwable != null) {
                                syncPromise.reject(throwable);
                            } else {
                                syncPromise.resolve(null);
                            }
                        }
                    });
                }
            }).fail(new UMSFailCallback() {
                @Override
                public void onFail(Throwable throwable) {
                    // Only a UMSException with this code leads to the clear-and-checkout path; any
                    // other failure, including a null throwable, rejects syncPromise with it.
                    if (throwable != null && throwable instanceof UMSException && ((UMSException) throwable).getCode() == 4001) {
                        /**
                         * on error code 4001 the folder items are cleared and the folder is checked out again
                         */
                        syncFolderItemStore.clear(folderID);

                        // The item store is cleared first, so the checkout's init writes into an
                        // empty folder; the outcome of this checkout settles syncPromise.
                        doCheckout(folderID).always(new UMSAlwaysCallback<SyncCheckoutResult>() {
                            @Override
                            public void onResponse(UMSPromise.State state, SyncCheckoutResult encodeBase64SyncCheckoutResult, Throwable throwable) {
                                if (throwable != null) {
                                    syncPromise.reject(throwable);
                                } else {
                                    syncPromise.resolve(null);
                                }
                            }
                        });
                    } else {
                        syncPromise.reject(throwable);
                    }
                }
            });

            return syncPromise;
        }
    }

    /**
     * check or init folder
     */
    private UMSPromise<Void> doCheckFolder(FolderID folderID) {
        final UMSPromise<Void> promise;
        SyncChange latestChange = clientSyncChangeStore.getLatestChange(folderID);

        if (latestChange == null) {
            return doCheckout(folderID).pipe(new UMSFunction<SyncCheckoutResult, Void>() {
                @Override
                public Void apply(SyncCheckoutResult syncCheckoutResult) {
                    return null;
                }
            });
        }
        else {
            promise = UMSDefaultPromise.resolvedPromise(null);
        }

        return promise;
    }

    /**
     * checkout folder from remote and store it locally
     */
    final UMSPromise<SyncCheckoutResult> doCheckout(final FolderID folderID) {
        // Asks the delegate for at most the folder type's default checkout limit. The stores are
        // written in the done callback, so callers chaining on the returned promise see the folder
        // initialised.
        return delegate.checkout(folderID, folderID.folderType.defaultCheckoutLimit()).done(new UMSDoneCallback<SyncCheckoutResult>() {
            @Override
            public void onDone(SyncCheckoutResult checkoutResult) {
                init(folderID, checkoutResult.getLatestChange(), checkoutResult.getItems());
            }
        });
    }

    /**
     * Passes the change set's own folder ID along with the set; this is called from apply once the
     * latch reaches zero.
     */
    final void notifyChange(SyncChangeSet syncChangeSet) {
        if (this.syncChangeListener != null) {
            this.syncChangeListener.onChange(syncChangeSet.getFolderID(), syncChangeSet);
        }
    }

    final void notifyCheckout(FolderID folderID) {
        if (this.syncChangeListener != null) {
            this.syncChangeListener.onCheckout(folderID);
        }
    }

    /**
     * Replaces any earlier listener, so only one listener receives notifications at a time.
     */
    @Override
    public synchronized void registerSyncListener(ClientSyncListener syncChangeListener) {
        this.syncChangeListener = syncChangeListener;
    }

    /**
     * Replaces the delegate used by every later remote call, including checkouts and change
     * fetches.
     */
    @Override
    public void setDelegate(SyncDelegate delegate) {
        this.delegate = delegate;
    }


    /**
     * The getters return the live stores the manager writes to, not copies, so writes made through
     * them affect later syncs and reads.
     */
    public ClientSyncChangeStore getClientSyncChangeStore() {
        return clientSyncChangeStore;
    }

    public ClientSyncItemStore getSyncFolderItemStore() {
        return syncFolderItemStore;
    }

    public ClientSyncObjectStoreProvider getClientSyncObjectStoreProvider() {
        return clientSyncObjectStoreProvider;
    }
}
