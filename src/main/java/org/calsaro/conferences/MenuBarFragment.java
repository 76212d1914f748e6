/*
 * Holds a bar of image buttons inflated from a layout and exposes methods that other screens call
 * to show, hide, enable or restyle each button. The buttons and the accent tint are looked up in
 * onViewCreated, so every method assumes the view has been created. Several toggle setters swap
 * between two drawables and apply the accent tint for the selected state, clearing the tint
 * otherwise.
 */
package org.calsaro.conferences;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

public class MenuBarFragment extends Fragment {

    /**
     * All are null until onViewCreated; calling a show, hide or set method before then throws a
     * NullPointerException.
     */
    ImageButton locateBtn, requestInfoBtn, profileBtn, visitedBtn,
            paperRequestBtn, myScheduleBtn, SPIEConnectBtn, noteBtn, messageBtn, rateBtn;
    /**
     * The accent colour used to mark a selected toggle; a null tint list restores the icon's own
     * colours.
     */
    ColorStateList selectedTint;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public MenuBarFragment() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu_bar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        locateBtn = (ImageButton) view.findViewById(R.id.menuBar_Locate);
        noteBtn = (ImageButton) view.findViewById(R.id.menuBar_NoteAdd);
        rateBtn = (ImageButton) view.findViewById(R.id.menuBar_Rate);
        paperRequestBtn = (ImageButton) view.findViewById(R.id.menuBar_PaperRequest);
        myScheduleBtn = (ImageButton) view.findViewById(R.id.menuBar_MyScheduleAdd);
        SPIEConnectBtn = (ImageButton) view.findViewById(R.id.menuBar_SPIEConnect);
        requestInfoBtn = (ImageButton) view.findViewById(R.id.menuBar_RequestInfo);
        messageBtn = (ImageButton) view.findViewById(R.id.menuBar_SPIEMessage);
        profileBtn = (ImageButton) view.findViewById(R.id.menuBar_Profile);
        visitedBtn = (ImageButton) view.findViewById(R.id.menuBar_visited);

        selectedTint = ColorStateList.valueOf(getResources().getColor(R.color.SPIE_ACCENT_COLOR));
    }

    public void showMenuBarLocate() {
        locateBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarLocate() {
        locateBtn.setVisibility(View.GONE);
    }

    /**
     * Only the icon changes; unlike the other toggles, no tint is applied.
     */
    public void setNote(boolean isNote) {
        if (isNote) {
            noteBtn.setImageResource(R.drawable.mb_note_edit);
        } else {
            noteBtn.setImageResource(R.drawable.mb_note);
        }
    }

    public void showMenuBarRate() {
        rateBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarRate() {
        rateBtn.setVisibility(View.GONE);
    }

    /**
     * Reads rating as bit flags, with the like bit (4) checked before the dislike bit (8). For
     * example, 12 gives thumb up, 8 gives thumb down, and 0 or 1 give the neutral icon with the
     * tint cleared.
     */
    public void setRating(int rating) {
        if ((rating & 4) > 0) { // like 100
            rateBtn.setImageResource(R.drawable.tb_thumb_up);
            rateBtn.setImageTintList(selectedTint);
        } else if ((rating & 8) > 0) { // dislike 1000
            rateBtn.setImageResource(R.drawable.tb_thumb_down);
            rateBtn.setImageTintList(selectedTint);
        } else {
            rateBtn.setImageResource(R.drawable.tb_thumb);
            rateBtn.setImageTintList(null);
        }
    }

    /**
     * Zero has neither flag set, so this shows the neutral thumb.
     */
    public void clearRating() {
        setRating(0);
    }

    public void showMenuBarPaperRequest() {
        paperRequestBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarPaperRequest() {
        paperRequestBtn.setVisibility(View.GONE);
    }

    public void setRequested(boolean selected) {
        if (selected) {
            paperRequestBtn.setImageResource(R.drawable.mb_request_selected);
            paperRequestBtn.setImageTintList(selectedTint);
        } else {
            paperRequestBtn.setImageResource(R.drawable.mb_requests);
            paperRequestBtn.setImageTintList(null);
        }
    }

    public void setMySchedule(boolean inSchedule) {
        if (inSchedule) {
            myScheduleBtn.setImageResource(R.drawable.mb_myschedule_rem);
            myScheduleBtn.setImageTintList(selectedTint);
        } else {
            myScheduleBtn.setImageResource(R.drawable.mb_myschedule_add);
            myScheduleBtn.setImageTintList(null);
        }
    }

    public void showMenuBarSPIEConnect() {
        SPIEConnectBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarSPIEConnect() {
        SPIEConnectBtn.setVisibility(View.GONE);
    }

    public void showMenuBarRequestInfo() {
        requestInfoBtn.setVisibility(View.VISIBLE);
    }

    public void showMenuBarMessage() {
        messageBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarMessage() {
        messageBtn.setVisibility(View.GONE);
    }

    public void hideMenuBarRequestInfo() {
        requestInfoBtn.setVisibility(View.GONE);
    }

    /**
     * Greys the icon with a tint and blocks taps; enableMenuBarRequestInfo reverses both steps.
     */
    public void disableMenuBarRequestInfo() {
        requestInfoBtn.setImageTintList(ColorStateList.valueOf(Color.LTGRAY));
        requestInfoBtn.setEnabled(false);
    }

    public void showMenuBarProfile() {
        profileBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarProfile() {
        profileBtn.setVisibility(View.GONE);
    }

    public void showMenuBarVisited() {
        visitedBtn.setVisibility(View.VISIBLE);
    }

    public void hideMenuBarVisited() {
        visitedBtn.setVisibility(View.GONE);
    }

    /**
     * Swaps the icon only and leaves the tint untouched.
     */
    public void setVisited(boolean visited) {
        visitedBtn.setImageResource(visited ? R.drawable.mb_visited_filled : R.drawable.mb_visited);
    }

    public void enableMenuBarRequestInfo() {
        requestInfoBtn.setImageTintList(null);
        requestInfoBtn.setEnabled(true);
    }

    /**
     * Works on any button passed in and ignores null. It uses transparency rather than tint: alpha
     * 1 here and 0.4 in disableMenuBarOption.
     */
    public void enableMenuBarOption(ImageButton menuOption) {
        if (menuOption != null) {
            menuOption.setAlpha(1f);
            menuOption.setEnabled(true);
        }
    }

    public void disableMenuBarOption(ImageButton menuOption) {
        if (menuOption != null) {
            menuOption.setAlpha(.4f);
            menuOption.setEnabled(false);
        }
    }
}
