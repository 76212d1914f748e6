/*
 * Builds the connect tab, which shows the user's own card with a QR code and badge id, a camera
 * preview area, and a form for editing the card. onCreateView inflates the layout, keeps each
 * widget in a field, and attaches text watchers that keep the form consistent. Save is usable only
 * while the required fields have text, and each optional field's share switch is usable only while
 * that field is non-empty. Filling these widgets with data is left to the hosting
 * ProgramConnectActivity, which onResume asks to reload the tab each time the fragment resumes.
 */
package org.calsaro.conferences.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import org.calsaro.conferences.ProgramConnectActivity;
import org.calsaro.conferences.R;

/**
 * Must be hosted by a ProgramConnectActivity, because onResume casts its activity to that type;
 * any other host fails there with a ClassCastException.
 */
public  class ConnectFragment extends Fragment {

    /**
     * Widget fields are package-private and stay null until onCreateView runs. Each new inflation
     * of the view reassigns them, so they always point at the widgets of the current view.
     */
    LinearLayout myCardLayout;
    LinearLayout scanCardLayout;
    Button scanCardCancelButton;
    ImageView myQRCode;
    TextView badgeId;

    PreviewView previewView;

    LinearLayout editMyCardLayout;
    TextView displayName;
    TextView displayEmail;
    TextView displayAffiliation;
    TextView displayJobTitle;
    TextView displayAddress;
    TextView displayPhone;
    TextView displayWeb;

    EditText editName;
    EditText editEmail;
    EditText editAffiliation;
    EditText editJobTitle;
    EditText editPhone;
    EditText editWeb;
    EditText editAddress1;
    EditText editAddress2;
    EditText editCity;
    EditText editState;
    EditText editCountry;
    EditText editPostalCode;

    Button editMyCard;
    Button editCancel;
    Button editSave;

    /**
     * Share switches start disabled in onCreateView and become usable only through the watcher of
     * their matching field.
     */
    Switch shareAffiliation;
    Switch shareJobTitle;
    Switch sharePhone;
    Switch shareWeb;
    Switch shareAddress;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would attach it early and return the container instead of
        // the layout root.
        View root = inflater.inflate(R.layout.fragment_connect_tab, container, false);

        myCardLayout = root.findViewById(R.id.myCardLayout);
        scanCardLayout = root.findViewById(R.id.scanCardLayout);
        scanCardCancelButton = root.findViewById(R.id.scanCardCancelButton);
        myQRCode = root.findViewById(R.id.myCardQRCode);
        badgeId = root.findViewById(R.id.myCardBadgeId);

        previewView = root.findViewById(R.id.previewView);

        editMyCardLayout = root.findViewById(R.id.editMyCardLayout);
        displayName = root.findViewById(R.id.mcDisplayName);
        displayEmail = root.findViewById(R.id.mcDisplayEmail);
        displayAffiliation = root.findViewById(R.id.mcDisplayAffiliation);
        displayJobTitle = root.findViewById(R.id.mcDisplayJobTitle);
        displayAddress = root.findViewById(R.id.mcDisplayAddress);
        displayPhone = root.findViewById(R.id.mcDisplayPhone);
        displayWeb = root.findViewById(R.id.mcDisplayWeb);
        editName = root.findViewById(R.id.mcEditFullname);
        editEmail = (EditText) root.findViewById(R.id.mcEditEmail);
        editAffiliation = (EditText) root.findViewById(R.id.mcEditAffiliation);
        editJobTitle = (EditText) root.findViewById(R.id.mcEditJobTitle);
        editPhone = (EditText) root.findViewById(R.id.mcEditPhone);
        editWeb = (EditText) root.findViewById(R.id.mcEditWeb);
        editAddress1 = (EditText) root.findViewById(R.id.mcEditAddress1);
        editAddress2 = (EditText) root.findViewById(R.id.mcEditAddress2);
        editCity = (EditText) root.findViewById(R.id.mcEditCity);
        editState = (EditText) root.findViewById(R.id.mcEditState);
        editCountry = (EditText) root.findViewById(R.id.mcEditCountry);
        editPostalCode = (EditText) root.findViewById(R.id.mcEditPostalCode);

