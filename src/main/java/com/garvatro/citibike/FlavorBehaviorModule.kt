package com.garvatro.citibike

/**
 * Concrete module that keeps every FlavorBaseBehaviorModule provider without overriding any.
 */
class FlavorBehaviorModule: FlavorBaseBehaviorModule()
