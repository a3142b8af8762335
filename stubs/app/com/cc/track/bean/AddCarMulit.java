package com.cc.track.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the com.cc.track analytics SDK, which no registry serves: an "added to cart" event
 * holding one or more AddCarReq items, which Track.trackAddCar records to the log.
 */
public class AddCarMulit {
    private final List<AddCarReq> items;

    private AddCarMulit(List<AddCarReq> items) {
        this.items = items;
    }

    /** An event for a single added SKU. */
    public static AddCarMulit createAddCarMulit(AddCarReq req) {
        List<AddCarReq> list = new ArrayList<>();
        list.add(req);
        return new AddCarMulit(list);
    }

    @Override
    public String toString() {
        return String.valueOf(items);
    }
}
