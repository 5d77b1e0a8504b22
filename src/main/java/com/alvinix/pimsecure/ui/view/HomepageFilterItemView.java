/*
 * A homepage card showing a title, two labelled counters and up to two icons, inflated from
 * item_homepage_filter and added as a child with an 83dp height and 3.33dp margins. setupItem
 * (resource ids, optional icons) or setDefaultItem (fixed labels and the private call and message
 * icons) builds the card and stores the counter views that setValues later updates. Clicks on the
 * inflated content reach onClick, which forwards them to the listener stored by setOnClickListener
 * rather than View's own listener. Each build call inflates and adds another card.
 */
package com.alvinix.pimsecure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

public class HomepageFilterItemView extends LinearLayout implements View.OnClickListener {
    /** ui context **/
    protected Context context = null;

    /** layout inflater **/
    protected LayoutInflater inflater = null;

    /** listener for this view **/
    protected OnClickListener clickListener = null;

    public HomepageFilterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public final void setupItem(int titleResId , int motitleResId,
            String subtitleResId1,int motitleResId2, String subtitleResId2, int iconId0,int iconId1){
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                 .inflate(R.layout.item_homepage_filter, null);
        contentView.setOnClickListener(this);
        // Sizes are converted from dp at the screen density; at density 2.0 the height is 83*2+0.5
        // = 166.5, truncated to 166 px, and each margin is 3.33*2+0.5 = 7.16, or 7 px.
        int itemheight=dpToPx(this.context, 83f);
        int margin_left=dpToPx(this.context, 3.33f);
        int margin_top=dpToPx(this.context, 3.33f);
        int margin_right=dpToPx(this.context, 3.33f);
        int margin_bottom=dpToPx(this.context, 3.33f);

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        listParams.height = itemheight;
        listParams.setMargins(margin_left,margin_top,margin_right,margin_bottom);
        addView(contentView, listParams);
        TextView title=(TextView)findViewById(R.id.item_homepage_title_text);
        // The int overload of setText treats the argument as a string resource id, so these values
        // must be valid resource ids.
        title.setText(titleResId);

        TextView text1=(TextView)findViewById(R.id.item_text1);
        text1.setText(motitleResId);
        // textnum1 and textnum2 are kept in fields so setValues can change the counts without
        // rebuilding the card.
        textnum1=(TextView)findViewById(R.id.item_text1_num);
        textnum1.setText(subtitleResId1);
        TextView text2=(TextView)findViewById(R.id.item_text2);
        text2.setText(motitleResId2);
        textnum2=(TextView)findViewById(R.id.item_text2_num);
        textnum2.setText(subtitleResId2);

        // An icon id of 0 skips the icon, leaving that ImageView as the layout defines it.
        if (iconId0!=0) {
        ImageView filter1=(ImageView)findViewById(R.id.icon_filter_phonecall);
            filter1.setImageResource(iconId0);
            filter1.setVisibility(View.VISIBLE);
        }
        if(iconId1!=0){
            // filter2 is stored only on this path, so setMessageIcon needs a prior setupItem call
            // with a nonzero iconId1.
            filter2=(ImageView)findViewById(R.id.icon_filter_message);
                filter2.setImageResource(iconId1);
                filter2.setVisibility(View.VISIBLE);
        }
    }
    private TextView textnum1 = null;
    private TextView textnum2 = null;
    private ImageView   filter2=null;
    
    public final void setMessageIcon(int resId){
        filter2.setImageResource(resId);
    }
    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel instead of
        // truncating them.
        return (int) (context.getResources().getDisplayMetrics().density * dp+0.5f);
    }
    /**
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if(null != clickListener) {
            clickListener.onClick(v);
        }
    }
    public final void setValues(String filterphotal,String filtersms){
        // The null checks make this a no-op when neither build method has run yet.
        if(textnum1!=null) {
            textnum1.setText(filterphotal);
        }
        if(textnum2!=null) {
            textnum2.setText(filtersms);
        }
    }
    public final void setDefaultItem(String titleText, String mo1, String mo2){
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context)
                 .inflate(R.layout.item_homepage_filter, null);
        contentView.setOnClickListener(this);
        int itemheight=dpToPx(this.context, 83f);
        int margin_left=dpToPx(this.context, 3.33f);
        int margin_top=dpToPx(this.context, 3.33f);
        int margin_right=dpToPx(this.context, 3.33f);
        int margin_bottom=dpToPx(this.context, 3.33f);

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        listParams.height = itemheight;
        listParams.setMargins(margin_left,margin_top,margin_right,margin_bottom);
        addView(contentView, listParams);
        TextView title=(TextView)findViewById(R.id.item_homepage_title_text);
        title.setText(titleText);

        TextView text1=(TextView)findViewById(R.id.item_text1);
        // Unlike setupItem, the counter labels here are fixed string resources and only their
        // values come from the caller.
        text1.setText(R.string.incoming_calls);
        textnum1=(TextView)findViewById(R.id.item_text1_num);
        textnum1.setText(mo1);
        TextView text2=(TextView)findViewById(R.id.item_text2);
        text2.setText(R.string.incoming_messages);
        textnum2=(TextView)findViewById(R.id.item_text2_num);
        textnum2.setText(mo2);

        ImageView filter1=(ImageView)findViewById(R.id.icon_filter_phonecall);
            filter1.setImageResource(R.drawable.list_bg_icon_call_private);
            filter1.setVisibility(View.VISIBLE);
        ImageView messageIcon=(ImageView)findViewById(R.id.icon_filter_message);
                messageIcon.setImageResource(R.drawable.list_bg_icon_sms_private);
                messageIcon.setVisibility(View.VISIBLE);
    }
}
