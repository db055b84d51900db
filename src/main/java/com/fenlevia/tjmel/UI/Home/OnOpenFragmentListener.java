package com.fenlevia.tjmel.UI.Home;

/**
 * Callback that receives an integer transaction id when a fragment is opened.
 */
public interface OnOpenFragmentListener {
    void onOpenFragment(int transactionId);
}
