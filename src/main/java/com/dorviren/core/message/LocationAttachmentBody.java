/*
 * Holds a location attachment and converts it to and from JSON and the protobuf message. Both
 * forms drop a null address or title, and reading them back gives null again. equals and hashCode
 * compare all four fields, with the coordinates compared by bit pattern.
 */
package com.dorviren.core.message;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.math.NumberUtils;

/**
 * Location attachment: a point given by longitude and latitude, with the place's address and
 * title. It converts to and from both JSON and the protobuf message.
 */
public class LocationAttachmentBody extends AttachmentBody<DorviRenProto.UMSProtoLocationAttachmentBody> {

    private double longitude;

    private double latitude;

    private String address;

    private String title;

    public LocationAttachmentBody() {
    }

    /**
     * Longitude comes before latitude, the order of the proto fields.
     */
    public LocationAttachmentBody(double longitude, double latitude, String address, String title) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.title = title;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean valid() {
        // A location is shown by its title or else its address, so one of them is required.
        return this.title != null || this.address != null;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // Each coordinate is read through its string form, so both a number and numeric text work;
        // a missing key or text that does not parse gives 0, so "abc" reads as 0.0.
        this.longitude = NumberUtils.toDouble(jsonObject.getValueAsString("longitude"), 0d);
        this.latitude = NumberUtils.toDouble(jsonObject.getValueAsString("latitude"), 0d);
        this.address = jsonObject.getValueAsString("address");
        this.title = jsonObject.getValueAsString("title");
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = UMSJSONObject.newObject();
        // Coordinates are stored as Double, and writeValue writes NaN or an infinity as null,
        // which initWithJSON then reads back as 0.
        jsonObject.append("longitude", this.longitude);
        jsonObject.append("latitude", this.latitude);
        // Null address and title are left out of the JSON.
        if (this.address != null) {
            jsonObject.append("address", this.address);
        }
        if (this.title != null) {
            jsonObject.append("title", this.title);
        }
        return jsonObject;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoLocationAttachmentBody pbObject) {
        // Absent coordinates read as 0 and absent strings become null.
        this.longitude = pbObject.getLongitude();
        this.latitude = pbObject.getLatitude();
        this.address = pbObject.hasAddress() ? pbObject.getAddress() : null;
        this.title = pbObject.hasTitle() ? pbObject.getTitle() : null;
    }

    @Override
    public DorviRenProto.UMSProtoLocationAttachmentBody toProto() {
        DorviRenProto.UMSProtoLocationAttachmentBody.Builder builder = DorviRenProto.UMSProtoLocationAttachmentBody.newBuilder();
        builder.setLongitude(this.longitude);
        builder.setLatitude(this.latitude);
        // Guarded because protobuf builder setters throw NullPointerException on null.
        if (this.address != null) {
            builder.setAddress(this.address);
        }
        if (this.title != null) {
            builder.setTitle(this.title);
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocationAttachmentBody)) return false;

        LocationAttachmentBody that = (LocationAttachmentBody) o;

        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, which matches the
        // doubleToLongBits hashing below.
        if (Double.compare(that.longitude, longitude) != 0) return false;
        if (Double.compare(that.latitude, latitude) != 0) return false;
        if (address != null ? !address.equals(that.address) : that.address != null) return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64 bits of each double into an int, so values that are equal here also hash
        // alike.
        long temp = Double.doubleToLongBits(longitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public LocationAttachmentBody mock() {
        // Fixed values, so any two mocked bodies are equal; the method fills this instance in
        // place and returns it for chaining.
        this.longitude = 116.397;
        this.latitude = 39.908;
        this.address = "address";
        this.title = "title";
        return this;
    }
}
