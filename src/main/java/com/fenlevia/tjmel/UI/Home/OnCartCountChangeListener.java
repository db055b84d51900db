/*
 * Callback run when the number of items in the cart changes.
 */
package com.fenlevia.tjmel.UI.Home;

public interface OnCartCountChangeListener {
    void onChange();
}
