// Stand-in for the drawer-behavior library's com.infideap.drawerbehavior.AdvanceDrawerLayout.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A plain DrawerLayout: the gravities given a custom behaviour are only remembered.
 */
public class AdvanceDrawerLayout extends DrawerLayout {

    private final Set<Integer> customBehaviors = new HashSet<>();

    public AdvanceDrawerLayout(Context context) {
        super(context);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void useCustomBehavior(int gravity) {
        customBehaviors.add(gravity);
    }
}
