package dalrerix.com.secratecodeshack.Device.fragments

import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dalrerix.com.secratecodeshack.R
import dalrerix.com.secratecodeshack.Device.adapters.AppsAdapter
import dalrerix.com.secratecodeshack.Device.models.AppInfo
import dalrerix.com.secratecodeshack.Device.utils.DeviceHelper

/**
 * Lists installed apps whose type equals the `key_mode` argument.
 */
class AppListFragment : BaseFragment() {
    /**
     * Stays 0 when no `key_mode` argument was supplied.
     */
    var mode: Int? = 0
        private set
    private var recyclerView: RecyclerView? = null
    private var coordinatorLayout: CoordinatorLayout? = null

    /**
     * Assigned only in doInBackground. bindAdapter reads it from onPostExecute, after the
     * assignment. An earlier read throws.
     */
    lateinit var lists: ArrayList<AppInfo>

    /**
     * Shows snackbar with message.
     */
    private fun showSnackbar(view: View, message: String) {
        //make Snackbar
        val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
        //retrieve its view
        val sbView = snackbar.getView()

        // get text view
        val textView = snackbar.getView().findViewById<TextView>(R.id.snackbar_text)

        // set text align
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            textView.gravity = Gravity.CENTER_HORIZONTAL
        }

        // set text alignment to center
        textView.gravity = Gravity.CENTER_HORIZONTAL
        //set text color
        textView.setTextColor(Color.WHITE)

        // set background color

        sbView?.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorAccent))

        //show
        snackbar.show()

    }

    /**
     * Reads mode argument.

     * If exists arguments and arguments has `key_mode`, sets [mode]
     * to that value.
     */
    private fun readModeArgument() {
        val bundle = arguments
        if (bundle != null && bundle.containsKey("key_mode")) {
            mode = bundle.getInt("key_mode")
        }
    }

    /**
     * Creates new [AppsAdapter] and binds to recycler view.
     *
     * Creates adapter passing in [mode] and shows the number of listed apps.
     */
    private fun bindAdapter() {
        val adapter = AppsAdapter(mode, lists, mActivity)
        // mode 2 lists user apps
        if (mode == null || mode != 2) {
            showSnackbar(coordinatorLayout!!, lists.size.toString() + " " + mResources.getString(R.string.system_apps))
        } else {
            showSnackbar(coordinatorLayout!!, lists.size.toString() + " " + mResources.getString(R.string.user_apps))
        }
        recyclerView?.adapter = adapter
    }

    /**
     * Views are cached here for use once the view is created and after the task finishes.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater!!.inflate(R.layout.fragment_apps, container, false)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.rv_apps_list)
        coordinatorLayout = rootView.findViewById<CoordinatorLayout>(R.id.coordinatorLayout)
        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the task starts, because doInBackground filters by mode.
        readModeArgument()
        recyclerView?.layoutManager = LinearLayoutManager(mActivity)
        recyclerView?.setHasFixedSize(true)
        AppLoadTask().execute()
    }

    /**
     * Async task used to list all user or system apps.
     */
    inner class AppLoadTask : AsyncTask<String, Void, String>() {

        /**
         * Runs off the main thread and replaces any earlier list. A null mode yields an empty
         * list.
         */
        override fun doInBackground(vararg p0: String?): String {
            // iterate on every app information
            // types: system_app or user_app
            // filter by [mode]
            lists = ArrayList()
            for (app in mActivity.installedApps) {
                if (mode != null && app.type == mode) {
                    lists.add(app)
                }
            }
            return ""
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            // it's time to bind adapter to recycler view
            bindAdapter()

            // Pairs with showLoading in onPreExecute.
            DeviceHelper.hideLoading()
        }

        override fun onPreExecute() {
            super.onPreExecute()
            DeviceHelper.showLoading(mActivity)
        }
    }

    companion object Factory {
        /**
         * Creates new [AppListFragment]

         *
         * Creates new instance of [AppListFragment] and creates bundle
         * to assign `key_mode` value.
         */
        fun newInstance(mode: Int): AppListFragment {
            val f = AppListFragment()
            val args = Bundle()
            args.putInt("key_mode", mode)
            f.arguments = args
            return f
        }
    }
}
