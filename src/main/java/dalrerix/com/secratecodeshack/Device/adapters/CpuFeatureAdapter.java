/*
 * RecyclerView adapter that shows CPU key and value pairs in the platform's two-line list item. It
 * keeps the list it is given, not a copy, so the rows follow that list's contents. The activity
 * serves only to obtain a layout inflater.
 */
package dalrerix.com.secratecodeshack.Device.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import dalrerix.com.secratecodeshack.CrossfadeDrawerLayoutActvitiy;
import dalrerix.com.secratecodeshack.Device.models.CpuFeature;

/**
 * Lists CPU features, each row with its key over its value.
 */
public final class CpuFeatureAdapter extends RecyclerView.Adapter<CpuFeatureAdapter.FeatureViewHolder> {

    private ArrayList<CpuFeature> features;

    private CrossfadeDrawerLayoutActvitiy activity;

    public CpuFeatureAdapter(ArrayList<CpuFeature> features, CrossfadeDrawerLayoutActvitiy activity) {
        this.features = features;
        this.activity = activity;
    }

    public static final class FeatureViewHolder extends RecyclerView.ViewHolder {
        final TextView keyText;
        final TextView valueText;

        public FeatureViewHolder(View itemView) {
            super(itemView);
            keyText = itemView.findViewById(android.R.id.text1);
            // text1 and text2 are the two TextViews of android.R.layout.simple_list_item_2, the
            // layout inflated in onCreateViewHolder.
            valueText = itemView.findViewById(android.R.id.text2);
        }
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params and the RecyclerView
        // adds the row itself.
        return new FeatureViewHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        holder.keyText.setText(features.get(position).getKey());
        holder.valueText.setText(features.get(position).getValue());
    }
}
