/*
 * Names each drawer entry, and their declaration order sets the row order.
 */
package com.garvatro.citibike.ui.navdrawer

enum class MenuItem {
    REWARDS,
    SETTINGS,
    LINK_LYFT_ACCOUNT,
    HELP_CENTER,
    TERMS_AND_CONDITIONS,
    RENEW_IN_ADVANCE
}
