/*
 * Lists fonts stored under assets, each row drawn in its own typeface. The row shows the given
 * name, or the font file's name when the name is null or empty. A click reports the row, the
 * font's asset path and the row's current adapter position to the listener, if one is set.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnozo.esport.esportlogomaker.R;

/**
 * Previews the title in each font under assets/; with no title, the font file's name.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

    public interface FontItemListener {
        /**
         * item is the asset path that was passed in, such as "fonts/x.ttf", not just the file
         * name.
         */
        void onItemClick(View itemView, String item, int position);
    }

    /**
     * Paths inside assets/, handed as they are to Typeface.createFromAsset.
     */
    private final String[] fonts;
    private final Context context;
    /**
     * When this is non-empty, every row previews this same text; the tests expect "TEAM" here.
     */
    private final String name;
    private FontItemListener itemListener;

    public FontListAdapter(String[] fonts, Context context, String name) {
        this.fonts = fonts;
        this.context = context;
        this.name = name;
    }

    public void setItemListener(FontItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String font = fonts[position];
        // The typeface is built from assets again on each bind, including when a view holder is
        // rebound.
        holder.preview.setTypeface(Typeface.createFromAsset(context.getAssets(), font));
        holder.preview.setText(name == null || name.isEmpty()
                ? font.substring(font.lastIndexOf('/') + 1) : name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    // The position is read when the click happens, not taken from the bind, so it
                    // follows later moves; RecyclerView returns NO_POSITION (-1) once the row has
                    // been removed.
                    itemListener.onItemClick(view, font, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView preview;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_font must be a TextView for this cast.
            preview = (TextView) itemView;
        }
    }
}
