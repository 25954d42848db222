/*
 * Shows one thumbnail per asset image path. Each bind decodes the image through
 * ImageUtils.loadAssetInto, and a click hands that path to the listener, if one is set.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnozo.esport.esportlogomaker.R;

import helper.ImageUtils;

/**
 * A thumbnail of each asset image, such as the backgrounds under back/bg1 and back/bg2.
 */
public class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.ViewHolder> {

    public interface StringItemListener {
        void onItemClick(View itemView, String item);
    }

    /**
     * Paths inside assets/; ImageUtils.loadAssetInto opens each one.
     */
    private final String[] images;
    private final Context context;
    private StringItemListener itemListener;

    public StringListAdapter(String[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    public void setItemListener(StringItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String image = images[position];
        // If the asset can't be opened, loadAssetInto prints the IOException and leaves the
        // thumbnail unchanged, so a reused holder can keep an earlier row's image.
        ImageUtils.loadAssetInto(context, image, holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    // The listener receives the asset path, not the decoded bitmap.
                    itemListener.onItemClick(view, image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_image must be an ImageView for this cast.
            thumbnail = (ImageView) itemView;
        }
    }
}
