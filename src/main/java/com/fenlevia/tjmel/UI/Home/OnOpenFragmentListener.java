package com.fenlevia.tjmel.UI.Home;

/**
 * Callback that receives the id of the container the fragment is to be opened in.
 */
public interface OnOpenFragmentListener {
    void onOpenFragment(int containerId);
}
