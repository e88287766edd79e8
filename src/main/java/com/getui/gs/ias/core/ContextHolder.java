/*
 * Static fields that the SDK's classes read and write without locks, mostly from the main thread;
 * only enabled is volatile.
 */
package com.getui.gs.ias.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's shared state.
 */
public class ContextHolder {
    /** Set once the SDK is initialised; events and the float window wait for it. */
    public static volatile boolean enabled = false;
    /**
     * ToastUtils and DensityUtils read this without a check, so it must be set before their first
     * call.
     */
    public static Context context;
    public static String appId;
    public static String cid;
    /** The resumed activity, and its class name as the current page. */
    public static WeakReference<Activity> activityRef;
    /**
     * Rewritten on every activity resume by EventManager's tracker.
     */
    public static String currentPage;
    public static Bitmap capturedBitmap;
    /** The scrolling ancestors of a picked view, counted into scrollDepth by ViewPath. */
    public static List<ViewParent> scrollParents;
    public static int scrollDepth;
    /** The path of the element being defined. */
    public static String selectedPath;
    /** The defined pages and elements, as ConfigElements. */
    public static List pages = new ArrayList();
    /**
     * Raw lists: PageActivity adds element entries here and page entries to pages.
     */
    public static List elements = new ArrayList();
}
