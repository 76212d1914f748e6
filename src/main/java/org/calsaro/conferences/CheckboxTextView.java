/*
 * A row with a checkbox and its title, read from the checkboxText attribute, where a tap on the
 * row toggles the box. Other rows can be registered as sub-items. They are enabled only while this
 * row is both checked and enabled, and every change of the checked state rechecks them.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import org.calsaro.conferences.databinding.CheckboxTextBinding;

/**
 * A checkbox with the text of the layout attribute checkboxText (checkbox_text layout). A tap
 * anywhere on the row toggles it. Sub-items are enabled only while this box is checked.
 */
public class CheckboxTextView extends LinearLayout {

    /**
     * Assigned in init; setEnabled checks it for null because the superclass constructor may call
     * that method before init runs.
     */
    private CheckboxTextBinding binding;
    /**
     * Null until setSubItems is called, and updateSubItems then does nothing.
     */
    private CheckboxTextView[] subItems;

    public CheckboxTextView(Context context) {
        this(context, null);
    }

    public CheckboxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = CheckboxTextBinding.inflate(LayoutInflater.from(context), this, true);

        // Reads the checkboxText attribute; getString(0) refers to the only entry in this array
        // and gives null when the attribute is absent. The array must be recycled once read.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, new int[]{R.attr.checkboxText}, 0, 0);
        binding.checkboxTitleText.setText(array.getString(0));
        array.recycle();
        binding.checkboxMainText.setVisibility(View.GONE);

        // Toggling through the checkbox fires its change listener, so a tap on the row also
        // updates the sub-items.
        binding.checkboxMainLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.checkboxCheckbox.toggle();
            }
        });
        binding.checkboxCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                updateSubItems();
            }
        });
    }

    /**
     * Applies the current state at once, so sub-items set after the box was checked start with the
     * right enabled state.
     */
    public void setSubItems(CheckboxTextView[] subItems) {
        this.subItems = subItems;
        updateSubItems();
    }

    /**
     * CompoundButton fires its listener only when the state actually changes; the explicit call
     * refreshes the sub-items even when the state is unchanged.
     */
    public void setChecked(boolean checked) {
        binding.checkboxCheckbox.setChecked(checked);
        updateSubItems();
    }

    public boolean isChecked() {
        return binding.checkboxCheckbox.isChecked();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The framework may call this before init has run.
        if (binding != null) {
            binding.checkboxMainLayout.setEnabled(enabled);
            binding.checkboxCheckbox.setEnabled(enabled);
            binding.checkboxTitleText.setEnabled(enabled);
        }
    }

    private void updateSubItems() {
        if (subItems != null) {
            for (CheckboxTextView item : subItems) {
                // A sub-item stays disabled if this row is checked but disabled, e.g. checked true
                // and enabled false gives false.
                item.setEnabled(isChecked() && isEnabled());
            }
        }
    }
}
