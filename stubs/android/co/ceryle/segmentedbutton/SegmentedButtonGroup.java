// Stand-in for the SegmentedButton library's SegmentedButtonGroup (not served): a row of the child views declared in its layout, one of them selected; no animation.
package co.ceryle.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChanged {
        void onPositionChanged(int position);
    }

    private int position;
    private OnPositionChanged onPositionChanged;

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Every child becomes a segment: a click on it selects its position while the group is enabled.
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        child.setOnClickListener(v -> {
            if (isEnabled()) {
                setPosition(indexOfChild(v), true);
            }
        });
        updateSelection();
    }

    /**
     * Selects the segment at position; the listener hears of it only when the position changes.
     */
    public void setPosition(int position, boolean withAnimation) {
        // withAnimation is ignored here and the selection changes at once, whereas the library's
        // group animates its selector when asked to.
        if (position < 0 || position >= getChildCount() || position == this.position) {
            return;
        }
        this.position = position;
        updateSelection();
        if (onPositionChanged != null) {
            onPositionChanged.onPositionChanged(position);
        }
    }

    public void setOnPositionChanged(OnPositionChanged onPositionChanged) {
        this.onPositionChanged = onPositionChanged;
    }

    // A disabled group shows its segments disabled.
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
