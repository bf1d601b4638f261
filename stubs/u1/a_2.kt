// Stand-in for the view-binding library's binding: it gives its root view.
package u1

import android.view.View

interface a_2 {
    val root: View
}
