package com.evterio.base.business.model;

/**
 * A circle dynamic carried by a list Model; no list row reads it.
 */
public class DynamicInfo {
}
