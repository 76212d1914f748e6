/*
 * Compound row view that inflates its two-title layout into itself and exposes both title text
 * views as public fields. Both constructors go through commonSetup, so the fields are set however
 * the view is built. The attribute-set constructor also supplies R.attr.checkboxText as the
 * default style attribute.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ParentItemView extends LinearLayout {

    public TextView title1;
    public TextView title2;

    public ParentItemView(Context context) {
        super(context);
        commonSetup(context, null);
    }

    public ParentItemView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.checkboxText);
        commonSetup(context, attrs);
    }

    private void commonSetup(Context context,  AttributeSet attrs) {
        View.inflate(context, R.layout.parent_item_view, this);
        title1 = (TextView) findViewById(R.id.parentItemViewTitle1);
        title2 = (TextView) findViewById(R.id.parentItemViewTitle2);
    }

}
