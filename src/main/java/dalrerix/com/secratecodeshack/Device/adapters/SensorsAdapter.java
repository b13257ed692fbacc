/*
 * Lists SensorInfo entries in a RecyclerView, each row showing the sensor's name and an icon
 * chosen from its Android sensor type constant. createItemViewHolder inflates the rows, and
 * bindItem passes each one to SensorViewHolder.bind to be filled. A tap renders the row's current
 * icon to PNG bytes. It then starts SensorDetailActivity with the name, type and those bytes as
 * intent extras, using the activity passed into bind.
 */
package dalrerix.com.secratecodeshack.Device.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import dalrerix.com.secratecodeshack.CrossfadeDrawerLayoutActvitiy;
import dalrerix.com.secratecodeshack.Device.fragments.SensorDetailActivity;
import dalrerix.com.secratecodeshack.Device.fragments.DetailFragment;
import dalrerix.com.secratecodeshack.Device.models.SensorInfo;
import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper;
import dalrerix.com.secratecodeshack.R;

public final class SensorsAdapter extends RecyclerView.Adapter {


    /**
     * Used to inflate rows. It is also passed into each bind, where it is the context for the
     * bitmap conversion and for starting the detail screen.
     */
    private CrossfadeDrawerLayoutActvitiy activity;

    private ArrayList<SensorInfo> sensors;


    /**
     * This is a static nested class, so it holds no adapter reference; everything it needs arrives
     * through bind's arguments.
     */
    public static final class SensorViewHolder extends RecyclerView.ViewHolder {

        public SensorViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Runs on every bind, so the name, icon and click listener are all overwritten for
         * whatever sensor the recycled row now holds.
         */
        public final void bind(SensorInfo sensorInfo, CrossfadeDrawerLayoutActvitiy c){
            TextView textView= itemView.findViewById(R.id.tv_sensor_name_row);
            ImageView iconView= itemView.findViewById(R.id.iv_sensor_image);


            if(textView != null){
                textView.setText(sensorInfo.getName());
            }

            // Pick an icon by sensor type
            if(sensorInfo.getType() == Sensor.TYPE_ACCELEROMETER || sensorInfo.getType() == Sensor.TYPE_ACCELEROMETER_UNCALIBRATED || sensorInfo.getType() == Sensor.TYPE_LINEAR_ACCELERATION){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_speedometer_172557);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_LIGHT){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_vector_icons_81_1041639);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_STEP_COUNTER || sensorInfo.getType() == Sensor.TYPE_STEP_DETECTOR){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_running_172541);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_ROTATION_VECTOR || sensorInfo.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR || sensorInfo.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_screen_rotation_326583);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_GRAVITY){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_earth1_216620);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_MAGNETIC_FIELD){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_inclined_magnet);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_magnet_with_bolt);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_PROXIMITY){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_ibeacon_proximity_1613770);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_ORIENTATION){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_camping_nature_10_808486);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_GYROSCOPE || sensorInfo.getType() == Sensor.TYPE_GYROSCOPE_UNCALIBRATED){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_worldwide_communications);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_PRESSURE){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_if_pressure);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_RELATIVE_HUMIDITY){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_humidity);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_AMBIENT_TEMPERATURE){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_temperature);
                }
            }
            else if(sensorInfo.getType() == Sensor.TYPE_HEART_BEAT || sensorInfo.getType() == Sensor.TYPE_HEART_RATE){
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_cardiogram);
                }
            }
            else {
                // Fallback for any type not listed above, so a row whose icon view exists always
                // gets some icon.
                if(iconView != null){
                    iconView.setImageResource(R.drawable.ic_speedometer);
                }
            }

            // Open the detail screen with the sensor's name, type and icon as PNG bytes
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    DeviceHelper.handleItemClick(itemView);
                    DetailFragment fragment = new DetailFragment();
                    Drawable drawable;
                    // Reads the drawable back from the view rather than re-deriving it from the
                    // type, so the detail screen gets exactly the icon this row shows.
                    if (iconView != null) {
                        drawable = iconView.getDrawable();
                    } else {
                        drawable = null;
                    }

                    Bitmap bitmap = DeviceHelper.drawableToBitmap(c, drawable);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // When no bitmap comes back, nothing is written and the stream stays empty.
                    // The icon extra is then a zero-length array rather than null.
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    }
                    byte[] byteArray = stream.toByteArray();
                    Intent detailIntent = new Intent(c, SensorDetailActivity.class);
                    // The receiving activity must read these same three key strings. The type goes
                    // as an int extra, the same Sensor.TYPE_ value tested above.
                    detailIntent.putExtra("key_sensor_name", sensorInfo.getName());
                    detailIntent.putExtra("key_sensor_type", sensorInfo.getType());
                    detailIntent.putExtra("key_sensor_icon", byteArray);
                    // Launched from the activity handed to bind, so the detail screen opens on top
                    // of it.
                    c.startActivity(detailIntent);
                }
            });
        }
    }


    /**
     * Stores the given list itself, not a copy, so getItemCount and bindItem read it directly.
     */
    public SensorsAdapter(CrossfadeDrawerLayoutActvitiy a, ArrayList<SensorInfo> sensorList) {
        this.activity = a;
        this.sensors = sensorList;
    }


    @Override
    public int getItemCount() {
        return sensors.size();
    }

    public SensorViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView attaches the row itself; the parent still
        // supplies its layout params.
        View v= LayoutInflater.from(activity).inflate(R.layout.row_sensors,parent,false);
        return new SensorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only returns SensorViewHolder instances.
        bindItem((SensorViewHolder) viewHolder, i);
    }

    public void bindItem( SensorViewHolder holder, int position) {
        if (holder != null) {
            // RecyclerView passes a position below sensors.size(), the count that getItemCount
            // reports.
            holder.bind(sensors.get(position), activity);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
