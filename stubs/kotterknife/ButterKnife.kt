// Stand-in for kotterknife's `bindView` (not served by any registry here): lazy, cached view lookup
// as a property delegate on an Activity or a support-library Fragment.
package kotterknife

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** `private val title: TextView by bindView(R.id.title)`: looked up in the activity on first read. */
fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
        ViewBinding<Activity, V>(id) { activity -> activity.window?.decorView to activity.findViewById<View>(id) }

/**
 * The same for a fragment: looked up in `view` on first read. The cache is tied to the view tree it
 * came from, so a fragment whose view is destroyed and created again gets the new view.
 */
fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
        ViewBinding<Fragment, V>(id) { fragment ->
            val root = fragment.view
                    ?: throw IllegalStateException("Fragment ${fragment.javaClass.simpleName} has no view yet, so view id $id cannot be bound")
            root to root.findViewById<View>(id)
        }

/** [lookup] gives the root the view was found in (used as the cache key) and the view or null. */
private class ViewBinding<in T : Any, out V : View>(
        private val id: Int,
        private val lookup: (T) -> Pair<View?, View?>
) : ReadOnlyProperty<T, V> {
    private var root: View? = null
    private var view: View? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val cached = view
        if (cached != null && cachedRootStillCurrent(thisRef)) {
            return cached as V
        }
        val (foundRoot, found) = lookup(thisRef)
        if (found == null) {
            throw IllegalStateException("View id ${idName(foundRoot, id)} for '${property.name}' not found in ${thisRef.javaClass.simpleName}")
        }
        root = foundRoot
        view = found
        return found as V
    }

    private fun cachedRootStillCurrent(thisRef: T): Boolean = when (thisRef) {
        is Fragment -> thisRef.view === root
        else -> true
    }

    private fun idName(anyView: View?, id: Int): String {
        val name = try {
            anyView?.resources?.getResourceEntryName(id)
        } catch (e: Exception) {
            null
        }
        return if (name != null) "$name (0x${Integer.toHexString(id)})" else "0x${Integer.toHexString(id)}"
    }
}
