/*
 * Shows one RecyclerView row per AppInfo in the given list, with the app's name, package name and
 * icon. RecyclerView calls onCreateViewHolder, which inflates a row through createItemViewHolder.
 * It then calls onBindViewHolder, which passes the row and its list entry through bindItem to
 * AppViewHolder.bind. Tapping a row asks the held activity's package manager for that package's
 * launch intent and starts it.
 */
package dalrerix.com.secratecodeshack.Device.adapters;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import dalrerix.com.secratecodeshack.CrossfadeDrawerLayoutActvitiy;
import dalrerix.com.secratecodeshack.Device.models.AppInfo;
import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper;
import dalrerix.com.secratecodeshack.R;

public final class AppsAdapter extends RecyclerView.Adapter {

    private Integer sourceId;

    private ArrayList<AppInfo> apps;

    private CrossfadeDrawerLayoutActvitiy activity;

    /**
     * Keeps the caller's list itself rather than a copy, so getItemCount and bindItem read
     * whatever that list holds when they run.
     */
    public AppsAdapter(Integer sourceId, ArrayList<AppInfo> appslist, CrossfadeDrawerLayoutActvitiy activity) {
        this.sourceId = sourceId;
        this.apps = appslist;
        this.activity = activity;
    }

    public final CrossfadeDrawerLayoutActvitiy getActivity() {
        return this.activity;
    }

    /**
     * This is a non-static inner class, so its click handler reaches the adapter's activity
     * through getActivity().
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {

        public AppViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the row's views on every bind and skips any the layout lacks. The click
         * listener is replaced on each bind, so a recycled row launches the app it now shows.
         */
        public final void bind(AppInfo deviceInfo, CrossfadeDrawerLayoutActvitiy c) {
            ImageView iv_app_icon = itemView.findViewById(R.id.iv_app_icon);
            TextView tv_app_name = itemView.findViewById(R.id.tv_app_name);
            TextView tv_app_package_name = itemView.findViewById(R.id.tv_app_package_name);
            if (tv_app_name != null) {
                tv_app_name.setText(deviceInfo.getAppName());
            }
            if (tv_app_package_name != null) {
                tv_app_package_name.setText(deviceInfo.getPackageName());
            }
            if (iv_app_icon != null) {
                iv_app_icon.setImageDrawable(deviceInfo.getIcon());
            }
            // Launch the selected app, if it has a launcher entry
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    DeviceHelper.handleItemClick(itemView);
                    Intent i = getActivity().getPackageManager().getLaunchIntentForPackage(deviceInfo.getPackageName());
                    if (i != null) {
                        // Starts from the adapter's activity, so the launched app opens from that
                        // screen's context.
                        ContextCompat.startActivity(getActivity(), i, null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public AppViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies its layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.row_infomation, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns AppViewHolder instances.
        bindItem((AppViewHolder) viewHolder, i);
    }

    public void bindItem(AppViewHolder holder, int position) {
        if (holder != null) {
            // RecyclerView passes a position below getItemCount, which is apps.size().
            holder.bind(apps.get(position), activity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

}