        editMyCard = root.findViewById(R.id.mcButtonEdit);
        editCancel = root.findViewById(R.id.mcButtonEditCancel);
        editSave = root.findViewById(R.id.mcButtonEditSave);

        shareAffiliation = root.findViewById(R.id.mcShareAffiliation);
        // This disabled state holds only until a field gets text. Calling setText on an EditText
        // also fires its watcher, so data loaded into a field later still enables the matching
        // switch.
        shareAffiliation.setEnabled(false);
        shareJobTitle = root.findViewById(R.id.mcShareJobTitle);
        shareJobTitle.setEnabled(false);
        sharePhone = root.findViewById(R.id.mcSharePhone);
        sharePhone.setEnabled(false);
        shareWeb = root.findViewById(R.id.mcShareWeb);
        shareWeb.setEnabled(false);
        shareAddress = root.findViewById(R.id.mcShareAddress);
        shareAddress.setEnabled(false);

        // Only afterTextChanged does any work in these watchers; the other two callbacks exist
        // because TextWatcher requires them.
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // length() is never negative, so this branch is the empty case. For example,
                // deleting the only character of "A" disables Save, and typing "A" again
                // re-enables it, whatever the email holds.
                if ((s.length() <= 0)) {
                    // Disable Save button if empty name
                    editSave.setEnabled(false);
                    editSave.setTextColor(Color.GRAY);
                } else {
                    editSave.setEnabled(true);
                }
            }
        });

        editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() <= 0)) {
                    // Disable Save button if empty email
                    editSave.setEnabled(false);
                    editSave.setTextColor(Color.GRAY);
                } else {
                    // A non-empty email enables Save only when the name also has text. For
                    // example, with name "" and email "a", Save stays disabled.
                    editSave.setEnabled(editName.length() > 0);
                }
            }
        });

        editAffiliation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() > 0)) {
                    // Enable share affiliation
                    shareAffiliation.setEnabled(true);
                } else {
                    // The switch is unchecked before it is disabled, so a field that has been
                    // cleared can never stay marked as shared. A disabled switch would otherwise
                    // keep showing its on state.
                    shareAffiliation.setChecked(false);
                    shareAffiliation.setEnabled(false);
                }
            }
        });

        editJobTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() > 0)) {
                    // Enable share title
                    shareJobTitle.setEnabled(true);
                } else {
                    shareJobTitle.setChecked(false);
                    shareJobTitle.setEnabled(false);
                }
            }
        });

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() > 0)) {
                    // Enable share phone
                    sharePhone.setEnabled(true);
                } else {
                    sharePhone.setChecked(false);
                    sharePhone.setEnabled(false);
                }
            }
        });

        editWeb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() > 0)) {
                    // Enable share web
                    shareWeb.setEnabled(true);
                } else {
                    shareWeb.setChecked(false);
                    shareWeb.setEnabled(false);
                }
            }
        });

        // Only the first address line controls the address switch. Address line two, city, state,
        // country and postal code have no watcher and do not change it.
        editAddress1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ((s.length() > 0)) {
                    // Enable share address
                    shareAddress.setEnabled(true);
                } else {
                    shareAddress.setChecked(false);
                    shareAddress.setEnabled(false);
                }
            }
        });

        return root;
    }

    /**
     * Reloads the tab's data on every resume rather than once at creation. How often that happens
     * depends on the behavior value the pager adapter was built with.
     */
    @Override
    public void onResume() {
        // getActivity() is cast without a null check; this relies on the fragment being attached,
        // which holds during onResume.
        super.onResume();
        ((ProgramConnectActivity) getActivity()).loadConnectTabData();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
