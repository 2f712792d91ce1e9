/*
 * Keeps RadioButtons that sit anywhere below this LinearLayout mutually exclusive. bind walks the
 * tree after inflation and again whenever a direct child is added. It gives id-less buttons a
 * generated id and attaches one shared child listener. That listener and check() both go through
 * setCheckedId, which stores the id, unchecks every other button, then notifies the listener.
 * protectFromCheckedChange is raised around the code's own setChecked calls so their callbacks do
 * not re-enter setCheckedId.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit at any depth (for example several rows of buttons):
 * checking one button unchecks the others, and the listener hears the checked button's id.
 */
public class MultiRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MultiRadioGroup group, int checkedId);
    }

    /**
     * View.NO_ID means no button is checked.
     */
    private int checkedId = View.NO_ID;
    /**
     * True while this class changes button states itself; childListener ignores every callback
     * during that time.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecked events are dropped because uncheckOthers does all unchecking; only a
            // button becoming checked changes the group.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedId(buttonView.getId());
        }
    };

    public MultiRadioGroup(Context context) {
        super(context);
    }

    public MultiRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * An id that names a RadioButton under this group is checked silently first. Any id, even one
     * not found, then becomes the stored checkedId.
     */
    public void check(int id) {
        if (id != View.NO_ID) {
            View view = findViewById(id);
            if (view instanceof RadioButton) {
                protectFromCheckedChange = true;
                ((RadioButton) view).setChecked(true);
                protectFromCheckedChange = false;
            }
        }
        setCheckedId(id);
    }

    /**
     * setCheckedId never skips NO_ID, so this always unchecks every button and notifies with
     * NO_ID, even when nothing was checked.
     */
    public void clearCheck() {
        check(View.NO_ID);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        bind(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walking from this group itself binds every button in the inflated tree, however deep;
        // binding one twice only sets the same listener again.
        bind(this);
    }

    private void bind(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // The group tracks buttons only by id, so id-less buttons would all share NO_ID
            // without a generated one.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button that is already checked becomes the group's selection and unchecks the
            // rest.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bind(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        // Re-selecting the current button returns here with no callback; NO_ID never returns
        // early.
        if (id == checkedId && id != View.NO_ID) {
            return;
        }
        checkedId = id;
        protectFromCheckedChange = true;
        // Unchecking happens with the flag raised. The listener is called only after the flag
        // drops, so a listener that calls check() is handled normally.
        uncheckOthers(this, id);
        protectFromCheckedChange = false;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void uncheckOthers(View view, int id) {
        if (view instanceof RadioButton) {
            // Buttons are matched by id; the button with this id is left as it is. When id is
            // NO_ID, every button is unchecked.
            if (view.getId() != id) {
                ((RadioButton) view).setChecked(false);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                uncheckOthers(group.getChildAt(i), id);
            }
        }
    }
}
