/*
 * Shows the messaging tab. onCreateView only inflates the layout, and each onResume asks the
 * hosting ProgramConnectActivity to load the messages, so the host must be that activity or the
 * cast fails.
 */
package org.calsaro.conferences.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.calsaro.conferences.ProgramConnectActivity;
import org.calsaro.conferences.R;

public class MessagingFragment extends Fragment {

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View root = inflater.inflate(R.layout.fragment_messages_tab, container, false);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ProgramConnectActivity) getActivity()).loadMessagesTabData();
    }

}
