/*
 * Each SyncDelegate call is packed into a UMSJSONObject of parameters, with folder IDs sent as
 * strings, and handed to execute under a command name such as "sync.changes" or "sync.fetch".
 * execute forwards the command to BelreriaClient.execute with the result class to decode into,
 * this instance's request strategy and the flag true, and returns that call's promise. fetchObject
 * is the only call that can finish without a request.
 */
package com.belreria.android.sdk.sync;

import com.belreria.android.sdk.session.BelreriaClient;
import com.belreria.android.sdk.session.RequestStrategy;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncChangeSet;
import com.dorviren.core.sync.SyncCheckoutResult;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Set;

/**
 * SyncDelegate that sends each sync call to the server as a named command through BelreriaClient.
 */
public class ClientSyncDelegate implements SyncDelegate {

	/**
	 * The client that sends every command built here.
	 */
	BelreriaClient client;
	RequestStrategy requestStrategy;
	
	public ClientSyncDelegate(BelreriaClient client) {
		this.client = client;
		// Set once here to SHORT and used by every request through execute.
		this.requestStrategy = RequestStrategy.SHORT;
	}
	
	@Override
	public UMSPromise<SyncChangeSet> getChanges(FolderID folderID,
			int startVersion, boolean withObject) {
		UMSJSONObject params = new UMSJSONObject();
		params.append("folderID", folderID.toString());
		params.append("startVersion", startVersion);
		params.append("withObject", withObject);
		// Without an endVersion the request leaves the upper bound open; the overload below sends
		// both bounds under the same command.
		return execute("sync.changes", params, SyncChangeSet.class);
	}
	
	@Override
	public UMSPromise<SyncChangeSet> getChanges(FolderID folderID,
			int startVersion, int endVersion, boolean withObject) {
		UMSJSONObject params = new UMSJSONObject();
		params.append("folderID", folderID.toString());
		params.append("startVersion", startVersion);
		params.append("endVersion", endVersion);
		params.append("withObject", withObject);
		return execute("sync.changes", params, SyncChangeSet.class);
	}

	@Override
	public UMSPromise<SyncCheckoutResult> checkout(FolderID folderID, int limit) {
		UMSJSONObject params = new UMSJSONObject();
		params.append("folderID", folderID.toString());
		// limit is passed to the server unchanged; no range check is made here.
		params.append("limit", limit);
		return execute("sync.checkout", params, SyncCheckoutResult.class);
	}

	@Override
	public UMSPromise<SyncObject[]> fetchObject(SyncObjectType type,
			Set<String> objectIDs) {
		// A null or empty ID set resolves at once with a zero-length instance of the type's array
		// class, and no request is sent.
		if(objectIDs == null || objectIDs.size() == 0){
			UMSDefaultPromise promise = new UMSDefaultPromise();
			// For a type whose array class is SyncFolder[], this resolves with an empty
			// SyncFolder[], so callers always get an array of the right element type.
			promise.resolve(Array.newInstance(type.getArrayClass().getComponentType(), 0));
			return promise;
		}
		UMSJSONObject params = new UMSJSONObject();
		// The type is sent by its number, not its name.
		params.append("type", type.getNumber());
		params.append("objectIDs", objectIDs);
		// The raw cast is needed because execute is typed by the type's array class, not by
		// SyncObject[]; the resolved value is an instance of that array class.
		return (UMSPromise) execute("sync.fetch_object", params, type.getArrayClass());
	}

	@Override
	public UMSPromise<SyncItem[]> fetch(FolderID folderID, int startID,
			int endID, boolean withObject) {
		UMSJSONObject params = new UMSJSONObject();
		params.append("folderID", folderID.toString());
		params.append("startID", startID);
		params.append("endID", endID);
		params.append("withObject", withObject);
		// The range form uses "sync.fetch", with startID and endID sent as given; the list form
		// below uses a separate command, "sync.fetch_by_ids".
		return execute("sync.fetch", params, SyncItem[].class);
	}

	@Override
	public UMSPromise<SyncItem[]> fetch(FolderID folderID, List<Integer> itemIDs,
			boolean withObject) {
		UMSJSONObject params = new UMSJSONObject();
		params.append("folderID", folderID.toString());
		params.append("itemIDs", itemIDs);
		params.append("withObject", withObject);
		return execute("sync.fetch_by_ids", params, SyncItem[].class);
	}
	
	private <T> UMSPromise<T> execute(String command,UMSJSONObject params,Class<T> resultClass){
		// Each command passes the same strategy and the flag true, so every sync request is sent
		// the same way.
		return client.execute(command, params, resultClass, requestStrategy,true);
	}
}
