/*
 * Stand-in for Umeng update's com.umeng.update.UpdateResponse (an update server that can't be
 * had here): the details of a newer version. The stand-in never has one, so it holds nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
