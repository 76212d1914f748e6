/*
 * Shows the user's name and email, read from the first row of the UserProfile table, in a plain
 * Activity rather than a ProgramActivity. It also sets the shared action bar title and hides the
 * settings option.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class ProgramProfileActivity extends Activity{
    private static final String TAG = "[SPIE_ProgramProfAct]";

    protected SQLiteDatabase db;
    String name, lastname, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_profile_activity);

        db = DatabaseHelper.getInstance(this).getWritableDatabase();

        MainProgramActivity.setActionBarTitles("SPIE Profile", "");
        MainProgramActivity.hideMenuOption(R.id.settings);

        TextView nameTextView = (TextView)findViewById(R.id.nameTextView);
        TextView emailTextView = (TextView)findViewById(R.id.emailTextView);

        // A failing query is only logged; the fields stay null and the text views keep whatever
        // the layout gives them.
        try {
            Cursor cursor;
            cursor = db.rawQuery("SELECT * FROM UserProfile", null);
            if (cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex("name"));
                lastname = cursor.getString(cursor.getColumnIndex("lastname"));
                email = cursor.getString(cursor.getColumnIndex("email"));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // The last name is appended only when both parts are present. If the first name is null,
        // nothing is shown, even when a last name exists.
        if (name != null) {
            if (lastname != null ) {
                nameTextView.setText(name + " " + lastname);
            } else {
                nameTextView.setText(name);
            }
        }
        if (email != null) {
            emailTextView.setText(email);
        }

    }
}
