/*
 * Base for the device tool pages: on attach it stores the host activity, cast to the frame
 * activity, and its resources, so subclasses can use both from onCreateView onward.
 */
package dalrerix.com.secratecodeshack.Device.fragments

import android.content.Context
import android.content.res.Resources
import android.support.v4.app.Fragment
import dalrerix.com.secratecodeshack.CrossfadeDrawerLayoutActvitiy

/**
 * A page of the device tools screen: [mActivity] and [mResources] are set when it is attached.
 */
open class BaseFragment : Fragment() {
    lateinit var mActivity: CrossfadeDrawerLayoutActvitiy
    lateinit var mResources: Resources

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that is not CrossfadeDrawerLayoutActvitiy, or a null context, makes this cast
        // throw. Reading either field before attach throws UninitializedPropertyAccessException.
        mActivity = context as CrossfadeDrawerLayoutActvitiy
        mResources = context.resources
    }
}
