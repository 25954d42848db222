/*
 * Builds a swatch list from a template's colors with an extra entry "0" put first, so template
 * color i sits at position i + 1. Each bound row shows "+" on light gray for "0", or else fills
 * with the parsed color. A click hands the row's raw string to the listener, "0" included, so the
 * listener decides what "custom" means.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnozo.esport.esportlogomaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A swatch for each template color ("#RRGGBB"), after the entry "0", which stands for a custom
 * color and shows "+".
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {

    /**
     * Receives the clicked row and its string: a "#RRGGBB" color, or "0" for the custom entry.
     */
    public interface ColorItemListener {
        void onItemClick(View itemView, String color);
    }

    private final Context context;
    private final List<String> colors = new ArrayList<>();
    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private ColorItemListener itemListener;

    public ColorListAdapter(Context context, List<String> templateColors) {
        this.context = context;
        // A copy: the template's list is shared by every color list.
        colors.add("0");
        // Every entry must be a color Color.parseColor accepts, or binding that row throws
        // IllegalArgumentException.
        colors.addAll(templateColors);
    }

    public void setItemListener(ColorItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String color = colors.get(position);
        // Only the exact string "0" counts as custom; any other string goes to Color.parseColor.
        boolean custom = color.equals("0");
        holder.swatch.setText(custom ? "+" : "");
        holder.swatch.setBackgroundColor(custom ? Color.LTGRAY : Color.parseColor(color));
        // The listener field is read at click time, so a listener set after the rows were bound
        // still receives their clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(view, color);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView swatch;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_color must be a TextView, or this cast throws ClassCastException.
            swatch = (TextView) itemView;
        }
    }
}
