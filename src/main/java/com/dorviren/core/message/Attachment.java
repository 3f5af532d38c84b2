/*
 * Models a typed message attachment that converts to and from both the protobuf UMSProtoAttachment
 * and a JSON object. Its AttachmentType decides which AttachmentBody class the body must be and
 * decodes that body from proto bytes or JSON, so setType, setBody and valid all check that the
 * body's exact class equals the type's class. Optional fields are left unset in proto and, for
 * blank text and fallback, omitted from JSON. Width and height live inside the free-form
 * attributes under a "dimensions" object. Subclasses of the nested Builder supply the body while
 * build applies the shared fields.
 */
package com.dorviren.core.message;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.core.util.ClassUtil;
import com.dorviren.core.util.UMSStringUtils;
import com.dorviren.proto.DorviRenProto;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 消息附件
 */
public class Attachment extends UMSObject<DorviRenProto.UMSProtoAttachment> {

    //附件类型
    private AttachmentType type;
    //消息附件的主文本消息
    private String text;
    //消息附件的参数信息
    private UMSJSONObject attributes;
    //消息附件内容
    private AttachmentBody body;

    /**
     * 备选文本，当您无法使用附件的其余字段时，您可以使用此字段中的文本呈现最简单，最合适的根据返回内容进行解析
     * */
    private String fallback;

    /**
     * Optional color string, carried through proto, JSON, equals and hashCode like the other
     * fields.
     */
    private String color;

    public Attachment() {
    }

    public Attachment(AttachmentType type) {
        this.type = type;
    }

    public Attachment(AttachmentType type, String text) {
        this.type = type;
        this.text = text;
    }

    public Attachment(UMSJSONObject json) {
        initWithJSON(json);
    }

    public Attachment(DorviRenProto.UMSProtoAttachment attachment) {
        initWithProto(attachment);
    }

    /**
     * Attributes are rebuilt into a new UMSJSONObject, but the body is the same reference as the
     * source's, so changes to it show in both attachments.
     */
    public Attachment(Attachment attachment) {
        this.type = attachment.getType();
        this.text = attachment.getText();
        this.attributes = attachment.getAttributes() == null ? null : new UMSJSONObject(attachment.getAttributes());
        this.fallback = attachment.getFallback();
        this.body = attachment.getBody();
        this.color = attachment.getColor();
    }

    public AttachmentType getType() {
        return type;
    }

