package com.peldarel.nextdrbr.model;

/**
 * 部件。ReceivedPartListActivity only declares a list of it; no part data is read through it.
 */
public class PartModel {
}
