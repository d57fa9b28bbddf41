/*
 * Builds the navigation drawer's rows once, during construction, by filtering the MenuItem values
 * against member state, resource flags and constructor flags. It then binds each kept entry to a
 * row view. Row taps are pushed into a PublishSubject and exposed as an observable, so subscribers
 * only receive taps made after they subscribe. The lazy flags are first read in init, so
 * userPreferences must already hold the member when the adapter is created, and later changes do
 * not alter the list.
 */
package com.garvatro.citibike.ui.navdrawer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garvatro.citibike.R
import com.garvatro.citibike.prefs.UserPreferences
import com.garvatro.citibike.ui.map.ResProvider
import rx.Observable
import rx.subjects.PublishSubject

class MenuAdapter(private val ctx: Context,
                  private val userPreferences: UserPreferences,
                  private val resProvider: ResProvider,
                  private val isGetAPassBlockShown: Boolean,
                  private val isRewardsVisible: Boolean
) : RecyclerView.Adapter<MenuItemViewHolder>() {

    /**
     * Because && binds tighter than ||, a smart-bike last closed rental enables this whatever the
     * resource flag says. The menu filter does not use this value.
     */
    val isReportBikeEnabled: Boolean by lazy {
        resProvider.getReportABikeEnabledAllBikeTypes() && userPreferences.hasLastRental() || userPreferences.lastClosedRental.isSmartBikeRental
    }

    /**
     * True only with a member who has a current subscription and may purchase one, the
     * early-renewal flag on, and the get-a-pass block hidden. With no member it is false.
     */
    private val isRenewInAdvancedEnabled: Boolean by lazy {
        val member = userPreferences.member
        if (member != null) {
            resProvider.earlyRenewalEnabled() && member.currentSubscription != null && member.isCanPurchaseSubscription && !isGetAPassBlockShown
        } else {
            false
        }
    }

    /**
     * Offered only to members whose account is not yet linked, when the profile option is enabled.
     */
    private val isLyftAccountLinkingInProfileEnabled: Boolean by lazy {
        val member = userPreferences.member
        if (member != null) {
            !member.isLyftAccountAlreadyLinked && resProvider.isLyftAccountProfileOptionEnabled()
        } else {
            false
        }
    }

    private val menuDrawerItemBundles: ArrayList<MenuItemBundle> = ArrayList()
    private val clickSubject = PublishSubject.create<MenuItem>()

    init {
        menuDrawerItemBundles.clear()
        // Rows follow the enum's declaration order.
        for (menuItem in MenuItem.values()) {
            if (isItemInMenu(menuItem)) {
                menuDrawerItemBundles.add(createItemBundle(menuItem))
            }
        }
    }

    fun itemClickObservable(): Observable<MenuItem> {
        return clickSubject.asObservable()
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): MenuItemViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.menu_row, parent, false)
        return MenuItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
        val menuItem = menuDrawerItemBundles[position]
        holder.bindData(ctx, menuItem)
        // The listener captures the bundle for this position, and a rebind replaces it.
        holder.itemView.setOnClickListener {
            clickSubject.onNext(menuItem.itemType)
        }
        // Every row except the last shows a divider.
        holder.showDivider(position != itemCount - 1)
    }

    override fun getItemCount(): Int {
        return menuDrawerItemBundles.size
    }

    private fun isItemInMenu(menuItem: MenuItem): Boolean {
        return when (menuItem) {
            MenuItem.RENEW_IN_ADVANCE -> isRenewInAdvancedEnabled
            MenuItem.LINK_LYFT_ACCOUNT -> isLyftAccountLinkingInProfileEnabled
            MenuItem.REWARDS -> isRewardsVisible
            else -> true
        }
    }

    /**
     * Used as an expression, this when must cover every MenuItem constant, so adding a constant
     * needs a new branch here.
     */
    private fun createItemBundle(itemType: MenuItem) =
            when (itemType) {
                MenuItem.RENEW_IN_ADVANCE -> MenuItemBundle(MenuItem.RENEW_IN_ADVANCE, R.drawable.ic_advance_renew, R.string.menu_renew_in_advance)
                MenuItem.LINK_LYFT_ACCOUNT -> MenuItemBundle(MenuItem.LINK_LYFT_ACCOUNT, R.drawable.ic_link, R.string.menu_link_lyft_account_label)
                MenuItem.REWARDS -> MenuItemBundle(MenuItem.REWARDS, R.drawable.ic_rewards, R.string.rewards_promo_title)
                MenuItem.SETTINGS -> MenuItemBundle(MenuItem.SETTINGS, R.drawable.ic_settings, R.string.menu_map_settings_label)
                MenuItem.HELP_CENTER -> MenuItemBundle(MenuItem.HELP_CENTER, R.drawable.ic_menu_help_center, R.string.menu_help_label)
                MenuItem.TERMS_AND_CONDITIONS -> MenuItemBundle(MenuItem.TERMS_AND_CONDITIONS, R.drawable.ico_terms_conditions, R.string.menu_terms_label)
            }

    data class MenuItemBundle(val itemType: MenuItem,
                              var itemDrawableId: Int = 0,
                              val itemTitleStringId: Int = 0)
}
