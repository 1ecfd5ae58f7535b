/*
 * Adapts a Runnable to a dialog button; the button index passed to onClick is ignored, and which
 * is kept only for reference.
 */
package dialog

import android.content.DialogInterface

/**
 * A dialog button's listener: runs the action, if any. [which] tells the buttons apart (0 neutral,
 * 1 positive, 2 negative).
 */
class DialogActionHandler(private val action: Runnable?, val which: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, button: Int) {
        action?.run()
    }
}
