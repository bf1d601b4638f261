package binding

/** The view binding type under the name the dialogs use. */
typealias LayoutBinding = u1.a_2
