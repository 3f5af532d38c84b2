/*
 * Resolves display names and avatars for conversations, users and groups, and opens the chat
 * screen. Every lookup goes through getObject, which asks the SDK's sync manager for a synced
 * object. getContact and getGroup cast that object, the get...DisplayName methods map it to a name
 * with the id as fallback, and the set... methods bind the async result to a view. Promise
 * callbacks may run off the main thread, so each view update is posted through a Handler on the
 * view's main looper. redirectToChat likewise posts the activity start to the main looper.
 */
package com.belreria.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.chat.ChatActivity;
import com.belreria.android.chat.ChatSendContent;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.sdk.sync.SyncManager;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.function.UMSFunction;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;
import com.dorviren.core.util.UMSStringUtils;

public class ChatUtils {
	
	/**
	 * Picks the other party's id relative to the current user, then starts an async name lookup.
	 * Conversation types other than GROUP and DIRECT leave the view untouched.
	 */
	public static void setConvDisplayName(ConvId convId, TextView target) {
		String to = convId.getTo(BelreriaSdk.getInstance().currentUid());
		switch (convId.getConvType()) {
		case GROUP:
			setGroupDisplayName(target,to);
			break;
		case DIRECT:
			setUserDisplayName(target,to);
		default:
			break;
		}
	}
	
	/**
	 * Resolves the id the same way as setConvDisplayName but returns the name promise instead. For
	 * other conversation types it returns a promise already resolved with null, so callers must
	 * handle a null name.
	 */
	public static UMSPromise<String> getConvDisplayName(ConvId convId) {
		UMSPromise<String> nameProimse;
		String to = convId.getTo(BelreriaSdk.getInstance().currentUid());
		switch (convId.getConvType()) {
		case GROUP:
			nameProimse = getGroupDisplayName(to);
			break;
		case DIRECT:
			nameProimse = getUserDisplayName(to);
			break;
		default:
			nameProimse = UMSDefaultPromise.resolvedPromise(null);
			break;
		}
		return nameProimse;
	}

