/*
 * Holds the views of one drawer row. ButterKnife binds them in init, so the lateinit fields are
 * set before bindData or showDivider runs. bindData resolves the bundle's string and drawable
 * resource ids through the context, and showDivider toggles the separator that the adapter hides
 * under the last row.
 */
package com.garvatro.citibike.ui.navdrawer

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.garvatro.citibike.R
import com.garvatro.citibike.extensions.visible

class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.listview_divider)
    lateinit var divider: ImageView
    @BindView(R.id.icon)
    lateinit var icon: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bindData(ctx: Context, item: MenuAdapter.MenuItemBundle) {
        // The title id must be a real string resource, because getString is given it directly.
        name.text = ctx.getString(item.itemTitleStringId)
        icon.setImageResource(item.itemDrawableId)
    }

    fun showDivider(show: Boolean) {
        divider.visible(show)
    }
}