    public void setType(AttachmentType type) {
        // Keeps body and type matched: with a body present, a type whose class differs from the
        // body's exact class is rejected, while with no body any type is accepted.
        if (this.body != null && !this.body.getClass().equals(type.getTypeClass())) {
            throw new IllegalArgumentException("attachment body:"
                    + this.body.getClass().getName()
                    + " and type:" + type.name()
                    + " miss match.");
        }

        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public UMSJSONObject getAttributes() {
        return attributes;
    }

    public void setAttributes(UMSJSONObject attributes) {
        this.attributes = attributes;
    }

    public void setAttribute(String key, Object value) {
        // Attributes are created on first use, so keys can be added to an attachment built without
        // any.
        if (attributes == null) {
            attributes = UMSJSONObject.newObject();
        }
        attributes.put(key, value);
    }

    public String getFallback() {
        return fallback;
    }

    public void setFallback(String fallback) {
        this.fallback = fallback;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoAttachment pbObject) {
        // An unknown proto type resolves to NULL, whose decoder returns null, so the body stays
        // unset for it.
        type = AttachmentType.valueOf(pbObject.getType());

        // Fields absent from the proto keep whatever value this object already had; nothing is
        // reset.
        if (pbObject.hasText()) {
            text = pbObject.getText();
        }

        if (pbObject.hasFallback()) {
            fallback = pbObject.getFallback();
        }

        if (pbObject.hasAttributes()) {
            attributes = UMSJSONObject.fromString(pbObject.getAttributes());
        }

        if (pbObject.hasBody()) {
            body = type.decodeFromProto(pbObject.getBody());
        }
        if(pbObject.hasColor())
            color = pbObject.getColor();
    }

    public AttachmentBody getBody() {
        return body;
    }

    public void setBody(AttachmentBody body) {
        if (this.type != null) {
            // The check compares exact classes, so a subclass of the type's body class is refused.
            // With no type set, any body is taken and only setType or valid check it later. A null
            // body with a type set fails on getClass.
            if (this.type.getTypeClass().equals(body.getClass())) {
                this.body = body;
            } else {
                throw new IllegalArgumentException("attachment body:"
                        + body.getClass().getName()
                        + " and type:" + this.type.name()
                        + " miss match.");
            }
        } else {
            this.body = body;
        }
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Delegates to the type, which returns the body URL for FILE and AUDIO when a body is set and
     * null otherwise; a null type throws NullPointerException.
     */
    public String getAttachmentID() {
        return type.getAttachmentID(this);
    }

    @Override
    public DorviRenProto.UMSProtoAttachment toProto() {
        DorviRenProto.UMSProtoAttachment.Builder pbBuilder = DorviRenProto.UMSProtoAttachment.newBuilder();
        // Type must be set here, since its proto value is read unconditionally. Other fields are
        // written only when non-null, with attributes as a JSON string and the body as serialized
        // proto bytes.
        pbBuilder.setType(type.toProto());

        if (this.text != null) {
            pbBuilder.setText(text);
        }
        if (this.fallback != null) {
            pbBuilder.setFallback(this.fallback);
        }
        if (this.attributes != null) {
            pbBuilder.setAttributes(attributes.toJSONString());
        }
        if (this.body != null) {
            pbBuilder.setBody(body.toProto().toByteString());
        }
        if(null != this.color){
            pbBuilder.setColor(this.color);
        }

        return pbBuilder.build();
    }

    @Override
    public void initWithJSON(UMSJSONObject json) {
        // A missing "type" key falls back to 0 before lookup, and any number without a matching
        // constant yields NULL.
        this.type = AttachmentType.valueOf(json.getValueAsInt("type", 0));
        this.text = json.getString("text");
        this.fallback = json.getString("fallback");
        this.attributes = json.getJSONObject("attributes");
        this.color = json.getValueAsString("color");

        UMSJSONObject bodyJSON = json.getJSONObject("body");
        if (bodyJSON != null) {
            this.body = type.decodeFromJSON(bodyJSON);
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject json = UMSJSONObject.newObject();
        json.append("type", type.getNumber());

        // Blank text or fallback is left out of the JSON rather than written as an empty value.
        if (UMSStringUtils.isNotBlank(this.text)) {
            json.append("text", this.text);
        }
        if (UMSStringUtils.isNotBlank(this.fallback)) {
            json.append("fallback", this.fallback);
        }

        json.append("attributes",this.attributes);
        json.append("color", this.color);

        if (this.body != null) {
            json.append("body", this.body);
        }

        return json;
    }

    /**
     * Writes a "dimensions" object with height and width into attributes, replacing any earlier
     * one; getHeight and getWeight read it back.
     */
    public void setDimensions(int width, int height) {
        this.setAttribute("dimensions", UMSJSONObject.newObject().append("height", height).append("width", width));
    }

    public int getHeight() {
        // Returns -1 when there are no attributes, no "dimensions" object, or no height in it.
        UMSJSONObject dimensions = attributes == null ? null : attributes.getJSONObject("dimensions");
        return dimensions != null ? dimensions.getValueAsInt("height", -1) : -1;
    }

    /**
     * Reads the width stored by setDimensions, with -1 in the same missing cases as getHeight.
     */
    public int getWeight() {
        UMSJSONObject dimensions = attributes == null ? null : attributes.getJSONObject("dimensions");
        return dimensions != null ? dimensions.getValueAsInt("width", -1) : -1;
    }

    public boolean valid() {
        // Valid only with both type and body set, the body's exact class equal to the type's
        // class, and the body reporting itself valid.
        return this.type != null && this.body != null && this.type.getTypeClass().equals(this.body.getClass()) && this.body.valid();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of an Attachment subclass can equal a plain Attachment
        // with the same fields.
        if (!(o instanceof Attachment)) return false;

        Attachment that = (Attachment) o;

        if (type != that.type) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (attributes != null ? !attributes.equals(that.attributes) : that.attributes != null) return false;
        if (fallback != null ? !fallback.equals(that.fallback) : that.fallback != null) return false;
        if (body != null ? !body.equals(that.body) : that.body != null) return false;
        return color != null ? color.equals(that.color) : that.color == null;

    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
        result = 31 * result + (fallback != null ? fallback.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        return result;
    }

    @Override
    public Attachment mock() {
        return mock(AttachmentType.FILE);
    }

    public Attachment mock(AttachmentType type) {
        this.attributes = UMSJSONObject.mock();
        // The body comes from a fresh instance of the type's body class, created reflectively and
        // then filled with its own mock data.
        this.body =  ((AttachmentBody)ClassUtil.newInstance(type.getTypeClass())).mock();
        this.color = "#"+ RandomStringUtils.randomNumeric(6);
        this.fallback = "fallback";
        this.text = RandomStringUtils.randomAlphabetic(10);
        this.type = type;
        return this;
    }

    /**
     * Copies only type, text, attributes and fallback from the builder; color and body are not
     * taken here, whereas build sets both through the setters.
     */
    protected Attachment(Attachment.Builder builder) {
        this.type = builder.type;
        this.text = builder.text;
        this.attributes = builder.attributes;
        this.fallback = builder.fallback;
    }

    /**
     * 消息附件基础构造类
     */
    public static abstract class Builder {

        //附件类型
        protected AttachmentType type;

        //消息附件的主文本消息
        protected String text;

        //消息附件的参数信息
        protected UMSJSONObject attributes;

        /**
         * 备选文本，当您无法使用附件的其余字段时，您可以使用此字段中的文本呈现最简单，最合适的根据返回内容进行解析
         * */
        protected String fallback;
        protected String color;

        public Builder(AttachmentType type) {
            this.type = type;
        }

        public Builder setType(AttachmentType type) {
            this.type = type;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setAttributes(UMSJSONObject attributes) {
            this.attributes = attributes;
            return this;
        }

        public Builder setFallback(String fallback) {
            this.fallback = fallback;
            return this;
        }

        public Builder setColor(String color) {
            this.color = color;
            return this;
        }

        public Attachment build() {
            // Type goes in first so that setBody checks the subclass's body against it; buildBody
            // must return exactly the type's body class or IllegalArgumentException is thrown.
            Attachment attachment = new Attachment(this.type);
            attachment.setAttributes(this.attributes);
            attachment.setFallback(this.fallback);
            attachment.setText(this.text);
            attachment.setBody(buildBody());
            attachment.setColor(color);

            return attachment;
        }

        protected abstract AttachmentBody buildBody();
    }
}
