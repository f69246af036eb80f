/*
 * Field-less event class; an instance carries no data beyond its type.
 */
package com.zaltatro.android.mymusic.event;

public class PlayingBarMeasuredEvent {
}
