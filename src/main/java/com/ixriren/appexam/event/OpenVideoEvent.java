/*
 * An empty marker type; subscribers react to its class alone.
 */
package com.ixriren.appexam.event;

public class OpenVideoEvent {
}
