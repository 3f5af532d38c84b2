/*
 * Describes a link attachment: author name, link and icon, a title with its link, and an image
 * address. It can be filled by the constructors, setters, the nested Builder, initWithJSON,
 * initWithProto or mock(), and written back out by toJSONObject and toProto. valid() needs only
 * title and titleLink. The Builder has no image field, so a body made through it always has a null
 * imageUrl.
 */
package com.dorviren.core.message;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

public class LinkAttachmentBody extends AttachmentBody<DorviRenProto.UMSProtoLinkAttachmentBody> {
    /**
     * Copies the builder's five fields; imageUrl stays null because the Builder does not carry it.
     */
    LinkAttachmentBody(Builder builder) {
        this.authorIcon = builder.authorIcon;
        this.authorLink = builder.authorLink;
        this.authorName = builder.authorName;
        this.title = builder.title;
        this.titleLink = builder.titleLink;
    }

    private String authorName;
    private String authorLink;
    private String authorIcon;
    private String title;
    private String titleLink;
    private String imageUrl;

    public LinkAttachmentBody(){
    }

    /**
     * Sets all six fields, the only constructor that can set imageUrl at creation.
     */
    public LinkAttachmentBody(String authorName,String authorLink,String authorIcon,String title,String titleLink,String imageUrl){
        this.authorName = authorName;
        this.authorLink = authorLink;
        this.authorIcon = authorIcon;
        this.title = title;
        this.titleLink = titleLink;
        this.imageUrl = imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorLink() {
        return authorLink;
    }

    public void setAuthorLink(String authorLink) {
        this.authorLink = authorLink;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void initWithJSON(UMSJSONObject json) {
        // All six fields are read through getString, so what a missing key yields depends on that
        // method.
        this.authorName = json.getString("authorName");
        this.authorIcon = json.getString("authorIcon");
        this.authorLink = json.getString("authorLink");
        this.title = json.getString("title");
        this.titleLink = json.getString("titleLink");
        this.imageUrl = json.getString("imageUrl");
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoLinkAttachmentBody pbObject) {
        // Only fields present in the message overwrite current values; an instance reused for a
        // second message keeps any field the second message lacks.
        if(pbObject.hasAuthorName()){
            authorName = pbObject.getAuthorName();
        }
        if(pbObject.hasAuthorIcon()){
            authorIcon = pbObject.getAuthorIcon();
        }
        if(pbObject.hasAuthorLink()){
            authorLink = pbObject.getAuthorLink();
        }
        if(pbObject.hasTitle()){
            title = pbObject.getTitle();
        }
        if(pbObject.hasTitleLink()){
            titleLink = pbObject.getTitleLink();
        }
        if(pbObject.hasImageUrl()){
            imageUrl = pbObject.getImageUrl();
        }
    }

    @Override
    public boolean valid() {
        // Author fields and image are optional; only a null title or titleLink makes the body
        // invalid.
        return titleLink != null && title != null;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = UMSJSONObject.newObject();
        // Null fields are left out of the JSON.
        if(authorName != null){
            json.append("authorName", authorName);
        }
        if(authorIcon != null){
            json.append("authorIcon", authorIcon);
        }
        if(authorLink != null){
            json.append("authorLink", authorLink);
        }
        if(title != null){
            json.append("title", title);
        }
        if(titleLink != null) {
            json.append("titleLink", titleLink);
        }
        // imageUrl is appended without a null check, unlike the five fields above.
        json.append("imageUrl", imageUrl);
        return json;
    }

    @Override
    public DorviRenProto.UMSProtoLinkAttachmentBody toProto() {
        // Null fields stay unset, so after a round trip their has-checks are false and
        // initWithProto leaves them untouched.
        DorviRenProto.UMSProtoLinkAttachmentBody.Builder builder = DorviRenProto.UMSProtoLinkAttachmentBody.newBuilder();
        if(authorName != null){
            builder.setAuthorName(authorName);
        }
        if(authorIcon != null){
            builder.setAuthorIcon(authorIcon);
        }
        if(authorLink != null) {
            builder.setAuthorLink(authorLink);
        }
        if(title != null){
            builder.setTitle(title);
        }
        if(titleLink != null){
            builder.setTitleLink(titleLink);
        }
        if(imageUrl != null){
            builder.setImageUrl(imageUrl);
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LinkAttachmentBody)) return false;

        LinkAttachmentBody that = (LinkAttachmentBody) o;

        // Compares all six fields null-safely, the same set hashCode combines.
        if (authorIcon != null ? !authorIcon.equals(that.authorIcon) : that.authorIcon != null) return false;
        if (authorLink != null ? !authorLink.equals(that.authorLink) : that.authorLink != null) return false;
        if (authorName != null ? !authorName.equals(that.authorName) : that.authorName != null) return false;
        if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return !(titleLink != null ? !titleLink.equals(that.titleLink) : that.titleLink != null);

    }

    @Override
    public int hashCode() {
        // Combines the fields in order with multiplier 31; with every field null the result is 0.
        int result = authorName != null ? authorName.hashCode() : 0;
        result = 31 * result + (authorLink != null ? authorLink.hashCode() : 0);
        result = 31 * result + (authorIcon != null ? authorIcon.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (titleLink != null ? titleLink.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    @Override
    public LinkAttachmentBody mock() {
        // Fixed addresses with a random five-letter author name and title, so valid() passes and
        // two mocks almost always differ.
        this.authorIcon = "http://icon";
        this.authorLink = "http://link";
        this.authorName = RandomStringUtils.randomAlphabetic(5);
        this.imageUrl = "http://img";
        this.title = RandomStringUtils.randomAlphabetic(5);
        this.titleLink = "http://title";
        return this;
    }

    /**
     * Setters return this Builder so calls chain; the overrides below narrow the inherited
     * setters' return type so the chain stays typed as this Builder.
     */
    public static class Builder extends Attachment.Builder{
        String authorName;
        String authorLink;
        String authorIcon;
        String title;
        String titleLink;

        public Builder(){
            // Fixes the attachment type to LINK for every builder made this way.
            super(AttachmentType.LINK);
        }
        public Builder setAuthorName(String authorName) {
            this.authorName = authorName;
            return this;
        }

        public Builder setAuthorLink(String authorLink) {
            this.authorLink = authorLink;
            return this;
        }

        public Builder setAuthorIcon(String authorIcon) {
            this.authorIcon = authorIcon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleLink(String titleLink) {
            this.titleLink = titleLink;
            return this;
        }


        @Override
        protected AttachmentBody buildBody() {
            // Only the five link fields are copied; text, attributes and fallback stay with the
            // superclass builder.
            LinkAttachmentBody body = new LinkAttachmentBody(this);
            return body;
        }

        /**
         * Passing a type other than LINK here changes the superclass value that the constructor
         * set.
         */
        @Override
        public Builder setType(AttachmentType type) {
            super.setType(type);
            return this;
        }

        @Override
        public Builder setText(String text){
            super.setText(text);
            return this;
        }

        @Override
        public Builder setAttributes(UMSJSONObject attributes) {
            super.setAttributes(attributes);
            return this;
        }

        @Override
        public Builder setFallback(String fallback) {
            super.setFallback(fallback);
            return this;
        }

    }
}
