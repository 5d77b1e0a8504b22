/*
 * Fills each running-app row of a grouped list. The base adapter passes in a DetailHolder and a
 * RunningAppItem, and this class writes the name, a normalized version label and a memory size,
 * hides the widgets it does not use, and wires the second checkbox to the listener given at
 * construction.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.privatespace.TaggedClickListener;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.DetailHolder;
import com.alvinix.pimsecure_lib.item.RunningAppItem;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public class AppListAdapter2 extends TaskAdapter {
    private View.OnClickListener clickListener;
    private boolean vipEnabled;
    private boolean proEnabled;
    
    public AppListAdapter2(Context context, List<GroupedListModel> list, View.OnClickListener listener) {
        super(context, list);
        this.clickListener = listener;
    }
    
    @Override
    public void bindViewHolder(DetailHolder holder, RunningAppItem item) {
        holder.titleView.setText(item.appName);
        
        // The empty check must come first, because charAt(0) below would throw on an empty string.
        if (item.versionName == null || item.versionName.equals("")) {
            holder.subtitleView.setText(R.string.version_unknown);
        } else {
            String version = item.versionName;
            // One leading V or v is stripped and an uppercase V is added back, so both "v1.2" and
            // "1.2" show as "V1.2".
            if (version.charAt(0) == 'V' || version.charAt(0) == 'v') {
                version = version.substring(1);
            }
            holder.subtitleView.setText("V" + version);
        }
        
        // A memory value of -1 shows as 0KB instead of being formatted. The text is set even
        // though the next line hides the view.
        holder.detailView.setText((int) item.memoryBytes2 == -1 ? "0KB" : Formatter.formatFileSize(context, (int)item.memoryBytes2));
        holder.detailView.setVisibility(View.GONE);
        
        holder.firstIcon.setVisibility(View.GONE);
        
        holder.iconView.setTag(item.summary);
        holder.actionButton.setVisibility(View.GONE);
        
        holder.firstCheck.setVisibility(View.GONE);
        holder.secondCheck.setVisibility(View.VISIBLE);
        holder.secondIcon.setVisibility(View.GONE);
        holder.secondCheck.setChecked(item.checked);
        // This pairs the shared listener with this row's item. It is built again on each bind
        // because holders are reused across rows.
        holder.secondCheck.setClickListener(new TaggedClickListener(clickListener, item));
    }
    
    @Override
    public boolean hasPadding() {
        return true;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        
        vipEnabled = PreferenceStore.getInstance().isProtecting(); 
        proEnabled = PreferenceStore.getInstance().isApplockPwdInited();
    }
}
