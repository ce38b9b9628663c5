/*
 * Adds, shows or hides a support-library fragment in one transaction per call, committed at once;
 * each method does nothing for a null fragment.
 */
package com.telvebex.core.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtil {

    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId) {
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(frameId, fragment);
            // commit schedules the transaction rather than running it at once, so the fragment is
            // not yet attached when this returns.
            transaction.commit();
        }
    }

    public static void showFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        }
    }

    public static void hideFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }
    }
}
