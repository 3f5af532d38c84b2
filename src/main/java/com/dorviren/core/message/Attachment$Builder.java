package com.dorviren.core.message;

import com.dorviren.core.json.UMSJSONObject;

/**
 * 消息附件基础构造类
 */
public abstract class Attachment$Builder {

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


    /**
     * Subclasses supply the body through buildBody(); the type is fixed at construction but can be
     * replaced by setType.
     */
    public Attachment$Builder(AttachmentType type) {
        this.type = type;
    }

    public Attachment$Builder setType(AttachmentType type) {
        this.type = type;
        return this;
    }

    public Attachment$Builder setText(String text) {
        this.text = text;
        return this;
    }

    public Attachment$Builder setAttributes(UMSJSONObject attributes) {
        this.attributes = attributes;
        return this;
    }

    public Attachment$Builder setFallback(String fallback) {
        this.fallback = fallback;
        return this;
    }

    public Attachment$Builder setColor(String color) {
        this.color = color;
        return this;
    }

    /**
     * The type goes into the constructor before setBody, so a body whose class differs from the
     * type's class throws IllegalArgumentException here.
     */
    public Attachment build() {
        Attachment attachment = new Attachment(this.type);
        attachment.setAttributes(this.attributes);
        attachment.setFallback(this.fallback);
        attachment.setText(this.text);
        attachment.setBody(buildBody());
        attachment.setColor(color);

        return attachment;
    }

    /**
     * Must return a body of exactly the type's class; a null body with a type set fails in
     * setBody.
     */
    protected abstract AttachmentBody buildBody();
}
