// Part of the AMap stand-in (stubs/amap): reads the places that LocationManagerProxy reports and
// that PoiSearch finds from the data file amap-places.csv on the class path.
package com.amap.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of amap-places.csv, and the reader of the file.
 */
public class PlaceData {
    public static final String RESOURCE = "/amap-places.csv";

    public final String kind;
    public final String title;
    public final String province;
    public final String city;
    public final String district;
    public final String snippet;
    public final double latitude;
    public final double longitude;
    public final String category;

    private PlaceData(String[] fields) {
        kind = fields[0].trim();
        title = fields[1].trim();
        province = fields[2].trim();
        city = fields[3].trim();
        district = fields[4].trim();
        snippet = fields[5].trim();
        latitude = Double.parseDouble(fields[6].trim());
        longitude = Double.parseDouble(fields[7].trim());
        category = fields[8].trim();
    }

    /**
     * All rows of the given kind ("location" or "poi"), in file order. Blank lines and lines
     * starting with '#' are skipped.
     */
    public static List<PlaceData> read(String kind) throws IOException {
        InputStream in = PlaceData.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException(RESOURCE + " not found on the class path");
        }
        List<PlaceData> places = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                PlaceData place = new PlaceData(line.split(",", -1));
                if (place.kind.equals(kind)) {
                    places.add(place);
                }
            }
        }
        return places;
    }

    /**
     * Great-circle distance in metres.
     */
    public static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