	/**
	 * Fills the view asynchronously with the resolved name on success, or with the raw uid if the
	 * lookup fails.
	 */
	public static void setUserDisplayName(final TextView target,final String uid) {
		Context context = target.getContext();
		final Handler handler = new Handler(context.getMainLooper());
		
		getUserDisplayName(uid).done(new UMSDoneCallback<String>() {
			
			@Override
			public void onDone(final String result) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						target.setText(result);
					}
				});
			}
		}).fail(new UMSFailCallback() {
			
			@Override
			public void onFail(Throwable e) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						target.setText(uid);
					}
				});
			}
		});
	}
	
	/**
	 * A null user from a successful lookup yields the uid itself. The fallback here applies only
	 * to the success value; setUserDisplayName handles the failure case.
	 */
	public static UMSPromise<String> getUserDisplayName(final String uid) {
		return getContact(uid).pipe(new UMSFunction<UMSUser, String>() {

			@Override
			public String apply(UMSUser contact) {
				return contact != null ? contact.getDisplayName() : uid;
			}
		});
	}
	
	/**
	 * Falls back to the gid when the group is missing or its name is null, empty or whitespace;
	 * for example, a group named "  " shows as its gid.
	 */
	public static UMSPromise<String> getGroupDisplayName(final String gid) {
		return getGroup(gid).pipe(new UMSFunction<UMSGroup, String>() {

			@Override
			public String apply(UMSGroup group) {
				return group != null && UMSStringUtils.isNotBlank(group.getName()) ? group.getName() : gid;
			}
		});
	}

    /**
     * Group counterpart of setUserDisplayName: the name on success, the gid on failure, both set
     * on the main thread.
     */
    public static void setGroupDisplayName(final TextView target,final String gid) {
		Context context = target.getContext();
		final Handler handler = new Handler(context.getMainLooper());
		
		getGroupDisplayName(gid).done(new UMSDoneCallback<String>() {
			
			@Override
			public void onDone(final String result) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						target.setText(result);
					}
				});
			}
		}).fail(new UMSFailCallback() {
			
			@Override
			public void onFail(Throwable e) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						target.setText(gid);
					}
				});
			}
		});
    }
    
    /**
     * Groups use convId.getTo() without the current uid, while direct chats resolve the peer
     * relative to the current user. Other types leave the image unchanged.
     */
    public static void setConvDisplayAvatar(ConvId convId, ImageView target) {
		switch (convId.getConvType()) {
		case GROUP:
			setGroupDisplayAvatar(convId.getTo(), target);
			break;
		case DIRECT:
			String uid = convId.getTo(BelreriaSdk.getInstance().currentUid());
			setUserDisplayAvatar(uid, target);
		default:
			break;
		}
    }


	/**
	 * Narrows the fetched SyncObject to UMSUser. A null result stays null, which the name and
	 * avatar helpers treat as not found.
	 */
	public static UMSPromise<UMSUser> getContact(String uid) {
		UMSPromise<SyncObject> op = getObject(SyncObjectType.USER, uid);
		return op.pipe(new UMSFunction<SyncObject, UMSUser>() {

			@Override
			public UMSUser apply(SyncObject input) {
				return (UMSUser) input;
			}
		});
	}

	public static UMSPromise<UMSGroup> getGroup(String gid) {
		UMSPromise<SyncObject> op = getObject(SyncObjectType.GROUP, gid);
		return op.pipe(new UMSFunction<SyncObject, UMSGroup>() {

			@Override
			public UMSGroup apply(SyncObject input) {
				return (UMSGroup) input;
			}
		});
	}
	
	/**
	 * Returns an already rejected promise with a null cause when the SDK singleton or its sync
	 * manager is unavailable. Callers then take their fail path instead of receiving null.
	 */
	private static UMSPromise<SyncObject> getObject(SyncObjectType type, String objectId) {
		BelreriaSdk sdk = BelreriaSdk.getInstance();
		if (sdk != null) {
			SyncManager clientStore = sdk.getSyncManager();
			if (clientStore != null) {
				return clientStore.fetchObject(type, objectId);
			}
		}
		return UMSDefaultPromise.rejectedPromise(null);
	}

    /**
     * Passes an empty avatar string when the user is missing or the lookup fails, and leaves it to
     * ImageUtil to decide what to show for it.
     */
    public static void setUserDisplayAvatar(String uid, final ImageView avatar) {
		Context context = avatar.getContext();
		final Handler handler = new Handler(context.getMainLooper());
		
		getContact(uid).done(new UMSDoneCallback<UMSUser>() {
			
			@Override
			public void onDone(final UMSUser contact) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						ImageUtil.displayUserAvatar(contact != null ? contact.getAvatar() :"", avatar);
					}
				});
			}
		}).fail(new UMSFailCallback() {
			
			@Override
			public void onFail(Throwable e) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						ImageUtil.displayUserAvatar("", avatar);
					}
				});
			}
		});
    }

    /**
     * Same flow as setUserDisplayAvatar, using the group's avatar and displayGroupAvatar.
     */
    public static void setGroupDisplayAvatar(String gid, final ImageView avatar) {
		Context context = avatar.getContext();
		final Handler handler = new Handler(context.getMainLooper());
		
		getGroup(gid).done(new UMSDoneCallback<UMSGroup>() {
			
			@Override
			public void onDone(final UMSGroup group) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						ImageUtil.displayGroupAvatar(group != null ? group.getAvatar() :"", avatar);
					}
				});
			}
		}).fail(new UMSFailCallback() {
			
			@Override
			public void onFail(Throwable e) {
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						ImageUtil.displayGroupAvatar("", avatar);
					}
				});
			}
		});
    }
    
	/**
	 * The shorter overloads pass -1 for locateItemID (no item to jump to), null for no prefilled
	 * content, and false for clearTop unless it is given.
	 */
	public static void redirectToChat(Context context, final ConvId convId) {
		redirectToChat(context, convId, -1, false);
	}
	
	public static void redirectToChat(Context context, final ConvId convId, boolean clearTop) {
		redirectToChat(context, convId, -1, clearTop);
	}
	
	public static void redirectToChat(Context context, final ConvId convId, final ChatSendContent chatContent) {
		redirectToChat(context, convId, -1, chatContent, false);
	}
	
	public static void redirectToChat(Context context, final ConvId convId, final ChatSendContent chatContent, boolean clearTop) {
		redirectToChat(context, convId, -1, chatContent, clearTop);
	}
	
	public static void redirectToChat(Context context, final ConvId convId, int locateItemID) {
		redirectToChat(context, convId, locateItemID, null, false);
	}
	
	public static void redirectToChat(Context context, final ConvId convId, int locateItemID, boolean clearTop) {
		redirectToChat(context, convId, locateItemID, null, clearTop);
	}
	
	/**
	 * Builds and starts the ChatActivity intent on the main thread through the context's main
	 * looper. The conversation id travels in its string form under conv_id.
	 */
	public static void redirectToChat(final Context context, final ConvId convId, final int locateItemID
			, final ChatSendContent chatContent, final boolean clearTop) {
		
		Handler handler = new Handler(context.getMainLooper());
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(context, ChatActivity.class);
				intent.putExtra("conv_id", convId.toString());
				// Only non-negative ids are added, so the -1 default leaves the extra absent.
				if (locateItemID >= 0) {
					intent.putExtra("locateItemID", locateItemID);
				}
				if (chatContent != null) {
					intent.putExtra("chat_content", chatContent);
				}
				// Always set, so the activity receives an explicit false when clearTop is not
				// requested.
				intent.putExtra("chat_clear_top", clearTop);
				context.startActivity(intent);
			}
		});
	}
}
