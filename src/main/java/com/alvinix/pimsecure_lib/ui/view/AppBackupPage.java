/*
 * Shows the installed apps in a list, lets the user select some, and either backs them up or
 * starts their uninstall. Loading runs on a worker thread: ReloadAppsRunnable clears the lists,
 * refills apps from the AppInventory, and posts progress and refresh runnables back through the
 * page's Handler. The lists apps, selectedApps and selectedPaths are shared between the UI thread
 * and worker threads. selectedApps and selectedPaths are trimmed together by index. onRefresh has
 * to run before a reload or any button handler, because it is the only place that creates
 * appScanner, backupService, packageName and the views those later calls use.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.backup.FileCopy;
import com.alvinix.pim.StorageInfo;
import com.alvinix.pim.app.AppInventory;
import com.alvinix.pim.sbackup.BackupManager;
import com.alvinix.pim.sbackup.db.BackupInfoDatabaseHelper;
import com.alvinix.pim.sbackup.task.BackupWorker;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.PinnedHeaderBaseListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppBackupPage extends PinnedHeaderBaseListView
{

    /**
     * Only allocates state here; views, the scanner and the backup service are created later in
     * onRefresh. reloadTask is built once and reused by every thread that reload starts.
     */
    public AppBackupPage(BaseUIActivity baseuiactivity)
    {
        super(baseuiactivity);
        handler = new Handler();
        apps = new ArrayList<ListItem>();
        selectedApps = new ArrayList<ListItem>();
        selectedPaths = new ArrayList<String>();
        reloadTask = new ReloadAppsRunnable(this);
        backedUpCount = 0;
        failedCount = 0;
        activity17 = baseuiactivity;
    }

    @Override
    public final boolean canClose()
    {
        return false;
    }

    @Override
    public final BaseAdapter createAdapter()
    {
        return new ItemAdapter(this);
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextmenu)
    {
    }

    @Override
    public final boolean onCreateMenu(Menu menu)
    {
        return false;
    }

    @Override
    public final void onItemClick(View view, int i)
    {
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final boolean onPrepareMenu(Menu menu)
    {
        return false;
    }

    @Override
    public final void onRefresh()
    {
        // Builds a new scanner and backup service on each call, then inflates the layout and gives
        // it all the remaining space of this layout.
        appScanner = new AppInventory();
        packageName = activity17.getPackageName();
        backupService = new BackupManager();
        // Initialized here, and BackupClickListener2 initializes it again before each backup run.
        backupService.initialize();
        contentView = inflater.inflate(R.layout.appBackupPage, null);
        // Weight 1 gives the content all the remaining space.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutparams.weight = 1.0F;
        addView(contentView, layoutparams);
        // The selection bar, which updateButtons shows or hides as the selection changes.
        emptyLayout2 = (LinearLayout)contentView.findViewById(R.id.selectionBar);
        listView4 = (ListView)contentView.findViewById(R.id.appList);
        listView4.setOnItemClickListener(new AppBackupItemClickListener(this));
        // A failure to find or set the title is only printed, so the two buttons below are still
        // wired.
        try
        {
            titleView = (TextView)contentView.findViewById(R.id.titleText);
            titleView.setText(R.string.appBackupTitle);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        backupButton = (ButtonView)contentView.findViewById(R.id.backupButton);
        backupButton.setText(R.string.backup);
        uninstallButton = (ButtonView)contentView.findViewById(R.id.uninstallButton);
        uninstallButton.setText(R.string.uninstall);
        uninstallButton.setOnClickListener(new UninstallClickListener(this));
        backupButton.setOnClickListener(new BackupClickListener2(this));
    }

    @Override
    public final void onViewClicked(View view)
    {
    }

    // Creates the list adapter on first load, otherwise refreshes it.
    static void refreshList(AppBackupPage appbackuppage)
    {
        ItemAdapter itemadapter = (ItemAdapter)appbackuppage.listView4.getAdapter();
        if(itemadapter != null)
        {
            itemadapter.notifyDataSetChanged();
        } else
        {
            itemadapter = new ItemAdapter(appbackuppage);
            appbackuppage.listView4.setAdapter(itemadapter);
        }
        // Button labels are brought in line with the selection size after every list refresh.
        appbackuppage.updateButtons();
    }

    @Override
    public final boolean post(Runnable runnable)
    {
        // Goes to the Handler made in the constructor, which is bound to the looper of the
        // constructing thread, so worker threads use this to reach the UI.
        return handler.post(runnable);
    }

    /**
     * Static forwarder to post for the helper classes; it behaves exactly like calling post.
     */
    static void postOnHandler(AppBackupPage appbackuppage, Runnable runnable)
    {
        appbackuppage.post(runnable);
    }

    /**
     * Reports a finished backup run: the result text is built on a worker thread (it pauses
     * first) and its dialog posted back to the page.
     */
    static void showBackupResult(AppBackupPage appbackuppage, int successCount, int failCount)
    {
        new Thread(new BuildResultMessageRunnable(appbackuppage, successCount, failCount)).start();
    }

    public final void reload()
    {
        // Any load thread that is still alive is interrupted and dropped, then a fresh thread runs
        // the same reloadTask.
        if(worker != null && worker.isAlive())
        {
            worker.interrupt();
            worker = null;
        }
        worker = new Thread(reloadTask);
        worker.start();
    }

    @Override
    public final void logOut()
    {
        super.logOut();
    }

    @Override
    public final boolean shouldPinHeader()
    {
        return false;
    }

    @Override
    protected final void fetchData()
    {
        reload();
    }

    @Override
    public final int getViewMode()
    {
        return 0;
    }

    @Override
    public final void onRetry()
    {
    }

    final void updateButtons()
    {
        // The selection bar shows only while something is selected.
        if(selectedApps.size() > 0)
            emptyLayout2.setVisibility(View.VISIBLE);
        else
            emptyLayout2.setVisibility(View.GONE);
        // Example: with three apps selected, both buttons read their label followed by "(3)". If
        // one of the three is this app, uninstall reads "(2)". If this app is the only one
        // selected, uninstall shows its plain label and is disabled.
        int i = selectedApps.size();
        if(i == 0)
        {
            backupButton.setText(R.string.backup);
            uninstallButton.setText(R.string.uninstall);
        } else
        {
            backupButton.setText((new StringBuilder(String.valueOf(activity17.getString(R.string.backup)))).append(" (").append(i).append(")").toString());
            uninstallButton.setText((new StringBuilder(String.valueOf(activity17.getString(R.string.uninstall)))).append(" (").append(i).append(")").toString());
            // Enabled again on every update, since an earlier update may have disabled it.
            uninstallButton.setEnabled(true);
            // This app cannot uninstall itself, so it is left out of the count.
            if(containsOwnPackage())
                if(i == 1)
                {
                    uninstallButton.setText(R.string.uninstall);
                    uninstallButton.setEnabled(false);
                } else
                {
                    ButtonView buttonview = uninstallButton;
                    String s = (new StringBuilder(String.valueOf(activity17.getString(R.string.uninstall)))).append(" (").toString();
                    int j = i - 1;
                    buttonview.setText((new StringBuilder(String.valueOf(s))).append(j).append(")").toString());
                }
        }
    }

    /**
     * Casts every selected item to RunningAppItem, so selectedApps must hold only that type. It
     * compares against packageName, which onRefresh sets.
     */
    private boolean containsOwnPackage()
    {
        for(ListItem listitem : selectedApps)
        {
            RunningAppItem runningappitem = (RunningAppItem)listitem;
            if(packageName.equals(runningappitem.packageName2))
                return true;
        }
        return false;
    }

    /**
     * Another static forwarder to post, used by ReloadAppsRunnable.
     */
    static void postToUi(AppBackupPage appbackuppage, Runnable runnable)
    {
        appbackuppage.post(runnable);
    }

    /**
     * Runs on the thread that BackupClickListener2 starts. It works through selectedApps from the
     * front. Each pass posts a progress update, ensures the backup directory exists, copies a file
     * to the package's .apk name, unselects the item, and removes index 0 from both selectedApps
     * and selectedPaths, so the two lists must stay the same length. The loop also stops once
     * backupService.isAvailable() returns true. ResetListRunnable is posted at the end.
     */
    static void backupSelected(AppBackupPage appbackuppage)
    {
        int i = appbackuppage.selectedApps.size();
        appbackuppage.post(new ShowProgressRunnable(appbackuppage, i));
        BackupInfoDatabaseHelper.getInstance(appbackuppage.activity17);
        appbackuppage.backedUpCount = 0;
        while(appbackuppage.selectedApps.size() > 0 && !appbackuppage.backupService.isAvailable())
        {
            RunningAppItem runningappitem = (RunningAppItem)appbackuppage.selectedApps.get(0);
            appbackuppage.post(new UpdateProgressRunnable(appbackuppage, runningappitem));
            File file = new File(BackupWorker.appBackupDir);
            // The mkdirs result and the absolute path are logged only when the directory was
            // missing.
            if(!file.exists())
                AppLogger.info("AppBackup", (new StringBuilder("mkdirs ")).append(file.mkdirs()).append(":").append(file.getAbsolutePath()).toString());
            AppLogger.debug("SD Card", String.valueOf(StorageInfo.instance.getAvailableSize(false)));
            String s = runningappitem.label;
            String s1 = runningappitem.packageName2;
            Drawable drawable = runningappitem.icon;
            // The directory string is joined directly to the package name. For package p the
            // target is appBackupDir + p + ".apk", with no separator added.
            FileCopy.copyFile(s, (new StringBuilder(String.valueOf(BackupWorker.appBackupDir))).append(s1).append(".apk").toString());
            runningappitem.selected = false;
            appbackuppage.selectedApps.remove(0);
            appbackuppage.selectedPaths.remove(0);
            appbackuppage.backedUpCount++;
        }
        appbackuppage.post(new ResetListRunnable(appbackuppage));
    }

    /**
     * Hands the two string ids to a ShowMessageTask on a new thread.
     */
    static void showMessageAsync(AppBackupPage appbackuppage, int i, int j)
    {
        (new Thread(new ShowMessageTask(appbackuppage, i, j))).start();
    }

    /**
     * Resolves both ids on the calling thread, then sends the text to ShowAlertRunnable through
     * the Handler, so worker threads can call it.
     */
    protected final void showMessage(int i, int j)
    {
        String s = activity17.getString(i);
        String s1 = activity17.getString(j);
        post(new ShowAlertRunnable(this, s, s1));
    }

    private LinearLayout emptyLayout2;
    /**
     * The page's single alert. ShowAlertRunnable replaces it and DismissAlertClickListener closes
     * it.
     */
    BaseDialog dialog;
    AppInventory appScanner;
    String packageName;
    /**
     * The current load thread, replaced on each reload.
     */
    private Thread worker;
    private TextView titleView;
    BackupProgressDialog appsLoader;
    protected BackupManager backupService;
    /**
     * The loading dialog. ShowProgressRunnable4 shows it, and HideProgressRunnable2 dismisses it
     * and sets it back to null.
     */
    ProgressDialog progressDialog4;
    private View contentView;
    ListView listView4;
    private ButtonView backupButton;
    private ButtonView uninstallButton;
    protected Handler handler;
    /**
     * Filled by appScanner on each load, after a clear.
     */
    List<ListItem> apps;
    /**
     * Cleared on each load and emptied from the front by backupSelected.
     */
    List<ListItem> selectedApps;
    /**
     * Kept index-aligned with selectedApps, since backupSelected removes the head of both
     * together.
     */
    List<String> selectedPaths;
    private Runnable reloadTask;
    /**
     * Reset to zero at the start of backupSelected and raised once per item it handles.
     */
    int backedUpCount;
    int failedCount;
    protected BaseUIActivity activity17;
}
