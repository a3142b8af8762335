package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

/**
 * Cells of the sticky zone title row, drawn like the zone grid's. It shows exactly the list it is
 * given (DataUtils.getZoneData cuts it down); a "更多" cell in that list is drawn like any other
 * cell, and the fragment decides what a tap on it does.
 */
public class ZoneTagTitleAdapter extends ZoneTagAdapter {
}
