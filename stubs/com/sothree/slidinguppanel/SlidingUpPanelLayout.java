/*
 * Stand-in for the sliding-up panel library's SlidingUpPanelLayout (com.sothree.slidinguppanel;
 * served, but built on the old support library, so it cannot load). Written from this project's
 * callers (DataPackPaymentFragment): setPanelState(PanelState.COLLAPSED), addPanelSlideListener and
 * the PanelSlideListener interface. The layout shows its children one under the other (the
 * content, then the panel); a state set is reported to the listeners.
 */
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingUpPanelLayout extends LinearLayout {

    public enum PanelState {
        COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private PanelState state = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    /** Sets the panel's state and tells the listeners the state before and after. */
    public void setPanelState(PanelState newState) {
        PanelState previous = state;
        state = newState;
        for (PanelSlideListener listener : listeners) {
            listener.onPanelStateChanged(getChildAt(getChildCount() - 1), previous, newState);
        }
    }
}
