/*
 * Checks the code field of a JSON response body. Zero means success, while a missing code reads as
 * -1 and fails.
 */
package com.dorviren.core.util;

import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONObject;

/**
 * Utility function for UMS SDK
 */
public class UMSUtil
{
    public static boolean isResponseOK( UMSJSONObject retBody )
    {
        if ( retBody.getValueAsInt( "code", -1 ) == 0 )
        {
            return true;
        } else
        {
            return false;
        }
    }

    public static void checkResponseOK( UMSJSONObject response )
    {
        if ( !UMSUtil.isResponseOK( response ) )
        {
            int code = response.getValueAsInt( "code", -1 );
            // On failure, the error text comes from the nested result object and is thrown with
            // the code as a UMSException.
            String error = response.getJSONObject( "result" ).getValueAsString( "error" );
            throw new UMSException( code, error );
        }
    }
}
