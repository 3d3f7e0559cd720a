package com.calvetra.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Swaps the older screens' pages inside one container. A page is added the first time, tagged
 * with its class name, and later shown, hidden or removed again through that tag, so it keeps its
 * state while another page of the container is on top.
 */
public final class FragmentSwitcher {

    private FragmentSwitcher() {
    }

    /**
     * Shows the page of this class in the container and hides the container's other pages. args
     * are given only to a newly created page.
     */
    public static Fragment switchFragment(FragmentManager fm, int containerId, Class<? extends Fragment> cls,
                                          Bundle args, boolean addToBackStack) {
        FragmentTransaction ft = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null && f.getId() == containerId && !f.isHidden()) {
                    ft.hide(f);
                }
            }
        }
        Fragment target = fm.findFragmentByTag(cls.getName());
        if (target == null) {
            target = newInstance(cls, args);
            ft.add(containerId, target, cls.getName());
        } else {
            ft.show(target);
        }
        if (addToBackStack) {
            ft.addToBackStack(cls.getName());
        }
        ft.commitAllowingStateLoss();
        return target;
    }

    /**
     * Hides from (when given) and shows the page of destClass in the container.
     */
    public static Fragment switchFragment(FragmentManager fm, int containerId, Fragment from,
                                          Class<? extends Fragment> destClass, Bundle args) {
        FragmentTransaction ft = fm.beginTransaction();
        if (from != null && from.isAdded()) {
            ft.hide(from);
        }
        Fragment target = fm.findFragmentByTag(destClass.getName());
        if (target == null) {
            target = newInstance(destClass, args);
            ft.add(containerId, target, destClass.getName());
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        return target;
    }

    public static Fragment show(FragmentManager fm, int containerId, Class<? extends Fragment> cls,
                                Bundle args, boolean addToBackStack) {
        return switchFragment(fm, containerId, cls, args, addToBackStack);
    }

    public static Fragment switchTo(FragmentManager fm, int containerId, Class<? extends Fragment> cls) {
        return switchFragment(fm, containerId, cls, null, false);
    }

    /**
     * Puts the page of this class over the container's content without hiding the others (used
     * for the wait page).
     */
    public static Fragment showFragment(FragmentManager fm, int containerId, Class<? extends Fragment> cls) {
        Fragment target = fm.findFragmentByTag(cls.getName());
        FragmentTransaction ft = fm.beginTransaction();
        if (target == null) {
            target = newInstance(cls, null);
            ft.add(containerId, target, cls.getName());
        } else {
            ft.show(target);
        }
        ft.commitAllowingStateLoss();
        return target;
    }

    /**
     * Removes the page of this class, if it was added.
     */
    public static void removeFragment(FragmentManager fm, Class<? extends Fragment> cls) {
        Fragment target = fm.findFragmentByTag(cls.getName());
        if (target != null) {
            fm.beginTransaction().remove(target).commitAllowingStateLoss();
        }
    }

    private static Fragment newInstance(Class<? extends Fragment> cls, Bundle args) {
        try {
            Fragment fragment = cls.getDeclaredConstructor().newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }
}
