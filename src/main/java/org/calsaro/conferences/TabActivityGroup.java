/*
 * Hosts a stack of embedded activities inside one window, keyed by string ids. onCreate pushes the
 * activity named by the intent's id extra. push starts an activity through the local activity
 * manager and shows its window, while pop and goToTop destroy entries from the top and restart the
 * one beneath. Back presses and finishing children both call pop, so child screens leave through
 * the group.
 */
package org.calsaro.conferences;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import java.util.Stack;

public class TabActivityGroup extends ActivityGroup {

    private static final String TAG = "[SPIE_TabActivity]";

    /**
     * Holds the ids of started activities, with the top one on screen. push and pop keep it
     * matched with the manager's activities.
     */
    private Stack<String> stack;
    /**
     * True while startActivity runs, so a push made during it is deferred.
     */
    private boolean pushing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String activityId = intent.getStringExtra("id");

        if (stack == null) {
            stack = new Stack<>();
        }

        // The "id" extra must name a class in org.calsaro.conferences. Without it the group starts at
        // ProgramHomeActivity.
        if (activityId == null) {
            activityId = "ProgramHomeActivity";
        }

        try {
            this.push(activityId, new Intent(this, Class.forName("org.calsaro.conferences." + activityId)));
        } catch (ClassNotFoundException e) {
            Log.d(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void finishFromChild(Activity child) {
        pop();
    }

    @Override
    public void onBackPressed() {
        pop();
    }

    public void push(final String id, final Intent intent) {
        // A screen that opens another as it resumes (My Schedule opening a reminder's event) has it
        // pushed once its own push is done, so the stack and the screen in front stay in order.
        if (pushing) {
            // Posting to this thread's message queue runs the retry after the current push has
            // returned and cleared the flag.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    push(id, intent);
                }
            });
            return;
        }
        pushing = true;
        Window window = getLocalActivityManager().startActivity(id, intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        pushing = false;

        // The id is recorded only if a window came back, so a failed start leaves the stack
        // unchanged.
        if (window != null) {
            stack.push(id);
            setContentView(window.getDecorView());
        }
    }

    public void pop() {
        // With one screen left, nothing is popped. If that screen is the home one, back opens the
        // symposia list with symposium id 0; otherwise nothing happens.
        if (stack.size() > 1) {
            LocalActivityManager manager = getLocalActivityManager();
            manager.destroyActivity(stack.pop(), true);

            if (stack.size() > 0) {
                Intent lastIntent = manager.getActivity(stack.peek()).getIntent();
                // The screen below is restarted with the intent it was started with.
                Window newWindow = manager.startActivity(stack.peek(), lastIntent);
                setContentView(newWindow.getDecorView());
            }
        } else {
            if (stack.peek().equals("ProgramHomeActivity")) {
                Intent intent = new Intent(this, SymposiaListActivity.class);
                intent.putExtra("symposiumId", 0);
                startActivity(intent);
            }
        }
    }

    public void goToTop() {
        if (stack.size() > 1) {
            LocalActivityManager manager = getLocalActivityManager();

            // Destroys every entry above the bottom one, then shows the bottom screen the same way
            // pop does. With one entry or none, the method does nothing.
            while (stack.size() > 1) {
                manager.destroyActivity(stack.pop(), true);
            }

            Intent lastIntent = manager.getActivity(stack.peek()).getIntent();
            Window newWindow = manager.startActivity(stack.peek(), lastIntent);
            setContentView(newWindow.getDecorView());
        }
    }
}
