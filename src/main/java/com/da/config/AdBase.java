/*
 * Holds the shared state and default behaviour of one configured ad unit, and builds the concrete
 * unit from configured values. Each unit keeps a state string ("none", "loading", "suc", "fail")
 * with the times of its last request and last fill, and subclasses read these to decide whether to
 * request again. A unit can point at a delegate: setListener passes the listener down that chain,
 * and subclasses route their checks to it. The base load, readiness and getAd methods only log, so
 * readiness is false and getAd is null unless a subclass overrides them.
 */
package com.da.config;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.da.config.util.DebugLog;

public class AdBase {
    protected AdListener listener;
    /**
     * When set, the subclasses answer readiness checks and ad lookups from this unit instead of
     * from their own ad objects.
     */
    protected AdBase delegate;

    public final void setDelegate(AdBase delegate) {
        this.delegate = delegate;
    }

    public final void setListener(AdListener listener) {
        // Passes the listener down the whole delegate chain before storing it here, so a listener
        // set on the outer unit also reaches an inner unit.
        if(delegate != null) delegate.setListener(listener);
        this.listener = listener;
    }

    public String source = "fb";
    String placementId;
    String place = "Boost";
    public String type = "interstitial";
    public String state = "none";
    /**
     * -1 means no request or fill has happened yet, and isExpired treats a negative lastFilledTime
     * as expired.
     */
    protected long lastRequestTime = -1;
    public long lastFilledTime = -1;

    public boolean enabled = true;

    public void loadAd(Context context) {
        new StringBuilder("loadAd ").append(toString());
        DebugLog.log();
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isAdReady() {
        new StringBuilder("checkAd ").append(toString());
        DebugLog.log();
        return false;
    }

    public Object getAd() {
        new StringBuilder("getAd ").append(toString());
        DebugLog.log();
        return null;
    }

    public void updateAd(Context context) {
        new StringBuilder("updateAd ").append(toString());
        DebugLog.log();
    }

    /**
     * Runs on a fill: it counts the fill toward the daily request total (filled plus no-filled),
     * marks the unit "suc" and stamps lastFilledTime, which starts the one-hour expiry window.
     */
    public final void onAdLoadSuccess() {
        AdSettings.incrementCount(AdSettings.application, "daily_req_ad_filled");

        state = "suc";
        new StringBuilder("onAdLoadSuc ").append(toString()).append(" ").append(Thread.currentThread());
        DebugLog.log();
        lastFilledTime = System.currentTimeMillis();

        if(TextUtils.equals(place, "setting") || TextUtils.equals(place, "edit_mode")) {
            long filledTime = System.currentTimeMillis();
        }
    }

    /**
     * True when nothing has filled yet or the last fill is over an hour old; for example,
     * lastFilledTime 1,000 and now 3,602,000 give a diff of 3,601,000, which is over 3,600,000, so
     * the fill is expired.
     */
    protected final boolean isExpired() {
        long now = System.currentTimeMillis();
        long diff = now - lastFilledTime;
        return lastFilledTime < 0 || diff > DateUtils.HOUR_IN_MILLIS;
    }

    @Override
    public String toString() {
        return ""
                +" place:"+place + " source:"+source
                + " Type:"+type
                +" pid:"+placementId;
    }

    /**
     * Plain holder for one unit's configured values; create turns them into a concrete unit, or
     * into null when they cannot form one.
     */
    protected static final class AdConfig {
        String source;
        String placementId;
        String place;
        String type;
        boolean enabled;

        final AdBase create() {
            // A zmob unit needs a numeric placement id because the id is also parsed into zoneId,
            // so an id such as "abc" makes create return null; the empty-field checks below do not
            // apply to this branch.
            if(TextUtils.equals(source, "zmob")) {
                ZmobBean zmobBean = new ZmobBean();
                zmobBean.placementId = placementId;
                try {
                    zmobBean.zoneId = Integer.parseInt(placementId);
                } catch (Exception e) {
                    return null;
                }

                zmobBean.source = source;
                zmobBean.place = place;
                zmobBean.setType(type);
                zmobBean.enabled = enabled;
                return zmobBean;
            } else {
                // Any empty field, or a placement id of exactly "0", stops the unit from being
                // built.
                if(TextUtils.isEmpty(source) || TextUtils.isEmpty(placementId) || TextUtils.isEmpty(place) || TextUtils.isEmpty(type) || TextUtils.equals(placementId, "0")) {
                    return null;
                }

                AdBase adBean;

                // Only admob and fb are recognised in this branch, and any other source yields
                // null.
                if(TextUtils.equals(source, "admob")) {
                    adBean = new AdMobBean();
                } else if(TextUtils.equals(source, "fb")) {
                    adBean = new FacebookAdBean();
                } else {
                    return null;
                }

                adBean.placementId = placementId;
                adBean.source = source;
                adBean.place = place;
                // setType goes through the subclass override, so an AdMob unit of type app_open
                // registers its lifecycle hooks at this step.
                adBean.setType(type);
                adBean.enabled = enabled;
                return adBean;
            }
        }
    }
}
