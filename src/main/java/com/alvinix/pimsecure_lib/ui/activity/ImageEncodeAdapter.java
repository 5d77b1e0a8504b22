/*
 * Feeds the encode grid from the activity's image list. Each row shows the image's name, a
 * checkbox icon matching its checked flag, and a thumbnail requested through showImage.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvinix.pim.backup.FileBean;
import com.alvinix.pimsecure_lib.R;

final class ImageEncodeAdapter extends BaseAdapter {
    final SecurityImageEncodeActivity activity;

    private ImageEncodeAdapter(final SecurityImageEncodeActivity securityimageencodeactivity) {
        this.activity = securityimageencodeactivity;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    ImageEncodeAdapter(final SecurityImageEncodeActivity securityimageencodeactivity, final byte b) {
        this(securityimageencodeactivity);
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the grid shows no rows before the images are loaded.
        return this.activity.images == null ? 0 : this.activity.images.size();
    }

    @Override
    public final Object getItem(final int i) {
        // Returns the position itself rather than the FileBean; EncodeItemClickListener reads the
        // list directly.
        return i;
    }

    @Override
    public final long getItemId(final int i) {
        return i;
    }

    @Override
    public final View getView(final int i, final View view, final ViewGroup viewGroup) {
        // A new row is inflated on every call; the passed-in view is not reused.
        final View view1 = this.activity.getLayoutInflater().inflate(R.layout.image_encode_item, null);
        final ImageView imageView = (ImageView) view1.findViewById(R.id.item_thumbnail);
        final TextView textView = (TextView) view1.findViewById(R.id.item_name);
        final ImageView imageView1 = (ImageView) view1.findViewById(R.id.item_check);
        // The checkbox view is stored as the row's tag, so EncodeItemClickListener can switch its
        // icon on a tap.
        view1.setTag(imageView1);
        final FileBean fileBean = this.activity.images.get(i);
        textView.setText(fileBean.srcName);
        if (fileBean.checked) {
            imageView1.setImageResource(R.drawable.checkbox_checked);
        } else {
            imageView1.setImageResource(R.drawable.checkbox_unchecked);
        }
        this.activity.showImage(fileBean.srcPath, imageView);
        return view1;
    }
}
