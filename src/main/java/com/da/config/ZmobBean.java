/*
 * Adds only a package-private numeric zone id to AdBase.
 */
package com.da.config;

/** Unit for source "zmob", keyed by a numeric zone id. It has no ad network here, so it is never ready. */
public class ZmobBean extends AdBase {
    int zoneId;
}
