/*
 * Provides one process-wide JSON parser. The first getJSONParser call loads a provider through
 * ServiceLoader with the calling thread's context class loader and caches it. If none is found or
 * loading fails, UMSSimpleJSONParser is used.
 */
package com.dorviren.core.json;

import com.dorviren.core.logger.UMSLogger;

import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

public class UMSJSONParserFactory {

    private static UMSJSONParser defaultParser = null;

    /**
     * Synchronized so that concurrent first calls load only once. The context class loader of
     * whichever thread calls first decides the cached parser.
     */
    public static synchronized UMSJSONParser getJSONParser() {
        if (defaultParser == null) {
            defaultParser = loadSpiJSONParser();
        }
        return defaultParser;
    }

    public static UMSJSONParser loadSpiJSONParser() {
        UMSJSONParser p = null;
        try {
            ServiceLoader<UMSJSONParser> serviceLoader = ServiceLoader.load(UMSJSONParser.class, Thread.currentThread().getContextClassLoader());
            Iterator<UMSJSONParser> it = serviceLoader.iterator();
            // Only the first provider found is used, and any others are ignored.
            if (it.hasNext()) {
                p = it.next();
                UMSLogger.info("JSONParserFactory", "find JSONParser spi:" + p.getClass().getName());
            }
        } catch (Exception e) {
            UMSLogger.error("JSONParserFactory load error", e);
        } catch (ServiceConfigurationError e) {
            UMSLogger.error("JSONParserFactory load error", new Exception(e));
        }

        if (p == null) {
            p = new UMSSimpleJSONParser();
        }

        return p;
    }
}
