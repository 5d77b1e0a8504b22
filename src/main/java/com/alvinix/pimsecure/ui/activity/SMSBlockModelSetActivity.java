/*
 * Shows a settings page where the user picks one SMS blocking mode from six radio rows inflated
 * from a layout. Each row gets a title, a summary and the same ModeClickListener, which is built
 * with this activity. A seventh row is kept but disabled and hidden. The header view carries a
 * return label, and tapping it finishes the activity.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.MenuItem2;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure.uilib.preference.PreferenceView;
import com.alvinix.pimsecure.uilib.preference.RadioPreferenceView;

import java.util.List;

public class SMSBlockModelSetActivity extends BaseUIActivity {
    private View headerView;

    PreferenceView placeholderModeItem;
    RadioPreferenceView blockModeSelectView = null;
    
    /**
     * Built during construction with this activity, so it is ready before onCreate attaches it.
     * One instance is shared by all six rows and gets the clicked row as its View argument.
     */
    private View.OnClickListener modeClickListener =new ModeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setVisibility(View.GONE);
        this.setPageTitle(R.string.set_sms_block_mode);
        // This header item carries the return label and no icon. Its clicks reach onHeadViewClick,
        // which finishes the page.
        headerView = createNavigationView(new MenuItem2(9, 0, R.string.returnstr, 1));
        View contentView = inflater.inflate(R.layout.layout_sms_block_model_set, null);
        mainView.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                                                                      LinearLayout.LayoutParams.FILL_PARENT,
                                                                      1f));
        
        
        
        // The rows are looked up in the inflated contentView by the ids item1 to item6, in the
        // order the modes are listed.
        RadioPreferenceView autoModeView = (RadioPreferenceView) contentView.findViewById(R.id.item1);
        autoModeView.setTitle(R.string.smsblockmode_auto_title);
        autoModeView.setSummary(R.string.smsblockmode_auto_summary);
        autoModeView.setOnClickListener(modeClickListener);
        
        RadioPreferenceView blockBlackView = (RadioPreferenceView) contentView.findViewById(R.id.item2);
        blockBlackView.setTitle(R.string.smsblockmode_blockblack_title);
        blockBlackView.setSummary(R.string.smsblockmode_blockblack_summary);
        blockBlackView.setOnClickListener(modeClickListener);
        
        RadioPreferenceView recvWhiteView = (RadioPreferenceView) contentView.findViewById(R.id.item3);
        recvWhiteView.setTitle(R.string.smsblockmode_recvwhite_title);
        recvWhiteView.setSummary(R.string.smsblockmode_recvwhite_summary);
        recvWhiteView.setOnClickListener(modeClickListener);
        
        RadioPreferenceView allBlockView = (RadioPreferenceView) contentView.findViewById(R.id.item4);
        allBlockView.setTitle(R.string.smsblockmode_allblock_title);
        allBlockView.setSummary(R.string.smsblockmode_allblock_summary);
        allBlockView.setOnClickListener(modeClickListener);
        
        RadioPreferenceView allRecvView = (RadioPreferenceView) contentView.findViewById(R.id.item5);
        allRecvView.setTitle(R.string.smsblockmode_allrecv_title);
        allRecvView.setSummary(R.string.smsblockmode_allrecv_summary);
        allRecvView.setOnClickListener(modeClickListener);
        
        RadioPreferenceView userModeView = (RadioPreferenceView) contentView.findViewById(R.id.item6);
        userModeView.setTitle(R.string.smsblockmode_user_title);
        userModeView.setSummary(R.string.smsblockmode_user_summary);
        userModeView.setOnClickListener(modeClickListener);
        
        
        
        // The seventh row gets a default title and no summary, is disabled and hidden, and still
        // receives a ReturnClickListener.
        placeholderModeItem = (PreferenceView) contentView.findViewById(R.id.item7);
        placeholderModeItem.setDefaultTitle();
        placeholderModeItem.setSummary((CharSequence) null);

        placeholderModeItem.setEnabled(false);
        placeholderModeItem.hide();
        placeholderModeItem.setOnClickListener(new ReturnClickListener(this));
    }

    /**
     * Returns null; the content is inflated into mainView directly in onCreate.
     */
    @Override
    public final View createContentView() {
        return null;
    }

    @Override
    public final List createNavigationItems() {
        return null;
    }

    @Override
    public final int getDefaultIndex() {
        return 3;
    }

    /**
     * A tap on the header view ends this activity and returns to the previous screen.
     */
    @Override
    public void onHeadViewClick(View paramView) {
        finish();
    }

    @Override
    public void onNavigationBarItemClick(View paramView) {
    }

}
