package com.belreria.android.core.activity;

/**
 * Holds int constants named as request codes, spanning 5000–5001 and 10001–10045. They are not
 * declared in numeric order, 10002, 10036 and 10038 are unassigned, and no two constants share a
 * value, so a new code must be checked against the whole class.
 */
public class RequestCode {
    /* 拍摄发送的 Activity
     */
    public static final int CHAT_TAKE_CAMERA_PIC = 5000;


    /* 编辑图片请求的 Activity Code
    */
    public static final int CHAT_IMAGE_REQ = 5001;
    /* 聊天界面选择图片发送的请求码
     */
    public static final int CHAT_SEND_PIC = 10001;

    /**
     * Declared among the lowest codes but holds 10044, one of the highest values here.
     */
    public static final int NEW_VERION_UPGRADE=10044;

    /* 位置发送的请求码
        */
    public static final int REQUEST_POSITION = 10003;
    /* 发送名片的请求码
     */
    public static final int REQUEST_CARD = 10004;
    /* 转发发送的请求码
     */
    public static final int REQUEST_TRANSPOND = 10005;
    /**
     * 10006 comes next in sequence after REQUEST_TRANSPOND.
     */
    public static final int REQUEST_WHISPER = 10006;

    /* 选择地区的请求码
     */
    public static final int SELECT_REGION = 10007;

    /* 聊天指引的请求码
     */
    public static final int CHAT_GUIDE = 10008;
    /* 朋友圈指引
     */
    public static final int FEED_GUIDE = 10009;
    /* 相册页面的Activity
     */
    public static final int VIEW_GALLERY = 10010;
    /* 添加群成员页面的请求码
     */
    public static final int ADD_MULTI_MEMBER_REQ_COD = 10011;
    /* 在原始 Feed 中回复 回复成功后 刷新的Activity Code*/
    public static final int GTALK_REQUEST_RESPONSE = 10012;


    /**
     * 10013 and 10014 are consecutive and are declared together.
     */
    public static final int GTALK_REQUEST_IMG_ORI=10013;
    public static final int GTALK_REQUEST_IMG_EDIT=10014;


    /* 云主页 返回手机拍摄的 Code*/
    public static final int GTALK_REQUEST_CAMERA_GET_IMG = 10015;

    /* 云主页 返回名片的 Code*/
    public static final int GTALK_REQUEST_CARD = 10017;

    /* 云主页 返回Whisper的 Code*/
    public static final int GTALK_REQUEST_WHISPER= 10018;

    /* 云主页 返回周边事件的 Code*/
    public static final int GTALK_REQUEST_POSITION= 10016;

    /* 云主页　转发消息的请求码　*/
    public static final int GTALK_REQUEST_TRANSPOND= 10019;

    /* 编辑地址*/
    public static final int GSETTING_EDIT_ADDRESS= 10020;
    /* 聊天界面选择转发的聊天内容,转发*/
    public static final int SHOW_CHAT_IMG_TRANSPOND_SEL= 10021;
    /* 聊天界面选择转发的聊天内容,显示*/
    public static final int SHOW_CHAT_IMG_TRANSPOND= 10022;
    /* 选择名片*/
    public static final int CHOOSE_FRIEND_CARD= 10023;
    /*Conference Invite Choose*/
    public static final int CONFERENCE_INVITE_CHOOSE= 10024;

    /**
     * 10025 picks up the sequence after CONFERENCE_INVITE_CHOOSE's 10024.
     */
    public static final int REQUEST_WHISPER_VOICE= 10025;
    /* 编辑表情*/
    public static final int  GTALK_REQUEST_WHISPER_EXPRESSION= 10026;
    /**
     * From here the constants run in order from 10027 to 10035.
     */
    public static final int  SINGLE_CHAT_VOICE= 10027;
    public static final int  UNION_GROUP_MANAGE = 10028;
    public static final int  ADD_WEIMI_CIRCLE_AUTHORITY=10029;
    public static final int  EDIT_REGION=10030;
    public static final int  DIY_SHARE_USER=10031;

    public static final int  DIY_SHARE_GROUP=10032;
    public static final int  CODE_REQUEST_PIC_SUBMIT=10033;


    public static final int  CHAT_CHOOSE_MENTION=10034;
    public static final int  CHAT_SETTING_INVITE=10035;
    /** 选择地图 */
    public static final int LOCATION_PICKER=10043;
    /**
     * 10037 is declared after 10043, and 10036 is skipped.
     */
    public static final int CHAT_INVITE=10037;

    /**
     * 选取文件
     */
    public static final int FILE_SELECT_CODE=10042;
    /**
     * 10039 follows 10042 in declaration order, and 10038 is skipped.
     */
    public static final int TAKE_CAMERA = 10039;
    /**
     * 单张图片选择请求标识
     */
    public static final int PICK_IMAGE = 10040;

    /**
     * 多张图片选择请求标识
     */
    public static final int PICK_MULTI_IMAGE = 10041;

    /**
     * 选取群组成员
     */
    public static final int GROUP_MEMBER_PICK =10045;

}
