/*
 * Shows a map-location attachment as a title and an address, and opens it in an app that handles
 * geo URIs when clicked. One shared instance matches only the location view type and builds its
 * holder from the location layout with the attachment's color. Binding and clicking both read the
 * LocationAttachmentBody, and both prefer the title over the address as the label.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.LocationAttachmentBody;
import com.dorviren.core.message.UMSMessage;

public class LocationAttachmentViewer extends AbstractAttachmentViewer<LocationAttachmentViewer.LocationAttachmentHolder> {

    private static LocationAttachmentViewer INSTANCE = new LocationAttachmentViewer();

    public static LocationAttachmentViewer getInstance(){
        return INSTANCE;
    }

    @Override
    public void onAttachmentClick(Activity activity, AttachmentView attachmentView,
                                  UMSMessage message, Attachment attachment) {

        // A null attachment or a null body makes the click do nothing.
        if (attachment != null) {
            LocationAttachmentBody body = (LocationAttachmentBody) attachment.getBody();
            if (body != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Builds a geo URI with latitude, longitude, a label in parentheses and zoom 14.
                // For example, latitude 48.85, longitude 2.35 and title "Cafe X" give
                // geo:48.85,2.35(Cafe%20X)?z=14. Uri.encode escapes spaces and other reserved
                // characters in the label.
                intent.setData(Uri.parse(String.format("geo:%s,%s(%s)?z=14",
                        body.getLatitude(), body.getLongitude(),
                        Uri.encode(body.getTitle()!=null?body.getTitle():body.getAddress()))));

                activity.startActivity(intent);
            }
        }

    }

    @Override
    public boolean support(AttachmentView.ViewType type) {
        return type == AttachmentView.ViewType.location;
    }

    @Override
    public void onBindViewHolder(Activity activity, LocationAttachmentHolder holder,
                                 Attachment attachment) {
        LocationAttachmentBody body = (LocationAttachmentBody) attachment.getBody();
        if (body != null) {
            // The title falls back to the address, so a body without a title shows the address on
            // both rows.
            holder.title.setText(body.getTitle() != null ? body.getTitle() : body.getAddress());
            holder.address.setText(body.getAddress());
        }
    }

    @Override
    public LocationAttachmentHolder createViewHolder(Activity activity,Attachment attachment) {
        return new LocationAttachmentHolder(activity, R.layout.attachment_location, attachment.getColor());
    }

    /**
     * Inner holder that looks up the icon, title and address views by id. Binding only writes the
     * title and address.
     */
    class LocationAttachmentHolder extends AttachmentHolder {
        ImageView icon;
        TextView title;
        TextView address;

        public LocationAttachmentHolder(Context context, int layout, String barColor) {
            super(context, layout, barColor, R.color.app_color_attachment_default);
            icon = (ImageView) baseView.findViewById(R.id.icon);
            title = (TextView)baseView.findViewById(R.id.attach_title);
            address = (TextView)baseView.findViewById(R.id.attach_location_address);
        }
    }

}
