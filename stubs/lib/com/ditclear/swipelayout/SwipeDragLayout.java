// Stand-in for com.ditclear:swipelayout (SwipeDragLayout), which no registry serves. It only
// holds the row's views; swiping is not part of this stand-in.
package com.ditclear.swipelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeDragLayout extends FrameLayout {

    public SwipeDragLayout(Context context) {
        super(context);
    }

    public SwipeDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
