package com.zendania.DaDa.event.types;

/**
 * A route screen's work is done and it may close.
 */
public class RouteFinishEvent {
}
