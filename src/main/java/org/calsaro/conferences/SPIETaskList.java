/*
 * Builds the user's task list for the current symposium and regenerates tasks from the roles the
 * user holds in events. taskListItems reads Task rows ordered by section and date, inserts a
 * synthetic parent-event item ahead of date tasks for a new event, and appends to showSectionView
 * a heading or an empty string for each item. addTasksForUserEvents cancels notifications for the
 * existing tasks, deletes the uncompleted ones, then saves new tasks for each role the user has
 * per event, plus general tasks. Both methods rely on the SPIESymposium singleton and on
 * DatabaseHelper.db being ready.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import org.calsaro.conferences.SPIETaskListItem.SPIETaskSectionSort;
import org.calsaro.conferences.SPIETaskListItem.SPIETaskType;
import org.calsaro.conferences.SPIEUserTypes.RoleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPIETaskList {
	
	final static String TAG = "[SPIE_SPIETaskList]";
	/**
	 * Holds a section heading, or an empty string, for each item taskListItems adds, in the same
	 * order. It is not cleared between calls.
	 */
	public ArrayList<String> showSectionView;

	
	SPIETaskList() {
		super();
		this.showSectionView = new ArrayList<String>();
	}

	public ArrayList<SPIETaskListItem> taskListItems() {
		
		ArrayList<SPIETaskListItem> taskListItems = new ArrayList<SPIETaskListItem>();
		
		int lastItemId = 0;

		// Rows are sorted by section, date and title. Only tasks with offset -1 are then ordered
		// by sequence, because the CASE gives NULL for all other rows. The last key is offset,
		// descending.
		String taskSql = "SELECT t.ROWID _id,t.itemid,t.itemtype,t.title,t.detail,t.sequence,t.type,t.priority,"+
		"t.role,t.completed,t.sectionsort,t.offset,t.datetime,t.action,t.actionlabel,t.version,t.hidden,t.custom,"+
		"t.location FROM Task t "+
		"WHERE t.symposiumid="+SPIESymposium.getInstance().symposiumId+" "+
		"ORDER BY t.sectionsort,t.datetime,t.title,CASE WHEN t.offset=-1 THEN t.sequence END,t.offset DESC";
		
		try {
			Cursor cursor = DatabaseHelper.db.rawQuery(taskSql,null);
			SPIETaskSectionSort lastSort = null;
			while(cursor.moveToNext()) {
				SPIETaskListItem task = new SPIETaskListItem(cursor);
				// A heading is added only when the section differs from the previous row; the
				// first row always gets one because lastSort starts as null.
				if (lastSort != task.sectionSort) {
					lastSort = task.sectionSort;
					switch(task.sectionSort) {
						case FIRST:
							this.showSectionView.add("When you arrive\u2026");
							break;
						case DATE:
							this.showSectionView.add("During the conference\u2026");
							break;
						case LAST:
							this.showSectionView.add("After the conference\u2026");
							break;
						default:
					}
				}
				else
				{
					this.showSectionView.add("");
				}
				// A parent item is added only for date-section tasks with a nonzero itemId that
				// differs from the previous parent's. Rows are sorted by date and title rather
				// than by itemId, so the same event can get another parent if another event's
				// tasks come in between.
				if (task.itemId != 0 && lastItemId != task.itemId && lastSort == SPIETaskSectionSort.DATE) {
					lastItemId = task.itemId;
					SPIETaskListItem parent = new SPIETaskListItem();
					SPIEEvent parentEvent = new SPIEEvent(task.itemId);
					
					switch(parentEvent.type) {
						case 0: // conference
							parent.note = "For your conference…";
							break;
						case 1: // course
							parent.note = "For your course…";
							break;
						case 3: // presentation
							parent.note = "For your presentation…";
							break;
						case 7: // session
							parent.note = "For your session…";
							break;
						default:
							parent.note = "For your event…";
					}

					parent.title = parentEvent.title;
					// The detail is the formatted date range, followed by the location on a new
					// line when the location is not empty.
					parent.detail = SPIEUtilities.formatDates(parentEvent.getStartDateTime(),parentEvent.getEndDateTime(),true);
					
					parent.location = parentEvent.location;
					if (!SPIEUtilities.stringIsNullOrEmpty(parent.location)) {
						parent.detail = parent.detail + "\n" + parent.location;
					}
					parent.type = SPIETaskType.PARENTEVENT;
					parent.itemId = task.itemId;
					taskListItems.add(parent);
					// The empty entry goes with the task that follows. The heading added for this
					// task stays with the parent, which is placed above the task.
					this.showSectionView.add("");
				}
				taskListItems.add(task);
			}
			cursor.close();
			
		} catch(Exception e) {
			Log.e(TAG,e.toString());
		}
		return taskListItems;
	}
	
	static void addTasksForUserEvents() {
		
		// table of all potential tasks associated with each user role
		Map<RoleType, List<SPIETaskType>> roleTasks = new HashMap<RoleType, List<SPIETaskType>>();
		// Roles missing from this map give a null list and produce no tasks for an event.
		roleTasks.put(RoleType.AUTHORPRESENTER, 
							Arrays.asList(
								SPIETaskType.CHECKIN,
								SPIETaskType.PRESENT,
								SPIETaskType.LOCATEEVENT
							)
					 );
		roleTasks.put(RoleType.SESSIONCHAIR, 
				Arrays.asList(
					SPIETaskType.LEADEVENT,
					SPIETaskType.SESSIONREPORT,
					SPIETaskType.SUBMITSESSIONREPORT,
					SPIETaskType.CHECKEQUIPMENT
				)
		 );
		roleTasks.put(RoleType.CONFCHAIR, 
				Arrays.asList(
					SPIETaskType.CONFIRMPARTICIPANTS,
					SPIETaskType.LEADEVENT,
					SPIETaskType.PLANNINGMEETING
				)
		 );
		roleTasks.put(RoleType.INSTRUCTOR, 
				Arrays.asList(
					SPIETaskType.LOCATEEVENT,
					SPIETaskType.LEADEVENT,
					SPIETaskType.CHECKEQUIPMENT,
					SPIETaskType.COMPLETESURVEY
				)
		 );
		roleTasks.put(RoleType.COURSEATTENDEE, 
				Arrays.asList(
					SPIETaskType.CHECKIN,
					SPIETaskType.LOCATEEVENT,
					SPIETaskType.ATTENDEVENT,
					SPIETaskType.COMPLETESURVEY
				)
		 );		
		
		// Delete any old tasks
		ArrayList<SPIETaskListItem> taskList = new SPIETaskList().taskListItems();
		Context context = SPIESymposium.getInstance().context;
		// Notifications are cancelled for every listed task, including completed ones, before only
		// the uncompleted rows are deleted.
		for(SPIETaskListItem task : taskList) {
				AlarmReceiver.cancelNotificationForTask(context, task.rowId);
		}
		
		((SPIESymposium) SPIESymposium.getInstance()).db.execSQL("DELETE FROM Task WHERE completed = 0");
		
		// Loop through events user is involved in
		SPIEUser user = SPIEUser.getInstance(context);
		
		// Events with no entry in eventRole, or whose role has no task list, add no tasks for that
		// event.
		for(Integer eventid : user.affiliatedEvents) {
			Integer tmpRole = user.eventRole.get(eventid);

			if (tmpRole != null) {
								
				RoleType role = RoleType.typeForValue(tmpRole);
					
				List<SPIETaskType> taskTypesForRole = roleTasks.get(role);

				if (taskTypesForRole != null) {
					
					SPIEEvent event = new SPIEEvent(eventid);

					// Conference chair tasks don't apply to sessions
					if (role == RoleType.CONFCHAIR && event.type == 7) 
						continue;
					
					// Saves one task per task type for the role. Only author-presenter tasks get a
					// scheduled notification, so presenting at two events gives six tasks and six
					// notifications.
					for(SPIETaskType taskType : taskTypesForRole) {
						SPIETaskListItem taskItem = new SPIETaskListItem(taskType,role,event);
						taskItem.save();
						// If role is author presenter, schedule notification
						if (role == RoleType.AUTHORPRESENTER) {
							AlarmReceiver.scheduleNotificationForTask(SPIESymposium.getInstance().context, taskItem);
						}

					}
				}
			}
		}
		
		// Add general tasks
		if (user.hasRole(RoleType.CONFCHAIR)) {
			// General tasks have no event. Session chair tasks are added only when the user is not
			// a conference chair, while instructor tasks are added separately, so a conference
			// chair who is also an instructor gets five general tasks.
			SPIETaskListItem task = new SPIETaskListItem(SPIETaskType.CHECKIN,RoleType.CONFCHAIR,null);
			task.save();
			SPIETaskListItem task2 = new SPIETaskListItem(SPIETaskType.REVIEWDOCUMENT,RoleType.CONFCHAIR,null);
			task2.save();
			SPIETaskListItem task3 = new SPIETaskListItem(SPIETaskType.MANUSCRIPTASSESSMENTS,RoleType.CONFCHAIR,null);
			task3.save();
		} else if (user.hasRole(RoleType.SESSIONCHAIR)) {
			SPIETaskListItem task = new SPIETaskListItem(SPIETaskType.CHECKIN,RoleType.SESSIONCHAIR,null);
			task.save();
			SPIETaskListItem task2 = new SPIETaskListItem(SPIETaskType.REVIEWDOCUMENT,RoleType.SESSIONCHAIR,null);
			task2.save();
		} 
		if (user.hasRole(RoleType.INSTRUCTOR)) {
			SPIETaskListItem task = new SPIETaskListItem(SPIETaskType.CHECKIN,RoleType.INSTRUCTOR,null);
			task.save();
			SPIETaskListItem task2 = new SPIETaskListItem(SPIETaskType.REVIEWDOCUMENT,RoleType.INSTRUCTOR,null);
			task2.save();
		}
		// Add pick up badge
		SPIETaskListItem task = new SPIETaskListItem(SPIETaskType.BADGEPICKUP,RoleType.ANY,null);
		// Every user gets a badge pickup task, whatever their roles.
		task.save();		
	}	
}
