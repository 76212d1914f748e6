/*
 * Fills a dialog's text field with a comment passed in the argument bundle. newInstance stores the
 * comment, onCreateView inflates the layout, and onViewCreated reads the bundle back into the
 * field, so the comment is still there when the system re-creates the fragment.
 */
package org.calsaro.conferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

// Presents a dialog for session chairs to add comments to their Abstract Review
public class SessionChairReportDialog extends DialogFragment {
    private EditText presentationComments;

    public SessionChairReportDialog() {
    }

    /**
     * Use this factory rather than the empty constructor, because onViewCreated reads the
     * "comment" argument and needs a bundle to read it from.
     */
    public static SessionChairReportDialog newInstance(String comment) {
        SessionChairReportDialog dialog = new SessionChairReportDialog();
        Bundle args = new Bundle();
        args.putString("comment", comment);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_session_chair_report_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presentationComments = view.findViewById(R.id.SCRpresentationComments);

        String comment = getArguments().getString("comment");
        presentationComments.setText(comment);
    }

}
