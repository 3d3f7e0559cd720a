/*
 * Empty marker interface in the adapter package; it declares no methods.
 */
package com.calvetra.adapter;

public interface AdapterMarker {
}
