/*
 * Keeps all the row binding and holder setup of DoubleTextInputPairAdapter and changes only the
 * layout a new row is inflated from, plainRow; the getView and initHolder overrides just pass
 * through to the superclass.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.GroupedListModel;

import java.util.List;

public class PlainRowAdapter extends DoubleTextInputPairAdapter
{
   public PlainRowAdapter(Context context, List<GroupedListModel> items)
   {
      super(context, items);
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      return super.getView(position, convertView, parent);
   }

   @Override
   protected void initHolder(ViewHolder holder, View view)
   {
      super.initHolder(holder, view);
   }

   @Override
   protected View createItemView(int position)
   {
      return this.inflateRow(position, R.layout.plainRow);
   }
}
