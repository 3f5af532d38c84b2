/*
 * Groups the sync changes for one folder with the objects those changes carry, and converts the
 * group to and from JSON and protobuf. The folder ID is read first when decoding because its
 * object type picks the decoder for the attached objects, so folderID must be set before objects
 * are decoded. Objects live in a map keyed by object ID that callers fill through the addObject
 * overloads. getWithObjectIDSet tells which change targets are expected to have an entry there.
 * Equality covers the folder, the change order and the objects, while the hash uses the folder
 * alone.
 */
package com.dorviren.core.sync;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.logger.UMSLogger;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.proto.DorviRenProto.UMSProtoSyncChangeSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncChangeSet extends UMSObject<UMSProtoSyncChangeSet> {

    private FolderID folderID;
    private List<SyncChange> changes;
    /**
     * Keyed by each object's getObjectID(). It stays null until a map-taking constructor or an
     * addObject call creates it, so getObjects and the encoders must allow for null.
     */
    private Map<String, SyncObject> objects;

    public SyncChangeSet() {
    }

    public SyncChangeSet(FolderID folderID, SyncChange change) {
        this(folderID, Lists.newArrayList(change));
    }

    /**
     * Leaves objects null, and keeps the list exactly as passed.
     */
    public SyncChangeSet(FolderID folderID, List<SyncChange> changes) {
        this.folderID = folderID;
        this.changes = changes;
    }

    /**
     * The map is copied, so later edits to the caller's map do not change this set. A null map
     * becomes an empty one.
     */
    public SyncChangeSet(FolderID folderID, List<SyncChange> changes, Map<String, SyncObject> objects) {
        this.folderID = folderID;
        this.changes = changes;
        if (objects != null) {
            this.objects = new HashMap<String, SyncObject>(objects);
        } else {
            this.objects = new HashMap<String, SyncObject>();
        }
    }

    public SyncChangeSet(UMSProtoSyncChangeSet pbObject) {
        this.initWithProto(pbObject);
    }

    public void addObject(SyncObject object) {
        if (object != null) {
            // Created lazily because the no-arg and two-argument constructors leave the map null.
            if (this.objects == null) {
                objects = new HashMap<String, SyncObject>();
            }
            // An object whose ID is already present replaces the earlier one.
            objects.put(object.getObjectID(), object);
        }
    }

    public Map<String, SyncObject> getObjects() {
        return objects;
    }

    public SyncObject getObject(String objectID) {
        return objects == null ? null : objects.get(objectID);
    }

    /**
     * return the objectID set that holds objects for add or update operation
     *
     * @return set
     */
    public Set<String> getWithObjectIDSet() {
        // Collections2.filter and transform return lazy views over changes; the HashSet below
        // walks them once and drops duplicates. Example: ADD_ITEM on "a", UPDATE on "a" and any
        // other operation on "b" give {"a"}.
        Collection<SyncChange> modifyChanges = Collections2.filter(changes, new Predicate<SyncChange>() {

            @Override
            public boolean apply(SyncChange input) {
                SyncOperation op = input.getOperation();
                switch (op) {
                    case ADD_ITEM:
                    case UPDATE:
                        return true;
                }
                return false;
            }
        });
        Collection<String> objectIDList = Collections2.transform(modifyChanges, new Function<SyncChange, String>() {
            @Override
            public String apply(SyncChange input) {
                return input.getObjectID();
            }
        });
        return new HashSet<String>(objectIDList);
    }

    /**
     * Same replace-on-duplicate-ID rule as the single-object overload, applied in iteration order
     * so the last object with a given ID wins.
     */
    public void addObject(Collection<SyncObject> c) {
        if (objects == null) {
            objects = new HashMap<String, SyncObject>();
        }
        for (SyncObject s : c) {
            objects.put(s.getObjectID(), s);
        }
    }

    public <T extends SyncObject> void addObject(T[] arr) {
        if (objects == null) {
            objects = new HashMap<String, SyncObject>();
        }
        for (SyncObject s : arr) {
            objects.put(s.getObjectID(), s);
        }
    }

    public List<SyncChange> getChanges() {
        return changes;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject obj = new UMSJSONObject();
        // Requires folderID and changes to be set; objects is written only when the map exists.
        obj.append("folderID", folderID.toString());
        obj.append("changes", changes);
        if (objects != null) {
            obj.append("objects", objects.values());
        }
        return obj;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.folderID = FolderID.valueOf(jsonObject.getValueAsString("folderID"));
        this.changes = SyncChange.valueOfJSON(jsonObject.getJSONArray("changes"));
        // Must run after folderID is assigned above, since the folder's object type chooses how
        // the array is decoded. Decoded objects are merged into any already in the map.
        addObject(folderID.objectType.decodeFromJSON(jsonObject.getJSONArray("objects")));
    }

    @Override
    public void initWithProto(UMSProtoSyncChangeSet pbObject) {
        this.folderID = FolderID.valueOf(pbObject.getFolderID());
        this.changes = SyncChange.valueOfProto(pbObject.getChangesList());
        addObject(folderID.objectType.decodeFromProto(pbObject.getObjectsList()));
    }

    @Override
    public UMSProtoSyncChangeSet toProto() {
        UMSProtoSyncChangeSet.Builder builder = UMSProtoSyncChangeSet.newBuilder();
        builder.setFolderID(folderID.toString());
        // Null entries are logged and skipped, so the encoded change count can be lower than
        // changes.size().
        for (SyncChange change : changes) {
            if (change != null) {
                builder.addChanges(change.toProto());
            } else {
                UMSLogger.warn("SyncChangeSet", "Change Set changes contain null object.");
            }
        }
        if (objects != null) {
            for (SyncObject object : objects.values()) {
                // Each object is stored as the serialized bytes of its own protobuf, which
                // initWithProto decodes back through the folder's object type.
                builder.addObjects(object.toProto().toByteString());
            }
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncChangeSet)) return false;

        SyncChangeSet that = (SyncChangeSet) o;

        // List equality, so the same changes in a different order are not equal.
        if (!changes.equals(that.changes)) return false;
        if (!folderID.equals(that.folderID)) return false;
        if (objects != null ? !objects.equals(that.objects) : that.objects != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses only folderID, which equals also requires to match, so equal sets always get equal
        // hashes.
        return folderID.hashCode();
    }

    public FolderID getFolderID() {
        return folderID;
    }

    @Override
    public SyncChangeSet mock() {
        // The default mock is a MESSAGE object added by ADD_ITEM, in a folder whose ID comes from
        // a new GROUP object ID.
        mock(SyncObjectType.MESSAGE, SyncOperation.ADD_ITEM, FolderID.convFolderID(SyncObjectType.GROUP.newObjectID()));
        return this;
    }

    public SyncChangeSet mock(SyncObjectType objectType, SyncOperation operation, FolderID folderID) {
        // Replaces any existing changes and objects rather than appending, leaving exactly one
        // change and one mocked object of the given type.
        changes = new ArrayList<SyncChange>();
        changes.add(new SyncChange().mock(objectType, operation));
        SyncObject item = objectType.mock();
        this.folderID = folderID;
        objects = new HashMap<String, SyncObject>();
        objects.put(item.getObjectID(), item);
        return this;
    }
}
