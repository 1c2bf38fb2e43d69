/*
 * Tracks opened activities in one list, oldest first, so screens can be closed by class, back to a
 * class, or all at once. Entries stay until one of these methods removes them; refresh drops those
 * already finishing.
 */
package com.sg007.bangbang.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录已打开的界面
 */
public class AppState {

    private static AppState instance;
    /**
     * Strong references, so an activity stays in memory until it is removed here.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private Class<?> current;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void setCurrent(Class<?> clazz) {
        current = clazz;
    }

    /**
     * 关闭该类的界面
     */
    public void finishActivity(Class<?> clazz) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Exact class match; a subclass instance is not closed.
            if (activity.getClass() == clazz) {
                activity.finish();
                it.remove();
            }
        }
    }

    /**
     * 回到该类的界面：关闭在它之上打开的界面
     */
    public void backToActivity(Class<?> clazz) {
        int index = activities.size() - 1;
        // Searches from the newest entry, so with several instances the most recent one is the
        // target. With no match, index ends at -1 and nothing is closed.
        while (index >= 0 && activities.get(index).getClass() != clazz) {
            index--;
        }
        while (index >= 0 && activities.size() > index + 1) {
            // Removes the entry right after the target each time, e.g. [A, B, C] back to A
            // finishes B, then C, leaving [A].
            activities.remove(index + 1).finish();
        }
    }

    /**
     * 关闭所有记录的界面
     */
    public void stop() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 去掉已关闭的界面
     */
    public void refresh() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }
}
