// Stand-in for florent37 expansionpanel's ExpansionHeader: the header of a panel; a tap toggles the ExpansionLayout
// named by app:expansion_layout and turns the view named by app:expansion_headerIndicator (180 degrees when open).
// The two attributes are read by name, so res/values must declare them (format reference).
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Reads the panel and indicator ids in the constructor. On the first tap, it walks up the
 * ancestors to find the panel, caches it and registers the rotation listener. So the indicator
 * follows only changes made after that first tap.
 */
public class ExpansionHeader extends FrameLayout {
    private int layoutId = NO_ID;
    private int indicatorId = NO_ID;
    private ExpansionLayout expansionLayout;

    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("expansion_layout".equals(attrs.getAttributeName(i))) {
                layoutId = attrs.getAttributeResourceValue(i, NO_ID);
            } else if ("expansion_headerIndicator".equals(attrs.getAttributeName(i))) {
                indicatorId = attrs.getAttributeResourceValue(i, NO_ID);
            }
        }
        setOnClickListener(v -> {
            ExpansionLayout layout = expansionLayout();
            if (layout != null) {
                layout.toggle(true);
            }
        });
    }

    /** The panel is looked up in the nearest ancestor that holds it, so each list row finds its own. */
    private ExpansionLayout expansionLayout() {
        for (ViewParent parent = getParent(); expansionLayout == null && parent instanceof View; parent = parent.getParent()) {
            View found = ((View) parent).findViewById(layoutId);
            if (found instanceof ExpansionLayout) {
                expansionLayout = (ExpansionLayout) found;
                expansionLayout.addListener((layout, expanded) -> {
                    View indicator = findViewById(indicatorId);
                    if (indicator != null) {
                        indicator.setRotation(expanded ? 180f : 0f);
                    }
                });
            }
        }
        return expansionLayout;
    }
}
