package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.ShellTestSupport;
import com.alvinix.pim.scheduler.TaskSchedulerDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.AlarmItem;
import com.alvinix.pimsecure_lib.ui.view.TaskScheduleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerActivityTest {

	private static void addTask(Application app, int action, int timeCode) {
		AlarmItem task = new AlarmItem();
		task.label = "";
		task.snoozeMinutes = 1;
		task.ringtoneIndex = action;
		task.timeCode = timeCode;
		task.volume = 1;
		task.repeatMask = 62;
		TaskSchedulerDao dao = new TaskSchedulerDao(app).open();
		dao.insertTask(task);
		dao.close();
	}

	@Test
	public void storedTasksAreListedAndAnUpdateBroadcastRereadsThem() throws Exception {
		ShellTestSupport.freshStore();
		Application app = RuntimeEnvironment.getApplication();
		addTask(app, 0, 705);
		TaskSchedulerActivity activity = Robolectric.buildActivity(TaskSchedulerActivity.class).setup().get();
		TaskScheduleView page = (TaskScheduleView) activity.getCurrentPage();
		ListView list = page.listView;
		// The page loads on a worker thread and fills the list on the main thread.
		for (int n = 0; n < 200 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); n++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, page.items.size());
		TextView time = null;
		for (int i = 0; i < list.getAdapter().getCount() && time == null; i++) {
			time = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.schedule_time);
		}
		assertEquals("07:05  -  " + app.getString(R.string.weekdays), time.getText().toString());

		addTask(app, 1, 2230);
		app.sendBroadcast(new Intent("com.alvinix.pimsecure_lib.update_task_scheduler"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, page.items.size());
	}
}
