// Stand-in for florent37 expansionpanel's ExpansionLayoutCollection: keeps one panel of the collection open at a
// time; opening one collapses the others.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a panel added twice only once. It acts only when a member opens, so every panel may be
 * closed.
 */
public class ExpansionLayoutCollection {
    private final List<ExpansionLayout> layouts = new ArrayList<>();
    private final ExpansionLayout.Listener listener = (opened, expanded) -> {
        if (expanded) {
            for (ExpansionLayout layout : layouts) {
                if (layout != opened) {
                    layout.collapse(true);
                }
            }
        }
    };

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        if (!layouts.contains(layout)) {
            layouts.add(layout);
            layout.addListener(listener);
        }
        return this;
    }
}
