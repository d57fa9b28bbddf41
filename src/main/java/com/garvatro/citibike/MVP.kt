/*
 * Groups empty Model and View interfaces with a Presenter contract that receives view creation and
 * destruction callbacks.
 */
package com.garvatro.citibike

interface MVP {
    interface Model {
    }

    interface View {
    }

    interface Presenter {
        fun onDestroyView()
        fun onCreateView(view: View)
    }
}
