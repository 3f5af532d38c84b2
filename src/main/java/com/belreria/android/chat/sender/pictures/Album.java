/*
 * Groups picture file entries under a folder path and a display name. Equality and hashing use
 * only the path, so two albums with the same path but different names count as one in sets and
 * maps.
 */
package com.belreria.android.chat.sender.pictures;

import com.belreria.android.file.FileInfo;

import java.util.ArrayList;

public class Album {
    /**
     * Entries stay in the order they were added, and the album adapter uses the first one as the
     * cover.
     */
    ArrayList<FileInfo> fileInfos = new ArrayList<>();
    String path;
    String name;

    public Album(String name, String path) {
        this.name = name;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Album)) return false;

        Album album = (Album) o;

        return !(path != null ? !path.equals(album.path) : album.path != null);

    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Album{" +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    public void addFile(FileInfo fileInfo) {
        fileInfos.add(fileInfo);
    }


}
