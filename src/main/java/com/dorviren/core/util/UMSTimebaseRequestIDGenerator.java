/*
 * Produces IDs of the form prefix_N, where N starts from the current epoch second and is
 * atomically incremented on every call.
 */
package com.dorviren.core.util;

import java.util.concurrent.atomic.AtomicLong;

public class UMSTimebaseRequestIDGenerator implements UMSRequestIDGenerator {

    private String        prefix;
    private AtomicLong    generator;

    public UMSTimebaseRequestIDGenerator( String prefix ) {
        this.prefix = prefix;
        //use second timebase as the initial value
        this.generator = new AtomicLong( System.currentTimeMillis() / 1000 );
    }

    @Override
    public String nextID() {
        // Example: with prefix req and a seed of 1000, the first ID is req_1001.
        return String.format( "%s_%s", prefix, generator.incrementAndGet() );
    }
}
