// Stand-in for RongCloud IMLib 2.x's MessageContent: the base of every message type. A subclass names
// its wire type with io.rong.imlib.MessageTag; its fields travel as a JSON object.
package io.rong.imlib.model;

public abstract class MessageContent {
}
