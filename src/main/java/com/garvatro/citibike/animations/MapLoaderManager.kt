package com.garvatro.citibike.animations

interface MapLoaderManager {
  /**
   * Adds trigger to listen and bind with elements on view.
   * Adding the same trigger again replaces its previous subscription.
   */
  fun addTrigger(trigger: LoaderAnimationTrigger)
  /**
   * Unsubscribes the trigger; unknown triggers are ignored.
   */
  fun removeTrigger(trigger: LoaderAnimationTrigger)
  fun clearTriggers()
  fun onManualRefresh()
}
