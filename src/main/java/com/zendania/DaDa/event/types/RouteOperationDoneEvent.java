package com.zendania.DaDa.event.types;

/**
 * An operation on a route has finished; the screen that started it closes its loading dialog
 * and itself.
 */
public class RouteOperationDoneEvent {
}
