/*
 * Converts between a conversation's parts and its string form, and parse reverses generate.
 */
package com.dorviren.core.message;

public class ConvIdUtils{
    public static String generate(UMSConvType convType, String from, String to){
        String convId = null;
        switch (convType){
            case DIRECT:
                // Ordering the uids makes both directions give one id: from "b", to "a" gives
                // "a-b".
                if(from.compareTo(to) < 0){
                    //from is the smaller uid
                    convId = from + "-" + to;
                }else{
                    convId = to + "-" + from;
                }
                break;
            case GROUP:
                // Group ids are the target alone, and from is ignored.
                convId = to;
        }
        return convId;
    }

    public static ConvId parse(String convIdStr){
        ConvId convId = null;
        // Any text with a "-" is read as direct; "a-b-c" splits into three parts, so null is
        // returned.
        if(convIdStr.contains("-")){
            String[] uids = convIdStr.split("-");
            if(uids.length == 2){
                convId = new ConvId(UMSConvType.DIRECT, uids[0], uids[1]);
            }
        }else{
            convId = new ConvId(UMSConvType.GROUP, null, convIdStr);
        }
        return convId;
    }
}
