/*
 * Shows a titled switch row whose checked state is stored as a boolean in the app's default
 * SharedPreferences. init reads the title and base key from XML attributes once, and every click
 * on the switch saves its state. Callers can add a modifier to the key so one row can hold several
 * stored values. disable can force a fixed display state that is never written back.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class PreferenceRowView extends LinearLayout
{
    private Switch aSwitch;
    private Context context;
    private TextView titleTextView;
    private String key;

    public PreferenceRowView(Context context) {
        this(context, null);
    }

    public PreferenceRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreferenceRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        // Inflating into this attaches the layout's children to the row, so the findViewById calls
        // below can find the switch and the title.
        inflate(context, R.layout.preference_row_view, this);

        aSwitch = findViewById(R.id.preference_row_switch);
        titleTextView = findViewById(R.id.preference_row_title);

        TypedArray array = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PreferenceRowView, 0, 0
        );

        // Styleable indices: 1 is the title, 0 is the preference key
        String title = array.getString(1);
        // If the attribute is absent this is null, and string concatenation then makes every
        // stored key start with "null".
        key = array.getString(0);
        array.recycle();

        titleTextView.setText(title);

        aSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                savePreference();
            }
        });
    }

    public void savePreference() {
        savePreference("");
    }

    public void savePreference(String keyModifier)
    {
        // A disabled switch shows the state forced by disable, so nothing is written and the
        // stored value is kept for when the row is enabled again.
        if (!aSwitch.isEnabled()) return;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        // For example, key "alerts" with modifier "_2" is stored under "alerts_2"; the no-argument
        // overload uses the bare key.
        editor.putBoolean(key + keyModifier, aSwitch.isChecked());
        editor.apply();
    }

    public void loadPreference(boolean defValue, String keyModifier)
    {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // When nothing is stored under the combined key, defValue sets the switch state.
        aSwitch.setChecked(pref.getBoolean(key + keyModifier, defValue));
    }

    public void loadPreference(boolean defValue) {
        loadPreference(defValue, "");
    }

    public void disable(boolean disable, boolean disabledChecked, boolean enabledChecked)
    {
        titleTextView.setAlpha(disable ? 0.5f : 1f);
        aSwitch.setEnabled(!disable);

        // A disabled row shows disabledChecked; an enabled row reloads the value stored under the
        // bare key and falls back to enabledChecked.
        if (disable)
            aSwitch.setChecked(disabledChecked);
        else
            loadPreference(enabledChecked);
    }

    public Switch getSwitch() {
        return aSwitch;
    }

}
