/*
 * A lazily created singleton that instantiates comparator classes by reflection.
 */
package com.calvetra.comparator.impl;

import com.calvetra.sort.comparator.P2pComparator;

/**
 * 按类创建排序器
 */
public class ComparatorFactory {

    private static ComparatorFactory instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ComparatorFactory getInstance() {
        if (instance == null) {
            instance = new ComparatorFactory();
        }
        return instance;
    }

    public <T extends P2pComparator<?>> T create(Class<T> type) {
        try {
            // The class needs an accessible no-arg constructor; otherwise the failure is rethrown
            // as an IllegalArgumentException naming the class.
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("no public no-arg constructor: " + type.getName(), e);
        }
    }
}
