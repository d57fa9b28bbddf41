/*
 * Shows products as card_product rows and turns row taps into a stream of the tapped Product.
 * updateProducts replaces the whole list, and callers receive taps by subscribing to
 * itemClickObservable.
 */
package com.garvatro.citibike.ui.registration.product.list

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Product

import rx.Observable
import rx.subjects.PublishSubject

class ProductListAdapter(private var products: List<Product>)
    : RecyclerView.Adapter<ProductViewHolder>() {

    /**
     * A PublishSubject replays nothing, so a tap made while nobody is subscribed is lost.
     */
    private val clickSubject = PublishSubject.create<Product>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ProductViewHolder(inflater.inflate(R.layout.card_product, parent, false))
    }

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = products[position]
        holder.bindData(product)
        // The listener is set again on every bind, so a recycled holder reports the product now at
        // its position, not the one it showed before.
        holder.itemView.setOnClickListener {
            clickSubject.onNext(product)
        }
    }

    fun itemClickObservable(): Observable<Product> = clickSubject.asObservable()

    fun updateProducts(products: List<Product>) {
        this.products = products
        // No per-item change is computed, so every row is rebound.
        notifyDataSetChanged()
    }
}
