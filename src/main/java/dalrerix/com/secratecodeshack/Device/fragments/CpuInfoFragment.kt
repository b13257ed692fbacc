/*
 * Shows CPU details and RAM usage on one screen. onCreateView looks up the views, then
 * onActivityCreated fills a list from the key/value lines of /proc/cpuinfo, writes
 * system-and-apps, available and total RAM into three labels once, and starts a Handler task that
 * updates the RAM arc every 500 ms. The view fields are null until onCreateView runs, and each
 * later step uses them only through safe calls. onDestroyView empties the Handler's queue, which
 * ends the repeating refresh. Memory figures come from ActivityManager.MemoryInfo and are shown in
 * 1024-based units.
 */
package dalrerix.com.secratecodeshack.Device.fragments

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.lzyzsd.circleprogress.ArcProgress
import java.io.File
import java.text.DecimalFormat
import java.util.Scanner
import dalrerix.com.secratecodeshack.R
import dalrerix.com.secratecodeshack.Device.adapters.CpuFeatureAdapter
import dalrerix.com.secratecodeshack.Device.models.CpuFeature
import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper

class CpuInfoFragment : BaseFragment() {
    // arcs
    private var cpuArc: ArcProgress? = null
    var ramArc: ArcProgress? = null

    private var systemAppsText: TextView? = null
    private var availableRamText: TextView? = null
    private var totalRamText: TextView? = null

    // cpu feature list
    private var cpuFeatureList: RecyclerView? = null

    private var activityManager: ActivityManager? = null
    private var memoryInfo: ActivityManager.MemoryInfo? = null

    /**
     * Picks the unit as the whole part of log base 1024 of the value, divides by that power of
     * 1024 and keeps at most one decimal with thousands grouping. Zero or negative input returns
     * "0" before the logarithm, which is undefined there.
     */
    private fun formatBytes(l: Long): String {
        if (l <= 0) return "0"

        val units = arrayOf("B", "KB", "MB", "GB", "TB")

        // 1536 gives log10(1536)/log10(1024) ≈ 1.058, which truncates to 1, so the result is
        // 1536/1024 = "1.5 KB"; 3221225472 gives 3, so "3 GB".
        val digitGroups = (Math.log10(l.toDouble()) / Math.log10(1024.0)).toInt()

        return DecimalFormat("#,##0.#").format(l / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Reads one MemoryInfo snapshot and shows total minus available as memory used by the system
     * and apps, so 4 GB total with 1.5 GB available shows 2.5 GB. The manager and snapshot are
     * also kept in the fields.
     */
    @SuppressLint("SetTextI18n")
    private fun updateMemoryViews() {
        // update system memory
        activityManager = mActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        memoryInfo = ActivityManager.MemoryInfo()
        activityManager?.getMemoryInfo(memoryInfo)
        val availMem: Long? = memoryInfo?.availMem
        val totalMem: Long? = memoryInfo?.totalMem
        val sysAppsMem: Long? =
                if (availMem != null && totalMem != null) {
                    (totalMem - availMem)
                } else {
                    null
                }
        systemAppsText?.text = DeviceHelper.buildLabelValue(mActivity, mResources.getString(R.string.system_and_apps) + ":", formatBytes(sysAppsMem!!))!!
        availableRamText?.text = DeviceHelper.buildLabelValue(mActivity, mResources.getString(R.string.available_ram) + ":", formatBytes(availMem!!))
        totalRamText?.text = DeviceHelper.buildLabelValue(mActivity, mResources.getString(R.string.total_ram_space) + ":", formatBytes(totalMem!!))
    }

    /**
     * Each call makes its own ActivityManager query, so the refresh task reads total and available
     * memory from two separate queries.
     */
    private fun readAvailableMemory(): Long {
        // read system memory info
        val mi = ActivityManager.MemoryInfo()
        val activityManager = mActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        return mi.availMem
    }

    private fun readTotalMemory(): Long {
        // read system memory info
        val mi = ActivityManager.MemoryInfo()
        val activityManager = mActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        return mi.totalMem
    }

    /**
     * Created without a Looper argument, so the Handler uses the Looper of the thread that
     * constructs the fragment, and the refresh runnable runs on that thread.
     */
    private val handler = Handler()

    private var buffer: ByteArray = ByteArray(1024)
    private var label: String = ""

    /**
     * Splits each line once on ": " and trims characters up to and including space, so
     * "processor\t: 0" becomes key "processor" and value "0". Keys repeat once per core block and
     * are all kept in the list.
     */
    private fun loadCpuInfo() {
        val cpuInfo = ArrayList<CpuFeature>()

        try {
            val fileName = "/proc/cpuinfo"
            val scanner = Scanner(File(fileName))
            while (scanner.hasNextLine()) {
                val line = scanner.nextLine()
                var items = line.split(": ")
                // Lines without the separator, such as the blank lines between core blocks, are
                // skipped.
                if (items.size > 1) {
                    val key: String = items[0].trim { it <= ' ' }
                    val value: String = items[1].trim { it <= ' ' }
                    cpuInfo.add(CpuFeature(key, value))
                }
            }
            scanner.close()
        } catch (e: Exception) {
            // Any read error is logged, and the list keeps the entries read before it.
            Log.e("getCpuInfoMap", Log.getStackTraceString(e))
        }
        // The adapter is bound even if the file could not be read, in which case the list is
        // empty.
        val adapter = CpuFeatureAdapter(cpuInfo, mActivity)
        cpuFeatureList?.adapter = adapter
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView: View = inflater!!.inflate(R.layout.fragment_cpu, container, false)

        // arcs
        cpuArc = rootView.findViewById<ArcProgress>(R.id.arc_cpu)
        ramArc = rootView.findViewById<ArcProgress>(R.id.arc_ram)

        // texts
        systemAppsText = rootView.findViewById<TextView>(R.id.tv_system_apps_memory)
        availableRamText = rootView.findViewById<TextView>(R.id.tv_available_ram)
        totalRamText = rootView.findViewById<TextView>(R.id.tv_total_ram_space)

        // cpu feature lists
        cpuFeatureList =
                rootView.findViewById<RecyclerView>(R.id.rv_cpu_feature_list)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        cpuFeatureList?.layoutManager = LinearLayoutManager(mActivity)
        cpuFeatureList?.setHasFixedSize(true)
        loadCpuInfo()


        // updateMemoryViews reads MemoryInfo.totalMem, which exists from API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            updateMemoryViews()
        }

        // The same 500 ms is used before the first refresh and between later refreshes.
        val initialDelay: Long = 500L
        // The runnable reposts itself on every run, which keeps the refresh repeating until
        // onDestroyView removes it.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    val totalMemory: Long = readTotalMemory()
                    val availMemory: Long = readAvailableMemory()
                    // With 4 GB total and 1 GB available, 3 GB used and 4 GB total go to
                    // calculatePercent for the arc.
                    val usedMemory: Long = totalMemory - availMemory
                    // show used RAM share on the arc
                    ramArc?.progress = DeviceHelper.calculatePercent(usedMemory.toDouble(), totalMemory.toDouble())
                    handler.postDelayed(this, initialDelay)
                } else {
                    TODO("VERSION.SDK_INT < JELLY_BEAN")
                }
            }
        }, initialDelay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A null token removes every pending callback and message on this Handler, including the
        // self-reposting runnable.
        handler.removeCallbacksAndMessages(null)
    }
}
