/*
 * Shows CoAppInfo rows whose single inflated layout holds three sub-layouts, safeLayout,
 * dangerousLayout and removedLayout, and picks the visible one from the app's flags. Resolved
 * flagged apps go to removedLayout, bound by AppRowBinder with buttonListener. Unresolved apps
 * flagged isTrusted or isHidden use dangerousLayout, and unresolved apps flagged only isDangerous
 * use safeLayout. Each action view is tagged with its CoAppInfo so the shared listeners, supplied
 * through the setters, can tell which app was chosen, and the ignored flag expands or collapses
 * the action rows.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.uilib.view.LinearLayoutView;
import com.alvinix.pimsecure_lib.virus.model.CoAppInfo;

import java.util.List;

public final class ClickableAppAdapter extends BaseAdapter {

    /**
     * A null list counts as empty; otherwise rows index it directly.
     */
    private List<CoAppInfo> items;
    private Context context;
    /**
     * Read by AppRowBinder through getButtonListener for the removedLayout button.
     */
    private OnClickListener buttonListener;
    /**
     * These listeners are read when a row is bound, so one set later reaches a row only after it
     * is rebound, for example by notifyDataSetChanged.
     */
    private OnClickListener uninstallListener;
    private OnClickListener openListener;
    private OnClickListener removeListener;
    private OnClickListener detailsListener;
    private OnClickListener ignoreListener;

    public ClickableAppAdapter(Context context, List<CoAppInfo> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                // No holder pattern: every bind looks up its child views again with findViewById.
                view = LayoutInflater.from(context).inflate(R.layout.clickableAppItem, null);
            }
            // All three sub-layouts exist in every row; only visibility decides which shows, so
            // each flagged branch below sets all three.
            View safeLayoutView = view.findViewById(R.id.safeLayout);
            View dangerousView = view.findViewById(R.id.dangerousLayout);
            View removedView = view.findViewById(R.id.removedLayout);

            // Trusted or hidden outranks dangerous: an app with isHidden and isDangerous both set
            // goes to dangerousLayout, not safeLayout.
            CoAppInfo appInfo = items.get(position);
            // Apps flagged only by isDangerous() use the safe layout; apps with no flag show nothing
            if (!appInfo.isTrusted() && !appInfo.isHidden()) {
                if (appInfo.isDangerous()) {
                    // A resolved app flagged only isDangerous also moves to removedLayout.
                    if (appInfo.isResolved()) {
                        removedView.setVisibility(View.VISIBLE);
                        dangerousView.setVisibility(View.GONE);
                        safeLayoutView.setVisibility(View.GONE);
                        // The removedLayout button gets buttonListener through AppRowBinder; the
                        // other listeners play no part in this row.
                        AppRowBinder.bindActionRow(this, appInfo, removedView);
                    } else {
                        removedView.setVisibility(View.GONE);
                        dangerousView.setVisibility(View.GONE);
                        safeLayoutView.setVisibility(View.VISIBLE);

                        Context context = this.context;
                        TextView tvStatus = (TextView) safeLayoutView.findViewById(R.id.statusText);
                        // In safeLayout the status line always reads dangerousStatus when checked.
                        if (appInfo.checked) {
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText(R.string.dangerousStatus);
                        } else {
                            tvStatus.setVisibility(View.GONE);
                        }
                        LinearLayout lytMoreDetail = (LinearLayout) safeLayoutView.findViewById(R.id.moreDetailLayout);
                        // The tag lets the shared detailsListener read the app from the clicked
                        // view.
                        lytMoreDetail.setTag(appInfo);
                        lytMoreDetail.setOnClickListener(detailsListener);
                        ImageView ivIcon = (ImageView) safeLayoutView.findViewById(R.id.rowIcon);
                        TextView tvName = (TextView) safeLayoutView.findViewById(R.id.rowName);
                        TextView tvVerion = (TextView) safeLayoutView.findViewById(R.id.rowVersion);
                        ImageView ivRiskLevelIcon = (ImageView) safeLayoutView.findViewById(R.id.riskLevelIcon);;
                        // Two action rows; their visibility follows appInfo.ignored further down.
                        LinearLayoutView llButtonLayout = (LinearLayoutView) safeLayoutView.findViewById(R.id.buttonLayout);
                        LinearLayoutView llButtonLayout1 = (LinearLayoutView) safeLayoutView.findViewById(R.id.secondButtonLayout);

                        // safeLayout slots: firstAction uninstall and thirdAction ignore sit in
                        // buttonLayout, secondAction open and fourthAction remove in
                        // secondButtonLayout. dangerousLayout uses a different mapping with no
                        // uninstall, so layout ids and both branches must change together.
                        LinearLayout lytUpdate = (LinearLayout) llButtonLayout.findViewById(R.id.firstAction);
                        ImageView ivUpdate = (ImageView) lytUpdate.findViewById(R.id.actionImage);
                        TextView tvUpdate = (TextView) lytUpdate.findViewById(R.id.actionText);
                        ivUpdate.setImageResource(R.drawable.uninstallIcon);
                        tvUpdate.setText(R.string.uninstallLabel);
                        lytUpdate.setTag(appInfo);
                        lytUpdate.setOnClickListener(uninstallListener);

                        LinearLayout lytOpen = (LinearLayout) llButtonLayout1.findViewById(R.id.secondAction);
                        ImageView ivOpen = (ImageView) lytOpen.findViewById(R.id.actionImage);
                        TextView tvOpen = (TextView) lytOpen.findViewById(R.id.actionText);
                        ivOpen.setImageResource(R.drawable.openIcon);
                        tvOpen.setText(R.string.openLabel);
                        lytOpen.setTag(appInfo);
                        lytOpen.setOnClickListener(openListener);

                        LinearLayout lytIgnore = (LinearLayout) llButtonLayout.findViewById(R.id.thirdAction);
                        lytIgnore.setClickable(true);
                        ImageView ivIgnore = (ImageView) lytIgnore.findViewById(R.id.actionImage);
                        TextView tvIgnore = (TextView) lytIgnore.findViewById(R.id.actionText);
                        ivIgnore.setImageResource(R.drawable.actionIcon);
                        tvIgnore.setText(R.string.ignoreLabel);
                        lytIgnore.setTag(appInfo);
                        lytIgnore.setOnClickListener(ignoreListener);

                        LinearLayout lytRemove = (LinearLayout) llButtonLayout1.findViewById(R.id.fourthAction);
                        ImageView ivRemove = (ImageView) lytRemove.findViewById(R.id.actionImage);
                        TextView tvRemove = (TextView) lytRemove.findViewById(R.id.actionText);
                        ivRemove.setImageResource(R.drawable.actionIcon);
                        tvRemove.setText(R.string.removeLabel);
                        lytRemove.setTag(appInfo);
                        lytRemove.setOnClickListener(removeListener);

                        // Falls back to the default drawable when no icon is found for the package
                        // name.
                        Drawable icon = PimUtils.getAppIcon(context, appInfo.getAppName());
                        if (icon == null) {
                            icon = context.getResources().getDrawable(R.drawable.defaultAppIcon);
                        }
                        ivIcon.setImageDrawable(icon);
                        // getPackageName() holds the display label when the CoAppInfo comes from
                        // ScanTask.
                        tvName.setText(appInfo.getPackageName());
                        // Cleared explicitly so a recycled row does not keep earlier version text.
                        tvVerion.setText("");
                        // When appInfo.ignored is true,
                        // both button rows are expanded and the expanded icon is shown.
                        if (appInfo.ignored) {
                            llButtonLayout.setVisibility(View.VISIBLE);
                            llButtonLayout1.setVisibility(View.VISIBLE);
                            ivRiskLevelIcon.setImageResource(R.drawable.expandedIcon);
                        } else {
                            llButtonLayout.setVisibility(View.GONE);
                            llButtonLayout1.setVisibility(View.GONE);
                            ivRiskLevelIcon.setImageResource(R.drawable.collapsedIcon);
                        }
                    }
                }
            } else if (appInfo.isResolved()) {
                removedView.setVisibility(View.VISIBLE);
                dangerousView.setVisibility(View.GONE);
                safeLayoutView.setVisibility(View.GONE);
                AppRowBinder.bindActionRow(this, appInfo, removedView);
            } else {
                removedView.setVisibility(View.GONE);
                dangerousView.setVisibility(View.VISIBLE);
                safeLayoutView.setVisibility(View.GONE);

                Context context = this.context;
                TextView tvStatus = (TextView) dangerousView.findViewById(R.id.statusText);
                // This branch is reached only when isTrusted or isHidden is true, so a checked row
                // always gets one of the two texts, with isTrusted winning.
                if (appInfo.checked) {
                    tvStatus.setVisibility(View.VISIBLE);
                    if (appInfo.isTrusted()) {
                        tvStatus.setText(R.string.trustedStatus);
                    } else if (appInfo.isHidden()) {
                        tvStatus.setText(R.string.hiddenStatus);
                    }
                } else {
                    tvStatus.setVisibility(View.GONE);
                }
                LinearLayout lytMoreDetail = (LinearLayout) dangerousView.findViewById(R.id.moreDetailLayout);
                lytMoreDetail.setTag(appInfo);
                lytMoreDetail.setOnClickListener(detailsListener);
                ImageView ivIcon = (ImageView) dangerousView.findViewById(R.id.rowIcon);
                TextView tvName = (TextView) dangerousView.findViewById(R.id.rowName);
                TextView tvVerion = (TextView) dangerousView.findViewById(R.id.rowVersion);
                ImageView ivRiskLevelIcon = (ImageView) dangerousView.findViewById(R.id.riskLevelIcon);;
                // The same two action rows as in safeLayout, reached under dangerousLayout.
                LinearLayoutView llButtonLayout = (LinearLayoutView) dangerousView.findViewById(R.id.buttonLayout);
                LinearLayoutView llButtonLayout1 = (LinearLayoutView) dangerousView.findViewById(R.id.secondButtonLayout);

                // dangerousLayout slots: firstAction open and secondAction ignore in buttonLayout,
                // thirdAction remove in secondButtonLayout.
                LinearLayout lytOpen = (LinearLayout) llButtonLayout.findViewById(R.id.firstAction);
                ImageView ivOpen = (ImageView) lytOpen.findViewById(R.id.actionImage);
                TextView tvOpen = (TextView) lytOpen.findViewById(R.id.actionText);
                ivOpen.setImageResource(R.drawable.openIcon);
                tvOpen.setText(R.string.openLabel);
                lytOpen.setTag(appInfo);
                lytOpen.setOnClickListener(openListener);

                LinearLayout lytIgnore = (LinearLayout) llButtonLayout.findViewById(R.id.secondAction);
                ImageView ivIgnore = (ImageView) lytIgnore.findViewById(R.id.actionImage);
                TextView tvIgnore = (TextView) lytIgnore.findViewById(R.id.actionText);
                ivIgnore.setImageResource(R.drawable.actionIcon);
                tvIgnore.setText(R.string.ignoreLabel);
                lytIgnore.setTag(appInfo);
                lytIgnore.setOnClickListener(ignoreListener);

                LinearLayout lytRemove = (LinearLayout) llButtonLayout1.findViewById(R.id.thirdAction);
                ImageView ivRemove = (ImageView) lytRemove.findViewById(R.id.actionImage);
                TextView tvRemove = (TextView) lytRemove.findViewById(R.id.actionText);
                ivRemove.setImageResource(R.drawable.actionIcon);
                tvRemove.setText(R.string.removeLabel);
                lytRemove.setTag(appInfo);
                lytRemove.setOnClickListener(removeListener);

                Drawable icon = PimUtils.getAppIcon(context, appInfo.getAppName());
                if (icon == null) {
                    icon = context.getResources().getDrawable(R.drawable.defaultAppIcon);
                }
                ivIcon.setImageDrawable(icon);
                tvName.setText(appInfo.getPackageName());
                // Always set, for the same reason as the status text: one of the two flags holds
                // here.
                if (appInfo.isTrusted()) {
                    tvVerion.setText(R.string.trustedSummary);
                } else if (appInfo.isHidden()) {
                    tvVerion.setText(R.string.hiddenSummary);
                }
                if (appInfo.ignored) {
                    llButtonLayout.setVisibility(View.VISIBLE);
                    llButtonLayout1.setVisibility(View.VISIBLE);
                    ivRiskLevelIcon.setImageResource(R.drawable.expandedIcon);
                } else {
                    llButtonLayout.setVisibility(View.GONE);
                    llButtonLayout1.setVisibility(View.GONE);
                    ivRiskLevelIcon.setImageResource(R.drawable.collapsedIcon);
                }
            }
        } catch (Exception e) {
            // Errors are printed only; the row is returned as far as it was bound.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Used by AppRowBinder to wire the removedLayout button.
     */
    public OnClickListener getButtonListener() {
        return this.buttonListener;
    }

    public void setButtonListener(OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * Applies to the ignore action in both safeLayout and dangerousLayout.
     */
    public void setIgnoreListener(OnClickListener ignoreListener) {
        this.ignoreListener = ignoreListener;
    }

    /**
     * Used only by the uninstall action in safeLayout.
     */
    public void setUninstallListener(OnClickListener uninstallListener) {
        this.uninstallListener = uninstallListener;
    }

    /**
     * Applies to the open action in both layouts.
     */
    public void setOpenListener(OnClickListener openListener) {
        this.openListener = openListener;
    }

    /**
     * Applies to the remove action in both layouts.
     */
    public void setRemoveListener(OnClickListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Applies to the moreDetailLayout of both layouts; removedLayout rows use buttonListener
     * instead.
     */
    public void setDetailsListener(OnClickListener detailsListener) {
        this.detailsListener = detailsListener;
    }
}
