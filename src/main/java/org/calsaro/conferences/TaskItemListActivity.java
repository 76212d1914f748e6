/*
 * Shows a to-do list by building a task list and handing its items and section flags to an adapter
 * on the list view. onResume sets the shared action bar title and hides the settings option each
 * time the screen returns, because other screens change that shared state.
 */
package org.calsaro.conferences;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.calsaro.conferences.databinding.ActivityTaskItemListBinding;

public class TaskItemListActivity extends AppCompatActivity {

    private ActivityTaskItemListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_item_list);

        ListView listView = findViewById(R.id.taskItemListView);

        SPIETaskList taskList = new SPIETaskList();
        ArrayList<SPIETaskListItem> listItems = taskList.taskListItems();

        TaskItemListAdapter adapter = new TaskItemListAdapter(
                this,
                R.layout.task_list_item,
                listItems,
                taskList.showSectionView
        );

        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        MainProgramActivity.setActionBarTitles(
                "My To Do List",
                ""
        );

        MainProgramActivity.hideMenuOption(R.id.settings);
    }
}
