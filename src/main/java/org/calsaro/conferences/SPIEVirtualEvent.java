/*
 * Builds an event for a virtual destination: the id and destination code become eventId and type,
 * and for codes 18 and 22 the title and description come from fixed string resources.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class SPIEVirtualEvent extends SPIEEvent {

    protected SQLiteDatabase db;
    SPIEVirtualEvent(Context c, int virtualDestination, int id) {
        super(c);
        eventId = id;
        type = virtualDestination;
        // 18: industry program, 22: product demo
        if (virtualDestination == 18) {
            title = symposium.localizeString(R.string.label_industry_program, null);
            description = symposium.localizeString(R.string.industry_program_desc, null);
        } else if (virtualDestination == 22) {
            title = symposium.localizeString(R.string.label_prod_demo, null);
            description = symposium.localizeString(R.string.product_demo_desc, null);
        } else {
            // Any other code passes the title and description left by the SPIEEvent constructor
            // through localizeString.
            title = symposium.localizeString(title, null);
            description = symposium.localizeString(description, null);
        }
    }
}
